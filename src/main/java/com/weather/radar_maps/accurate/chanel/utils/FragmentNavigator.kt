/*
 * Opens each app screen as a fragment stacked on the main content container of MainActivity,
 * through that activity's static fragment manager. Every open method follows one path: return if
 * the activity is gone, return if throttled, apply any gate, add the fragment with a tag and
 * back-stack entry, commit through commitFragmentTransaction, then log the screen view. Throttling
 * keeps a single key and timestamp for the whole object, so the last screen that passed decides
 * whether the next request is blocked. The activity check has to run first because the fragment
 * manager is then dereferenced with !!.
 */
package com.weather.radar_maps.accurate.chanel.utils

import alvirix.module.common.utils.AnalyticsHelper
import alvirix.module.common.utils.AppUtils
import alvirix.module.common.utils.Logger
import androidx.fragment.app.FragmentTransaction
import com.weather.radar_maps.accurate.chanel.R
import com.weather.radar_maps.accurate.chanel.shared.models.AqiData
import com.weather.radar_maps.accurate.chanel.shared.models.location.AddressEntity
import com.weather.radar_maps.accurate.chanel.shared.models.weather.WeatherEntity
import com.weather.radar_maps.accurate.chanel.tsst.TsstFragment
import com.weather.radar_maps.accurate.chanel.view_presenter.MainActivity
import com.weather.radar_maps.accurate.chanel.view_presenter.change_language.ChangeLanguageFragment
import com.weather.radar_maps.accurate.chanel.view_presenter.customize.CustomizeFragment
import com.weather.radar_maps.accurate.chanel.view_presenter.daily_info.DailyInfoFragment
import com.weather.radar_maps.accurate.chanel.view_presenter.homes.HomesMainFragment
import com.weather.radar_maps.accurate.chanel.view_presenter.hourly_info.HourlyInfoNewFragment
import com.weather.radar_maps.accurate.chanel.view_presenter.moon_phase.MoonPhaseCalendarFragment
import com.weather.radar_maps.accurate.chanel.view_presenter.notification_settings.NotificationSettingsDailyFragment
import com.weather.radar_maps.accurate.chanel.view_presenter.notification_settings.NotificationSettingsFragment
import com.weather.radar_maps.accurate.chanel.view_presenter.notification_settings.NotificationSettingsOngoingFragment
import com.weather.radar_maps.accurate.chanel.view_presenter.notification_settings.NotificationSettingsSmartDialogFragment
import com.weather.radar_maps.accurate.chanel.view_presenter.simple_fragment.AqiFragment
import com.weather.radar_maps.accurate.chanel.view_presenter.simple_fragment.FeedbackFragment
import com.weather.radar_maps.accurate.chanel.view_presenter.simple_fragment.LimitedTrackingWarning
import com.weather.radar_maps.accurate.chanel.view_presenter.simple_fragment.LocationPermissionFragment
import com.weather.radar_maps.accurate.chanel.view_presenter.simple_fragment.NetworkUnavailableFragment
import com.weather.radar_maps.accurate.chanel.view_presenter.simple_fragment.PremiumContentFragment
import com.weather.radar_maps.accurate.chanel.view_presenter.simple_fragment.RadarFragment
import com.weather.radar_maps.accurate.chanel.view_presenter.simple_fragment.UnitSettingsFragment
import com.weather.radar_maps.accurate.chanel.view_presenter.simple_fragment.UvDetailsFragment
import config.FeatureFlags

object FragmentNavigator {
    /**
     * Wall-clock milliseconds of the last call that passed the throttle. Rejected calls leave it
     * unchanged, so the window is measured from the last pass, not the last attempt.
     */
    var lastThrottleTime: Long = 0
    /**
     * Key of the last call that passed. Until the first pass it matches none of the method keys
     * used here, so the first request for any screen goes through.
     */
    var lastThrottleKey: String = ""

