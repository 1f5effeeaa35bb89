/*
 * Small Android helpers for unit conversion, keyboard and toast handling, vibration, connectivity,
 * locale direction and clock readings. Most of them take a nullable Context and fall back to the
 * application context from CommApplication. The object holds three pieces of state. checkThrottle,
 * isThrottledShort and isThrottled share the last accepted throttle time. The cookie check result
 * is cached. The last toast is kept, and showToastReplacing cancels it before it shows another.
 */
package alvirix.module.common.utils

import alvirix.module.common.CommApplication
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.location.LocationManager
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.os.VibratorManager
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.Gravity
import android.view.inputmethod.InputMethodManager
import android.webkit.CookieManager
import android.widget.EditText
import android.widget.Toast
import androidx.core.text.TextUtilsCompat
import java.util.Calendar
import java.util.Locale
import java.util.Random

object AppUtils {

    /**
     * Returns -1 when the package lookup fails.
     */
    val versionCode: Int
        get() {
            var versionCode = -1
            try {
                val context = CommApplication.getAppContext()
                val packageManager: PackageManager = context.packageManager
                val packageInfo: PackageInfo = packageManager.getPackageInfo(context.packageName, 0)
                versionCode = packageInfo.versionCode
            } catch (ignored: PackageManager.NameNotFoundException) {
            }

            return versionCode
        }

