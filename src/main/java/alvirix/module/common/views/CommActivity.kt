/*
 * Base activity that can start an in-app update check when it is created and can track
 * connectivity when a subclass asks for it. onCreate builds an InAppUpdater only when the
 * COMM_IN_APP_UPDATE_ENABLED flag is on. onActivityResult then passes a non-OK result of an
 * immediate update back to that updater. initConnectivityListener is not called here, so
 * subclasses must call it. It sets the shared state in BuildFlags to CONNECTED, then copies each
 * observed state into BuildFlags.
 */
package alvirix.module.common.views

import alvirix.module.common.utils.ConnectionState
import alvirix.module.common.utils.InAppUpdater
import alvirix.module.common.utils.Logger
import alvirix.module.common.utils.observeConnectionState
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.google.android.play.core.install.model.AppUpdateType
import config.BuildFlags
import config.FeatureFlags

abstract class CommActivity : AppCompatActivity() {

    /**
     * Stays null unless the feature flag was on in onCreate, and the result handler's safe calls
     * then do nothing.
     */
    var inAppUpdater: InAppUpdater? = null

    open val isFinishingOrDestroyed: Boolean
        get() {
            return isFinishing || isDestroyed
        }

    /**
     * Turns false as soon as finish() has been called, before the activity is actually destroyed.
     */
    open val isRunning: Boolean
        get() {
            return !isFinishingOrDestroyed
        }

    // Logs to Logcat whether the internet is connected, slow or disconnected
    fun initConnectivityListener() {
        // DEFAULT
        BuildFlags.updateConnectionState(ConnectionState.CONNECTED)

        // SET
        observeConnectionState(this) { state ->
            BuildFlags.updateConnectionState(state)
            // BuildFlags is updated before this check, so the shared state stays current even when
            // logging is off.
            if (!BuildFlags.isLoggingEnabled) return@observeConnectionState

            when (state) {
                ConnectionState.CONNECTED -> Logger.log("INTERNET CONNECTED")
                ConnectionState.SLOW -> Logger.log("INTERNET SLOW")
                else -> Logger.log("INTERNET DISCONNECTED")
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // Only the updater's request code is handled here, and all other results just go to
            // super.
            InAppUpdater.REQUEST_CODE -> {
                // The immediate flow must not be left unfinished
                if (inAppUpdater?.getUpdateType() == AppUpdateType.IMMEDIATE && resultCode != RESULT_OK) {
                    inAppUpdater?.onUpdateCancelled()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (FeatureFlags.isEnabled("COMM_IN_APP_UPDATE_ENABLED")) {
            inAppUpdater = InAppUpdater.create(this)
            inAppUpdater?.checkForUpdate()
        }
    }

}