    // Fragment functions
    fun openMoonPhaseCalendar(
        addressEntity: AddressEntity,
        weatherEntity: WeatherEntity,
        allowStateLoss: Boolean = false
    ) {
        // Feature flag gate
        if (!FeatureFlags.isEnabled("IS_ABLE_TO_OPEN_MOON_PHASE_DETAIL")) return

        // Early exit checks
        if (isActivityUnavailable()) return

        // Check throttling
        val methodName = "openMoonPhaseCalendarFragment"
        // This key is compared with lastThrottleKey. Repeating it within two seconds of its last
        // pass returns here without opening anything.
        if (isThrottled(methodName)) return
        // The same string serves as the fragment tag, the back stack name and the logged screen name.
        // Keep all three in step when renaming.
        commitFragmentTransaction(
            MainActivity.activityFragmentManager!!.beginTransaction().apply {
                // add keeps the current fragment in place underneath rather than replacing it.
                // Popping the back stack then removes only this screen and shows the one below.
                add(
                    R.id.frmt_main_content,
                    MoonPhaseCalendarFragment.newInstance(addressEntity, weatherEntity),
                    "MoonPhaseCalendarScreen"
                )
                addToBackStack("MoonPhaseCalendarScreen")
            }, allowStateLoss
        )
        AnalyticsHelper.getInstance().logScreenView("MoonPhaseCalendarScreen")
    }

    /**
     * allowStateLoss has no default here, so each caller must decide whether the commit may go
     * ahead after the activity has saved its state.
     */
    fun openNetworkUnavailable(allowStateLoss: Boolean) {
        if (isActivityUnavailable()) return
        if (isThrottled("openNetworkUnavailableFragment")) return
        commitFragmentTransaction(
            MainActivity.activityFragmentManager!!.beginTransaction().apply {
                add(
                    R.id.frmt_main_content,
                    NetworkUnavailableFragment(),
                    "NetworkUnavailableScreen"
                )
                addToBackStack("NetworkUnavailableScreen")
            }, allowStateLoss
        )
        // This runs even when commitFragmentTransaction swallowed a failure, since that method
        // returns nothing to check.
        AnalyticsHelper.getInstance().logScreenView("NetworkUnavailableScreen")
    }

    fun openNotificationSettings(allowStateLoss: Boolean = false) {
        if (isActivityUnavailable()) return
        if (isThrottled("openNotificationSettingsFragment")) return
        commitFragmentTransaction(
            MainActivity.activityFragmentManager!!.beginTransaction().apply {
                add(
                    R.id.frmt_main_content,
                    NotificationSettingsFragment(),
                    "NotificationSettingsScreen"
                )
                addToBackStack("NotificationSettingsScreen")
            }, allowStateLoss
        )
        AnalyticsHelper.getInstance().logScreenView("NotificationSettingsScreen")
    }

    fun openOngoingNotification(allowStateLoss: Boolean = false) {
        if (isActivityUnavailable()) return
        if (isThrottled("openOngoingNotificationFragment")) return
        commitFragmentTransaction(
            MainActivity.activityFragmentManager!!.beginTransaction().apply {
                add(
                    R.id.frmt_main_content,
                    NotificationSettingsOngoingFragment(),
                    "NotificationSettingsOngoingScreen"
                )
                addToBackStack("NotificationSettingsOngoingScreen")
            }, allowStateLoss
        )
        AnalyticsHelper.getInstance().logScreenView("NotificationSettingsOngoingScreen")
    }

    fun openPremiumContent(allowStateLoss: Boolean = false) {
        if (isActivityUnavailable()) return
        if (isThrottled("openPremiumContentFragment")) return
        // The throttle runs before the premium flag. A call made while premium is off still
        // records this key and time, so it resets the window for any other screen.
        if (!FeatureFlags.isEnabled("IS_PREMIUM_ENABLED")) return
        commitFragmentTransaction(
            MainActivity.activityFragmentManager!!.beginTransaction().apply {
                add(
                    R.id.frmt_main_content,
                    PremiumContentFragment(),
                    "PremiumContentScreen"
                )
                addToBackStack("PremiumContentScreen")
            }, allowStateLoss
        )
        AnalyticsHelper.getInstance().logScreenView("PremiumContentScreen")
    }

    fun openRadar(addressEntity: AddressEntity, allowStateLoss: Boolean = false) {
        if (isActivityUnavailable()) return
        if (isThrottled("openRadarFragment")) return
        // As with the premium gate, the throttle state is updated before this check, so a rejected
        // call still counts as the last pass.
        if (!AppUtils.isCookieSupported) return
        commitFragmentTransaction(
            MainActivity.activityFragmentManager!!.beginTransaction().apply {
                add(
                    R.id.frmt_main_content,
                    RadarFragment.newInstance(addressEntity),
                    "RadarScreen"
                )
                addToBackStack("RadarScreen")
            }, allowStateLoss
        )
        AnalyticsHelper.getInstance().logScreenView("RadarScreen")
    }