    /**
     * Converts dp to pixels using the display density and truncates: 10 dp at density 2.75 is
     * 27.5, returned as 27.
     */
    fun dpToPx(context: Context?, dp: Float): Int {
        val dm = (context ?: CommApplication.getAppContext()).resources.displayMetrics
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, dm).toInt()
    }

    /**
     * Each character is drawn from 36 uppercase letters and digits; a len of 0 or less returns an
     * empty string.
     */
    fun randomCode(len: Int): String {
        val symbols = "ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789"
        val code = StringBuilder()
        for (a in 0 until len) {
            code.append(symbols[Random().nextInt(symbols.length)])
        }
        return code.toString()
    }

    fun hideKeyboard(activity: Activity?) {
        if (activity == null || activity.isDestroyed)
            return
        // When no view has focus there is no keyboard window to hide, so it returns.
        val view = activity.currentFocus ?: return
        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
        imm!!.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /**
     * Epoch milliseconds of the last accepted call, shared by every throttle check whatever its
     * window.
     */
    private var lastThrottleTime: Long = 0

    /**
     * Returns true and records the time only when more than customTime ms have passed since the
     * last accepted call. With the last acceptance at 1000 and a 300 ms window, a call at 1200
     * returns false without moving the timestamp, and a call at 1301 returns true.
     */
    fun checkThrottle(customTime: Int): Boolean {
        return if (System.currentTimeMillis() - lastThrottleTime > customTime) {
            lastThrottleTime = System.currentTimeMillis()
            true
        }
        else {
            false
        }
    }

    /**
     * True means the action falls within 950 ms of the last accepted call and should be ignored. A
     * false result has also started a new window for every caller.
     */
    val isThrottledShort: Boolean
        get() = !checkThrottle(950)

    /**
     * Same result as isThrottledShort, with a 300 ms default window.
     */
    fun isThrottled(customTime: Int = 300): Boolean {
        return !checkThrottle(customTime)
    }

    /**
     * Zero is the left-to-right direction, so any other value counts as right-to-left.
     */
    val isDefaultLocaleRtl: Boolean
        get() = 0 != TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault())

    /**
     * Day of the year in the default time zone, counted from 1.
     */
    val dayOfYear: Int
        get() = Calendar.getInstance().get(Calendar.DAY_OF_YEAR)

    val minutesSinceEpoch: Long
        get() = System.currentTimeMillis() / 1000 / 60

    val secondsSinceEpoch: Long
        get() = System.currentTimeMillis() / 1000

    /**
     * A screen counts as small when it is under 800 dp tall: 1920 px at density 2.625 is about 731
     * dp, so the result is true.
     */
    fun isSmallScreen(context: Context?): Boolean {
        val displayMetrics: DisplayMetrics = (context ?: CommApplication.getAppContext()).resources.displayMetrics
        val dpHeight = displayMetrics.heightPixels / displayMetrics.density
        return dpHeight < 800
    }

    /**
     * The CookieManager probe runs only once. Its result, false if getInstance throws, is cached
     * in cookieSupported.
     */
    val isCookieSupported: Boolean
        get() {
            if (cookieSupported == null) {
                try {
                    CookieManager.getInstance()
                    cookieSupported = true
                } catch (ex: Exception) {
                    cookieSupported = false
                }
            }
            return cookieSupported ?: true
        }

    private var cookieSupported: Boolean? = null

    fun isGpsEnabled(context: Context?): Boolean {
        val locationManager: LocationManager = (context ?: CommApplication.getAppContext()).getSystemService(Context.LOCATION_SERVICE) as LocationManager
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
    }

    /**
     * False when there is no active network or it has no capabilities. True only for Wi-Fi,
     * cellular, Ethernet or Bluetooth transports.
     */
    fun isNetworkAvailable(context: Context? = null): Boolean {
        val connectivityManager: ConnectivityManager =
            (context ?: CommApplication.getAppContext()).getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

        val network: Network = connectivityManager.activeNetwork ?: return false
        val networkCapabilities: NetworkCapabilities = connectivityManager.getNetworkCapabilities(network) ?: return false
        return networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) ||
                networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH)
    }

    /**
     * Compares only the part before the first hyphen, case-sensitively: ar-EG gives 1 and en-US
     * gives 0. Returns 1 or 0 rather than a Boolean.
     */
    fun isRtlLanguage(code: String): Int {
        return when (code.split("-")[0]) {
            "ar", "fa", "he", "iw", "ur", "yi" -> 1
            else -> 0
        }
    }

    fun showKeyboard(activity: Activity?, view: EditText?) {
        if (activity == null || activity.isDestroyed) return
        if (view == null) return
        (activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?)!!
            .showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }

    @SuppressLint("ShowToast")

    fun showToast(context: Context?, message: String) {
        if (message.isEmpty()) return
        val ctx: Context = context ?: CommApplication.getAppContext()
        try {
            val toast: Toast = Toast.makeText(ctx, message, Toast.LENGTH_SHORT)
            // Centred, with a vertical offset of 230 pixels.
            toast.setGravity(Gravity.CENTER or Gravity.CENTER_HORIZONTAL, 0, 230)
            toast.show()
            // Kept so that showToastReplacing can cancel it.
            currentToast = toast
        } catch (e: Exception) {
            Logger.log(" fatal $e")
        }
    }

    private var currentToast: Toast? = null

    /**
     * Cancels the toast from the last showToast before showing the new one, so the new message
     * does not wait behind it.
     */
    fun showToastReplacing(context: Context?, message: String) {
        if (message.isEmpty()) return
        val ctx: Context = context ?: CommApplication.getAppContext()
        currentToast?.cancel()
        showToast(ctx, message)
    }

    fun vibrate(context: Context?) {
        val ctx: Context = context ?: CommApplication.getAppContext()
        // From API 31 the default vibrator comes from VibratorManager; if that lookup throws, the
        // older vibrator service is used.
        val vibrator: Vibrator = if (Build.VERSION.SDK_INT >= 31)
            try {
                val vibratorManager = ctx.getSystemService(Context.VIBRATOR_MANAGER_SERVICE) as VibratorManager
                vibratorManager.defaultVibrator
            } catch (e: Exception) {
                ctx.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
            }
        else {
            ctx.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        }

        // Picks the effect by API level: a predefined tick from Q on, a 10 ms one-shot from O on,
        // and a plain 10 ms vibration before that.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
            vibrator.vibrate(VibrationEffect.createPredefined(VibrationEffect.EFFECT_TICK))
        else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            vibrator.vibrate(VibrationEffect.createOneShot(10, VibrationEffect.DEFAULT_AMPLITUDE))
        else
            vibrator.vibrate(10)
    }

    /**
     * Whether cached data must be fresher than the update interval to be reused: only while a new
     * request can be made. Offline, the cached data is used whatever its age.
     */
    fun shouldUseThrottle(): Boolean = isNetworkAvailable()
}
