/*
 * Checks runtime permissions against the given Context, or the application context when it is
 * null. Some checks branch on API level, because the permission only exists on newer Android
 * versions.
 */
package alvirix.module.common.utils

import alvirix.module.common.CommApplication
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat

object PermissionUtils {

    /**
     * Below Q this permission is not checked, and the answer is true.
     */
    fun canUseFullScreenIntent(context: Context? = null): Boolean =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
            hasPermission(context, "android.permission.USE_FULL_SCREEN_INTENT")
        else
            true

    fun hasCoarseLocation(context: Context? = null): Boolean =
        hasPermission(context, "android.permission.ACCESS_COARSE_LOCATION")

    /**
     * Before Android 13 there is no runtime notification permission, so the app's notification
     * setting is read instead.
     */
    fun canPostNotifications(context: Context? = null): Boolean =
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU)
            NotificationManagerCompat.from(context ?: CommApplication.getAppContext()).areNotificationsEnabled()
        else
            hasPermission(context, "android.permission.POST_NOTIFICATIONS")

    fun canReadExternalStorage(context: Context?): Boolean =
        hasPermission(context, "android.permission.READ_EXTERNAL_STORAGE")

    /**
     * True only when checkSelfPermission reports PERMISSION_GRANTED.
     */
    fun hasPermission(context: Context?, permission: String): Boolean {
        val ctx: Context = context ?: CommApplication.getAppContext()
        val result: Int = ContextCompat.checkSelfPermission(ctx, permission)
        return result == PackageManager.PERMISSION_GRANTED
    }

    /**
     * Whether location may be read while the app is in the background, as the background GPS work
     * needs: coarse location, and from Q on also background location.
     */
    fun canLocateInBackground(context: Context?): Boolean {
        return hasCoarseLocation(context) && (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q ||
                hasPermission(context, "android.permission.ACCESS_BACKGROUND_LOCATION"))
    }
}