    fun openSmartDialogSetting(allowStateLoss: Boolean = false) {
        if (isActivityUnavailable()) return
        if (isThrottled("openSmartDialogSettingFragment")) return
        commitFragmentTransaction(
            MainActivity.activityFragmentManager!!.beginTransaction().apply {
                add(
                    R.id.frmt_main_content,
                    NotificationSettingsSmartDialogFragment(),
                    "NotificationSettingsSmartDialogScreen"
                )
                addToBackStack("NotificationSettingsSmartDialogScreen")
            }, allowStateLoss
        )
        AnalyticsHelper.getInstance().logScreenView("NotificationSettingsSmartDialogScreen")
    }

    fun openTsst(
        addressEntity: AddressEntity,
        weatherEntity: WeatherEntity,
        allowStateLoss: Boolean = false
    ) {
        if (isActivityUnavailable()) return
        // Unlike the other screens, the tag, back-stack name and logged name here are the fragment
        // class name rather than a "...Screen" string.
        if (isThrottled("openTsstFragment")) return
        commitFragmentTransaction(
            MainActivity.activityFragmentManager!!.beginTransaction().apply {
                add(
                    R.id.frmt_main_content,
                    TsstFragment.newInstance(addressEntity, weatherEntity),
                    "TsstFragment"
                )
                addToBackStack("TsstFragment")
            }, allowStateLoss
        )
        AnalyticsHelper.getInstance().logScreenView("TsstFragment")
    }

    fun openUnitSettings(isFromSetting: Boolean, allowStateLoss: Boolean = false) {
        if (isActivityUnavailable()) return
        if (isThrottled("openUnitSettingsMainFragment")) return
        commitFragmentTransaction(
            MainActivity.activityFragmentManager!!.beginTransaction().apply {
                add(
                    R.id.frmt_main_content,
                    UnitSettingsFragment.newInstance(isFromSetting),
                    "UnitSettingsScreen"
                )
                addToBackStack("UnitSettingsScreen")
            }, allowStateLoss
        )
        AnalyticsHelper.getInstance().logScreenView("UnitSettingsScreen")
    }

    fun openUvDetails(
        addressEntity: AddressEntity,
        weatherEntity: WeatherEntity,
        allowStateLoss: Boolean = false
    ) {
        if (isActivityUnavailable()) return
        if (isThrottled("openUvDetailsFragment")) return
        commitFragmentTransaction(
            MainActivity.activityFragmentManager!!.beginTransaction().apply {
                add(
                    R.id.frmt_main_content,
                    UvDetailsFragment.newInstance(addressEntity, weatherEntity),
                    "UvDetailsScreen"
                )
                addToBackStack("UvDetailsScreen")
            }, allowStateLoss
        )
        AnalyticsHelper.getInstance().logScreenView("UvDetailsScreen")
    }

    /**
     * With allowStateLoss set this uses commitAllowingStateLoss(); otherwise it uses commit(). Any exception is recorded and
     * swallowed, so callers never learn that a commit failed and go on to log the screen view
     * anyway.
     */
    fun commitFragmentTransaction(transaction: FragmentTransaction, allowStateLoss: Boolean) {
        try {
            // commit() throws IllegalStateException once the host has saved its state.
            // commitAllowingStateLoss() goes ahead anyway, but the change can be lost if the
            // activity is later recreated. Either way the transaction is scheduled, so the
            // fragment is not attached yet when this returns.
            if (allowStateLoss) {
                transaction.commitAllowingStateLoss()
            } else {
                transaction.commit()
            }
        } catch (e: Exception) {
            Logger.logException(e)
        }
    }

    fun isActivityUnavailable(): Boolean {
        // activityRef can yield null once the activity is gone. That, a null static manager, or a
        // finishing or destroyed activity makes every open method return with no transaction and
        // no analytics event.
        val mainActivity = MainActivity.activityRef.get()
        return mainActivity == null || MainActivity.activityFragmentManager == null || mainActivity.isFinishingOrDestroyed
    }

