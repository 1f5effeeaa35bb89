package alvirix.module.common.utils

import android.util.Log
import config.BuildFlags

/** Writes to Logcat while logging is on (debug builds); does nothing otherwise. */
object Logger {

    private const val TAG = "Logger"

    fun log(message: String?, tag: String = TAG) {
        if (BuildFlags.isLoggingEnabled) Log.d(tag, message.toString())
    }

    fun logException(e: Throwable) {
        if (BuildFlags.isLoggingEnabled) Log.e(TAG, e.toString(), e)
    }
}
