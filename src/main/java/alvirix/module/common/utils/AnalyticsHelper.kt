/*
 * Sends app usage events and user properties to Firebase Analytics and fetches Firebase Remote
 * Config, all through the one instance from getInstance. initFirebase must run first: until then
 * the analytics client is null, and every log call does nothing through its safe call.
 * fetchRemoteConfig reads two feature flags into analyticsEnabled and userPropertiesEnabled, which
 * stay true until then, and reads them again after a successful fetch. Event methods check the
 * first flag and user-property methods check both. Some methods keep timestamps and counters in
 * PrefsStore, so the next call can report a delta or a count.
 */
package alvirix.module.common.utils

import alvirix.module.common.CommApplication
import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import com.google.android.gms.tasks.Task
import com.google.firebase.FirebaseApp
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.google.firebase.remoteconfig.ktx.remoteConfig
import config.BuildFlags
import config.FeatureFlags
import config.PrefsStore
import java.util.Calendar
import org.joda.time.LocalTime

class AnalyticsHelper {

    private var analytics: FirebaseAnalytics? = null
    private var remoteConfig: FirebaseRemoteConfig? = null
    /**
     * Gates every event method except logPaidAdImpression. It starts true, so events logged before
     * the first Remote Config fetch are still sent.
     */
    private var analyticsEnabled = true
    /**
     * Gates user properties, which also need analyticsEnabled. logScreenView checks it only for
     * its screen_view property, not for its event.
     */
    private var userPropertiesEnabled = true

    companion object {
        private var instance: AnalyticsHelper? = null

        /**
         * Creates the shared instance on first call. Nothing ever sets it back to null.
         */
        fun getInstance(): AnalyticsHelper {
            if (instance == null)
                instance = AnalyticsHelper()
            return instance!!
        }

        /**
         * Set once any fetch task has finished, successful or not, and never reset; read through
         * isFetchDone.
         */
        private var fetchDone = false

        val isFetchDone: Boolean
            get() = fetchDone

        /**
         * Completion listener for fetchAndActivate. On success it records FETCH_RC_ONCE, re-reads
         * both flags so newly activated values take effect, then calls onSuccess. On failure the
         * flags keep the values read before the fetch. onComplete runs afterwards in both cases,
         * because the task is complete by the time its listener runs.
         */
        private fun onFetchComplete(helper: AnalyticsHelper, onSuccess: (() -> Unit)?, onComplete: (() -> Unit)?, task: Task<*>) {
            if (task.isSuccessful) {
                PrefsStore.putBoolean("FETCH_RC_ONCE", true)
                helper.analyticsEnabled = FeatureFlags.isEnabled("COMM_IS_ENABLE_ANALYTICS")
                helper.userPropertiesEnabled = FeatureFlags.isEnabled("COMM_IS_ENABLE_USER_PROPERTIES")
                onSuccess?.invoke()
            } else {
                val stringBuilder = StringBuilder()
                stringBuilder.append("Error: ").append(task)
            }
            if (task.isComplete) {
                fetchDone = true
                onComplete?.invoke()
            }
        }
    }

    /**
     * Epoch milliseconds of the first install. If the package lookup fails it falls back to the
     * current time, which makes logDaysSinceInstall report day_0.
     */
    val firstInstallTime: Long
        get() {
            val context: Context = CommApplication.getAppContext()
            return try {
                val packageManager: PackageManager = context.packageManager
                val packageInfo: PackageInfo = packageManager.getPackageInfo(context.packageName, 0)
                packageInfo.firstInstallTime
            } catch (e: PackageManager.NameNotFoundException) {
                Calendar.getInstance().timeInMillis
            }
        }

    /**
     * Reports the current hour, the hour stored by the previous call and the minutes since that
     * call, then stores the new values. On a first run nothing is stored yet, so the last hour is
     * -1 and the delta equals minutesSinceEpoch itself.
     */
    fun logAppOpenTime() {
        if (!analyticsEnabled)
            return
        val lastMinutesTotal = PrefsStore.getLong("LAST_MINUTES_OPENED_APP", 0L)
        val lastHour = PrefsStore.getInt("LAST_HOURS_OPENED_APP", -1)
        val bundle = Bundle()
        bundle.putInt("time_open_app_ev_current_in_hour", LocalTime.now().hourOfDay)
        bundle.putInt("time_open_app_ev_last_in_hour", lastHour)
        bundle.putLong("time_open_app_ev_delta", AppUtils.minutesSinceEpoch - lastMinutesTotal)
        analytics?.logEvent("time_open_app_ev", bundle)
        // Divided by 60 to match minutesSinceEpoch on the next call, since the other methods here
        // subtract getAppOpenTime from epoch seconds.
        PrefsStore.putLong("LAST_MINUTES_OPENED_APP", CommApplication.getAppOpenTime() / 60)
        PrefsStore.putInt("LAST_HOURS_OPENED_APP", LocalTime.now().hourOfDay)
    }

    /**
     * Must run before any logging, because it creates the Firebase app and the analytics client
     * that every other method calls through.
     */
    fun initFirebase() {
        val context = CommApplication.getAppContext()
        FirebaseApp.initializeApp(context)
        analytics = FirebaseAnalytics.getInstance(context)
    }