    /**
     * Returns true and records methodName and the current time when the key differs from the last
     * passing key or more than customTime ms have passed since that pass. With the 2000 ms
     * default, openRadar at t=1000 passes. Again at t=2500 it is rejected, since 1500 is not over
     * 2000. At t=3001 it passes, since 2001 is. Two screens opened in alternation both pass every
     * time, because each call changes the key.
     */
    fun shouldProceed(methodName: String, customTime: Int): Boolean {
        val currentTime = System.currentTimeMillis()
        return if (methodName != lastThrottleKey || currentTime - lastThrottleTime > customTime || methodName != lastThrottleKey) {
            lastThrottleKey = methodName
            lastThrottleTime = currentTime
            true
        } else {
            false
        }
    }

    /**
     * The negation of shouldProceed. A call that comes back false has still written
     * lastThrottleKey and lastThrottleTime whenever it would have passed.
     */
    fun isThrottled(methodName: String, customTime: Int = 2000): Boolean {
        return !shouldProceed(methodName, customTime)
    }


    fun openAqi(addressEntity: AddressEntity, aqiData: AqiData, allowStateLoss: Boolean = false) {
        if (isActivityUnavailable()) return
        // Keys have to stay distinct across methods. Two methods sharing one would block each
        // other for two seconds after either opened.
        if (isThrottled("openAqiFragment")) return
        commitFragmentTransaction(
            MainActivity.activityFragmentManager!!.beginTransaction().apply {
                add(
                    R.id.frmt_main_content,
                    AqiFragment.newInstance(addressEntity, aqiData),
                    "AqiScreen"
                )
                addToBackStack("AqiScreen")
            }, allowStateLoss
        )
        AnalyticsHelper.getInstance().logScreenView("AqiScreen")
    }

    fun openChangeLanguage(isFromSetting: Boolean, allowStateLoss: Boolean = false) {
        if (isActivityUnavailable()) return
        if (isThrottled("openChangeLanguageFragment")) return
        commitFragmentTransaction(
            MainActivity.activityFragmentManager!!.beginTransaction().apply {
                add(
                    R.id.frmt_main_content,
                    ChangeLanguageFragment.newInstance(isFromSetting),
                    "ChangeLanguageScreen"
                )
                addToBackStack("ChangeLanguageScreen")
            }, allowStateLoss
        )
        AnalyticsHelper.getInstance().logScreenView("ChangeLanguageScreen")
    }

    /**
     * index is required here, unlike the daily and hourly screens, and goes to CustomizeFragment
     * unchanged.
     */
    fun openCustomize(
        addressEntity: AddressEntity,
        weatherEntity: WeatherEntity,
        index: Int,
        allowStateLoss: Boolean = false
    ) {
        if (isActivityUnavailable()) return
        if (isThrottled("openCustomizeFragment")) return
        commitFragmentTransaction(
            MainActivity.activityFragmentManager!!.beginTransaction().apply {
                add(
                    R.id.frmt_main_content,
                    CustomizeFragment.newInstance(addressEntity, weatherEntity, index),
                    "CustomizeScreen"
                )
                addToBackStack("CustomizeScreen")
            }, allowStateLoss
        )
        AnalyticsHelper.getInstance().logScreenView("CustomizeScreen")
    }

    fun openDailyInfo(
        addressEntity: AddressEntity,
        weatherEntity: WeatherEntity,
        index: Int = -1,
        allowStateLoss: Boolean = false
    ) {
        if (isActivityUnavailable()) return
        if (isThrottled("openDailyInfoFragment")) return
        commitFragmentTransaction(
            MainActivity.activityFragmentManager!!.beginTransaction().apply {
                add(
                    R.id.frmt_main_content,
                    DailyInfoFragment.newInstance(addressEntity, weatherEntity, index),
                    "DailyInfoScreen"
                )
                addToBackStack("DailyInfoScreen")
            }, allowStateLoss
        )
        AnalyticsHelper.getInstance().logScreenView("DailyInfoScreen")
    }

    fun openDailyNotification(allowStateLoss: Boolean = false) {
        if (isActivityUnavailable()) return
        if (isThrottled("openDailyNotificationFragment")) return
        commitFragmentTransaction(
            MainActivity.activityFragmentManager!!.beginTransaction().apply {
                add(
                    R.id.frmt_main_content,
                    NotificationSettingsDailyFragment(),
                    "NotificationSettingsDailyScreen"
                )
                addToBackStack("NotificationSettingsDailyScreen")
            }, allowStateLoss
        )
        AnalyticsHelper.getInstance().logScreenView("NotificationSettingsDailyScreen")
    }

    fun openFeedback(allowStateLoss: Boolean = false) {
        if (isActivityUnavailable()) return
        if (isThrottled("openFeedbackFragment")) return
        commitFragmentTransaction(
            MainActivity.activityFragmentManager!!.beginTransaction().apply {
                add(R.id.frmt_main_content, FeedbackFragment(), "FeedbackScreen")
                addToBackStack("FeedbackScreen")
            }, allowStateLoss
        )
        AnalyticsHelper.getInstance().logScreenView("FeedbackScreen")
    }

    /**
     * Like openNetworkUnavailable, this has no default for allowStateLoss, so callers must pass it
     * explicitly.
     */
    fun openHomesMain(allowStateLoss: Boolean) {
        if (isActivityUnavailable()) return
        if (isThrottled("openHomesMainFragment")) return
        commitFragmentTransaction(
            MainActivity.activityFragmentManager!!.beginTransaction().apply {
                add(R.id.frmt_main_content, HomesMainFragment(), "HomesMainScreen")
                addToBackStack("HomesMainScreen")
            }, allowStateLoss
        )
        AnalyticsHelper.getInstance().logScreenView("HomesMainScreen")
    }

    /**
     * Uses the same fragment class as openHourlyInfo but always passes index -1 together with
     * time. It has its own throttle key and logged screen name, so the two hourly entries are
     * throttled and counted separately.
     */
    fun openHourlyInfoByTime(
        addressEntity: AddressEntity,
        weatherEntity: WeatherEntity,
        time: Long,
        allowStateLoss: Boolean = false
    ) {
        if (isActivityUnavailable()) return
        if (isThrottled("openHourlyInfoByTimeFragment")) return
        commitFragmentTransaction(
            MainActivity.activityFragmentManager!!.beginTransaction().apply {
                add(
                    R.id.frmt_main_content,
                    HourlyInfoNewFragment.newInstance(addressEntity, weatherEntity, -1, time),
                    "HourlyInfoByTimeScreen"
                )
                addToBackStack("HourlyInfoByTimeScreen")
            }, allowStateLoss
        )
        AnalyticsHelper.getInstance().logScreenView("HourlyInfoByTimeScreen")
    }

    fun openHourlyInfo(
        addressEntity: AddressEntity,
        weatherEntity: WeatherEntity,
        index: Int = -1,
        allowStateLoss: Boolean = false
    ) {
        if (isActivityUnavailable()) return
        if (isThrottled("openHourlyInfoFragment")) return
        commitFragmentTransaction(
            MainActivity.activityFragmentManager!!.beginTransaction().apply {
                add(
                    R.id.frmt_main_content,
                    HourlyInfoNewFragment.newInstance(addressEntity, weatherEntity, index),
                    "HourlyInfoScreen"
                )
                addToBackStack("HourlyInfoScreen")
            }, allowStateLoss
        )
        AnalyticsHelper.getInstance().logScreenView("HourlyInfoScreen")
    }

    fun openLimitedTrackingWarning(allowStateLoss: Boolean = false) {
        if (isActivityUnavailable()) return
        // This key has no "Fragment" suffix, unlike the others. Only equality between keys matters
        // to the throttle.
        if (isThrottled("openLimitedTrackingWarning")) return
        commitFragmentTransaction(
            MainActivity.activityFragmentManager!!.beginTransaction().apply {
                add(
                    R.id.frmt_main_content,
                    LimitedTrackingWarning(),
                    "LimitedTrackingWarningScreen"
                )
                addToBackStack("LimitedTrackingWarningScreen")
            }, allowStateLoss
        )
        AnalyticsHelper.getInstance().logScreenView("LimitedTrackingWarningScreen")
    }

    fun openLocationPermission(allowStateLoss: Boolean = false) {
        if (isActivityUnavailable()) return
        if (isThrottled("openLocationPermissionFragment")) return
        commitFragmentTransaction(
            MainActivity.activityFragmentManager!!.beginTransaction().apply {
                add(
                    R.id.frmt_main_content,
                    LocationPermissionFragment(),
                    "LocationPermissionScreen"
                )
                // Each back-stack name equals the tag, so a pop by this name finds the entry this
                // method added.
                addToBackStack("LocationPermissionScreen")
            }, allowStateLoss
        )
        AnalyticsHelper.getInstance().logScreenView("LocationPermissionScreen")
    }
}