    fun logDaysSinceInstall() {
        if (!analyticsEnabled || !userPropertiesEnabled)
            return
        // Whole days since install, rounded down. An install 36 hours ago gives 129600000 /
        // 86400000 = 1.5, floored to 1, so the property is day_1.
        val dayBetween: Long = kotlin.math.floor(((System.currentTimeMillis() - firstInstallTime) / 86400000.0)).toLong()
        analytics?.setUserProperty("user_open_app_in_day_n", "day_$dayBetween")
    }

    fun logRateMeOpenCount() {
        if (!analyticsEnabled || !userPropertiesEnabled)
            return
        // Persisted counter raised on each call, so the first call sends num_1 and the third sends
        // num_3.
        val rateDialogOpenNum: Int = PrefsStore.getInt("ANALYTICS_RATE_ME_OPEN_NUM", 0) + 1
        PrefsStore.putInt("ANALYTICS_RATE_ME_OPEN_NUM", rateDialogOpenNum)
        analytics?.setUserProperty("rate_me_open_num", "num_$rateDialogOpenNum")
    }

    fun logFullScreenIntentPermission() {
        if (!analyticsEnabled || !userPropertiesEnabled)
            return
        // allow_1 when granted, else allow_0; the location and notification properties below use
        // the same form.
        val permission_allow = if (PermissionUtils.canUseFullScreenIntent()) "allow_1" else "allow_0"
        analytics?.setUserProperty("perm_full_screen_intent", permission_allow)
    }

    fun logLocationPermission() {
        if (!analyticsEnabled || !userPropertiesEnabled)
            return
        val permission_allow = if (PermissionUtils.hasCoarseLocation()) "allow_1" else "allow_0"
        analytics?.setUserProperty("perm_location", permission_allow)
    }

    fun logNotificationPermission() {
        if (!analyticsEnabled || !userPropertiesEnabled)
            return
        val permission_allow = if (PermissionUtils.canPostNotifications()) "allow_1" else "allow_0"
        analytics?.setUserProperty("perm_notification", permission_allow)
    }

    fun logWidgetAccept(widgetName: String) {
        if (!analyticsEnabled || !userPropertiesEnabled)
            return
        analytics?.setUserProperty("widget_accept", widgetName)
    }

    fun fetchRemoteConfig(resDef: Int, onSuccess: (() -> Unit)?, onComplete: (() -> Unit)?) {
        // Remote Config is set up only on the first call, with a minimum fetch interval of 0
        // seconds in debug builds and 3600 otherwise, and defaults from resDef. Later calls reuse
        // it and ignore resDef.
        val rc = remoteConfig ?: Firebase.remoteConfig.also {
            remoteConfig = it
            it.setConfigSettingsAsync(
                FirebaseRemoteConfigSettings.Builder()
                    .setMinimumFetchIntervalInSeconds(if (BuildFlags.isDebugBuild()) 0L else 3600L)
                    .build()
            )
            it.setDefaultsAsync(resDef)
        }
        // These read whatever values are active now, before the fetch ends; onFetchComplete reads
        // them again after a successful fetch.
        analyticsEnabled = FeatureFlags.isEnabled("COMM_IS_ENABLE_ANALYTICS")
        userPropertiesEnabled = FeatureFlags.isEnabled("COMM_IS_ENABLE_USER_PROPERTIES")
        // Runs asynchronously; both callbacks are called from onFetchComplete once the task
        // finishes.
        rc.fetchAndActivate()
            .addOnCompleteListener { task -> onFetchComplete(this, onSuccess, onComplete, task) }
    }

    /**
     * Builds the name from eventType, an optional className and the view's id resource name, e.g.
     * click_Main_btnOk, then sends it through logClickEvent. A null view logs nothing.
     */
    fun logViewClick(eventType: String, className: String?, view: View?) {
        if (!analyticsEnabled) return
        if (view == null) return
        val eventName = java.lang.StringBuilder("${eventType}_")
        if (!className.isNullOrEmpty())
            eventName.append("${className}_")
        // A view whose id has no resource name makes getResourceEntryName throw, so the numeric id
        // is used instead, e.g. click_Main_-1.
        try {
            eventName.append(view.resources.getResourceEntryName(view.id))
        } catch (e: Exception) {
            eventName.append(view.id)
        }
        logClickEvent(eventName.toString())
    }

    /**
     * Same name format as logViewClick with a given element name: tap with a null className and
     * save gives tap_save.
     */
    fun logNamedClick(eventType: String, className: String?, elementName: String) {
        if (!analyticsEnabled)
            return
        val eventName = StringBuilder("${eventType}_")
        if (!className.isNullOrEmpty())
            eventName.append("${className}_")
        eventName.append(elementName)
        logClickEvent(eventName.toString())
    }

    /**
     * Sends the name with the seconds elapsed since the app opened; a null or empty name is
     * dropped.
     */
    fun logClickEvent(eventName: String?) {
        if (!analyticsEnabled) return
        if (eventName.isNullOrEmpty()) return
        val bundle = Bundle()
        bundle.putString("click_btn_ev_name", eventName)
        bundle.putLong("click_btn_ev_time", AppUtils.secondsSinceEpoch - CommApplication.getAppOpenTime())
        analytics?.logEvent("click_btn_ev", bundle)
    }

    fun logIapEvent(
        productSubType: Int,
        where: String,
        uiType: Int,
        result: Int
    ) {
        if (!analyticsEnabled)
            return
        val bundle = Bundle()
        bundle.putInt("iap_ev_sub_type", productSubType)
        bundle.putString("iap_ev_where", where)
        bundle.putInt("iap_ev_ui_type", uiType)
        bundle.putInt("iap_ev_result", result)
        analytics?.logEvent("iap_ev", bundle)
    }

    fun logLoadAdEvent(productType: Int, action: Int, startTime: Long) {
        if (!analyticsEnabled)
            return
        val bundle = Bundle()
        bundle.putInt("load_ad_ev_type", productType)
        bundle.putInt("load_ad_ev_action", action)
        // Milliseconds since startTime, as long as the caller took startTime from
        // System.currentTimeMillis.
        bundle.putLong("time_request_ad_ev", (System.currentTimeMillis() - startTime))
        analytics?.logEvent("load_ad_ev", bundle)
    }

    /**
     * Same as logLoadAdEvent, except that the event name carries the prefix, e.g.
     * load_ad_ev_banner.
     */
    fun logLoadAdEventWithName(prefix: String, productType: Int, action: Int, startTime: Long) {
        if (!analyticsEnabled)
            return
        val bundle = Bundle()
        bundle.putInt("load_ad_ev_type", productType)
        bundle.putInt("load_ad_ev_action", action)
        bundle.putLong("time_request_ad_ev", (System.currentTimeMillis() - startTime))
        analytics?.logEvent("load_ad_ev_$prefix", bundle)
    }

    fun logOpenAppFrom(fromAction: String) {
        if (!analyticsEnabled)
            return
        val bundle = Bundle()
        // Joins the source with the current hour: widget at 14:05 gives OAF_ev_widget_14.
        bundle.putString("open_app_from_ev_where_time", "OAF_ev_" + fromAction + "_" + LocalTime.now().hourOfDay)
        analytics?.logEvent("open_app_from_ev", bundle)
    }

    fun logOpenAppNewFrom(fromAction: String) {
        if (!analyticsEnabled)
            return
        val bundle = Bundle()
        bundle.putString("open_app_new_from_ev_where_time", "OAF_ev_" + fromAction + "_" + LocalTime.now().hourOfDay)
        analytics?.logEvent("open_app_new_from_ev", bundle)
    }

    fun logRateDialogShown(where: String, action: String) {
        if (!analyticsEnabled)
            return
        val bundle = Bundle()
        bundle.putString("show_rate_dialog_ev_where_action", "RateDlg_ev_${where}_${action}")
        analytics?.logEvent("show_rate_dialog_ev", bundle)
    }

    fun logScreenView(screenName: String) {
        if (!analyticsEnabled)
            return
        val bundle = Bundle()
        bundle.putString("screen_view_ev_name", screenName)
        // Seconds since the previous screen time and since the app opened, both read from
        // CommApplication.
        bundle.putLong("screen_view_ev_delta_t", AppUtils.secondsSinceEpoch - CommApplication.getPreviousScreenTime())
        bundle.putLong("screen_view_ev_time", AppUtils.secondsSinceEpoch - CommApplication.getAppOpenTime())
        analytics?.logEvent("screen_view_ev", bundle)
        if (userPropertiesEnabled) {
            analytics?.setUserProperty("screen_view", screenName)
        }
    }

    fun logShowAdEvent(productType: Int, action: Int) {
        if (!analyticsEnabled)
            return
        val bundle = Bundle()
        bundle.putInt("show_ad_ev_type", productType)
        bundle.putInt("show_ad_ev_action", action)
        analytics?.logEvent("show_ad_ev", bundle)
    }

    fun logShowAdEventWithName(prefix: String, productType: Int, action: Int) {
        if (!analyticsEnabled)
            return
        val bundle = Bundle()
        bundle.putInt("show_ad_ev_type", productType)
        bundle.putInt("show_ad_ev_action", action)
        analytics?.logEvent("show_ad_ev_$prefix", bundle)
    }

    /**
     * Passes the caller's bundle on unchanged and is not gated by analyticsEnabled.
     */
    fun logPaidAdImpression(bundle: Bundle) {
        analytics?.logEvent("paid_ad_impression", bundle)
    }

    /**
     * A fresh start of the main screen: the hour it opened at and the seconds since the process
     * started.
     */
    fun logSessionStart() {
        if (!analyticsEnabled) return
        val bundle = Bundle()
        bundle.putInt("session_start_ev_hour", LocalTime.now().hourOfDay)
        bundle.putLong("session_start_ev_time", AppUtils.secondsSinceEpoch - CommApplication.getAppOpenTime())
        analytics?.logEvent("session_start_ev", bundle)
    }
}
