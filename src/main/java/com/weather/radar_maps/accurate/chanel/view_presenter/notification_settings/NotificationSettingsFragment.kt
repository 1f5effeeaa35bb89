package com.weather.radar_maps.accurate.chanel.view_presenter.notification_settings

import alvirix.module.common.utils.AnalyticsHelper
import alvirix.module.common.utils.AppUtils
import alvirix.module.common.utils.PermissionUtils
import alvirix.module.common.utils.setThrottledClickLogListener
import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.View
import app.base.PagerFragment
import app.binding.NotificationSettingsBinding
import com.weather.radar_maps.accurate.chanel.R
import com.weather.radar_maps.accurate.chanel.utils.FragmentNavigator
import com.weather.radar_maps.accurate.chanel.view_presenter.MainActivity
import com.weather.radar_maps.accurate.chanel.view_presenter.dialogs.RequestAccessDialog
import com.weather.radar_maps.accurate.chanel.worker.NotificationCenter
import config.PrefsStore

/**
 * Settings screen for the notification types. The toggles are stored in PrefsStore, and the
 * notification permission is requested only when a toggle is being switched on.
 */
class NotificationSettingsFragment :
    PagerFragment<NotificationSettingsBinding>(NotificationSettingsBinding::inflate) {

    @Deprecated("Deprecated in Java")
    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<out String>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only this fragment's two request codes are handled. Any other result goes to super only.
        if (requestCode == TEMPERATURE_CHANGE_REQUEST_CODE || requestCode == PRECIPITATION_ALERTS_REQUEST_CODE) {
            AnalyticsHelper.getInstance().onPermissionResult()

            // An empty grantResults, as from a cancelled request, is treated as a denial and opens
            // RequestAccessDialog.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (requestCode == PRECIPITATION_ALERTS_REQUEST_CODE) {
                    // A grant finishes the toggle the user started, flipping the stored flag
                    // exactly as the click path does. The flag was off when the request was made,
                    // so this normally turns it on.
                    val isPrecipitationAlertClick =
                        !PrefsStore.getBoolean(KEY_NOTIFICATION_PRECIP_ALERT)
                    PrefsStore.putBoolean(
                        KEY_NOTIFICATION_PRECIP_ALERT,
                        isPrecipitationAlertClick
                    )
                    binding.precipAlertSwitch.isChecked = isPrecipitationAlertClick
                } else {
                    val isTempChangeClick = !PrefsStore.getBoolean(KEY_NOTIFICATION_TEMP_CHANGE)
                    PrefsStore.putBoolean(KEY_NOTIFICATION_TEMP_CHANGE, isTempChangeClick)
                    binding.tempChangeSwitch.isChecked = isTempChangeClick
                    // Temperature-change work is cancelled on every toggle and rescheduled only
                    // when the flag ends up on.
                    NotificationCenter.cancelTempChangeWorkSafely(context)
                    if (isTempChangeClick) NotificationCenter.scheduleTempChangeEntry(context)
                }
            } else {
                RequestAccessDialog.show(
                    activity, this, 7, requestCode, SenderScreen
                )
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.appBar.appbarButtonStart.setThrottledClickLogListener(
            SenderScreen,
            "BackButton"
        ) {
            navigateBack()
        }

        binding.dailyNotiLayout.setThrottledClickLogListener(
            SenderScreen,
            "DailyNotificationLayout"
        ) {
            FragmentNavigator.openDailyNotification()
        }
        binding.ongoingNotiLayout.setThrottledClickLogListener(
            SenderScreen,
            "OngoingNotificationLayout"
        ) {
            FragmentNavigator.openOngoingNotification()
        }
        binding.smartDialogLayout.setThrottledClickLogListener(
            SenderScreen,
            "SmartDialogLayout"
        ) {
            FragmentNavigator.openSmartDialogSetting()
        }

        // Next Hour Precipitation
        binding.precipAlertSwitch.isChecked =
            PrefsStore.getBoolean(KEY_NOTIFICATION_PRECIP_ALERT)
        binding.nextHourPrecipLayout.setThrottledClickLogListener(
            SenderScreen,
            "NextHourPrecipitationLayout"
        ) {
            // The permission gate applies only when switching the alert on without posting rights.
            // Switching off, or switching on when posting is already allowed, flips the flag
            // directly.
            if (!PermissionUtils.canPostNotifications(context) && !PrefsStore.getBoolean(
                    KEY_NOTIFICATION_PRECIP_ALERT
                )
            ) {
                // Below Android 13 there is no runtime POST_NOTIFICATIONS permission, so the app's
                // own access dialog is shown. From 13 on, the system prompt is used and its answer
                // arrives in onRequestPermissionsResult.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                    RequestAccessDialog.show(
                        MainActivity.activityRef.get(),
                        this,
                        7,
                        PRECIPITATION_ALERTS_REQUEST_CODE,
                        SenderScreen,
                    )
                } else {
                    requestPermissions(
                        arrayOf(Manifest.permission.POST_NOTIFICATIONS),
                        PRECIPITATION_ALERTS_REQUEST_CODE
                    )
                }
            } else {
                val isPrecipitationAlertClick =
                    !PrefsStore.getBoolean(KEY_NOTIFICATION_PRECIP_ALERT)
                PrefsStore.putBoolean(
                    KEY_NOTIFICATION_PRECIP_ALERT,
                    isPrecipitationAlertClick
                )
                binding.precipAlertSwitch.isChecked = isPrecipitationAlertClick
            }
        }

        // Temperature Change
        binding.tempChangeSwitch.isChecked =
            PrefsStore.getBoolean(KEY_NOTIFICATION_TEMP_CHANGE)
        // Same permission gate as precipitation, plus the worker cancel-and-reschedule, mirrored
        // in onRequestPermissionsResult.
        binding.tempChangeNotiLayout.setThrottledClickLogListener(
            SenderScreen,
            "TemperatureChangeNotificationLayout"
        ) {
            if (!PermissionUtils.canPostNotifications(context) && !PrefsStore.getBoolean(
                    KEY_NOTIFICATION_TEMP_CHANGE
                )
            ) {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                    RequestAccessDialog.show(
                        MainActivity.activityRef.get(),
                        this,
                        7,
                        TEMPERATURE_CHANGE_REQUEST_CODE,
                        SenderScreen
                    )
                } else {
                    requestPermissions(
                        arrayOf(Manifest.permission.POST_NOTIFICATIONS),
                        TEMPERATURE_CHANGE_REQUEST_CODE
                    )
                }
            } else {
                val isTempChangeClick =
                    !PrefsStore.getBoolean(KEY_NOTIFICATION_TEMP_CHANGE)
                PrefsStore.putBoolean(KEY_NOTIFICATION_TEMP_CHANGE, isTempChangeClick)
                binding.tempChangeSwitch.isChecked = isTempChangeClick
                NotificationCenter.cancelTempChangeWorkSafely(context)
                if (isTempChangeClick) NotificationCenter.scheduleTempChangeEntry(context)
            }
        }


        // Lightning Tracker
        binding.lightningLockImage.setThrottledClickLogListener(
            SenderScreen,
            "LightningTrackerLayout"
        ) {
            AppUtils.showToast(context, this.getString(R.string.coming_soon))
        }


        // Hurricane Tracker
        binding.hurricaneLockImage.setThrottledClickLogListener(
            SenderScreen,
            "HurricaneTrackerLayout"
        ) {
            AppUtils.showToast(context, this.getString(R.string.coming_soon))
        }


        // Severe Weather Alert
        binding.severeWeatherAlertLayout.setThrottledClickLogListener(
            SenderScreen,
            "SevereWeatherAlertLayout"
        ) {
            MainActivity.activityFragmentManager!!.n()
                .c(R.id.frmt_main_content, NotificationSettingsSevereAlertsFragment(), NotificationSettingsSevereAlertsFragment::class.java.simpleName)
                .g(NotificationSettingsSevereAlertsFragment::class.java.simpleName)
                .h()
        }
    }

    companion object {
        /**
         * These codes decide which flag a permission result toggles, so they must differ from each
         * other.
         */
        private const val TEMPERATURE_CHANGE_REQUEST_CODE = 242522
        private const val PRECIPITATION_ALERTS_REQUEST_CODE = 412521
        private const val KEY_NOTIFICATION_PRECIP_ALERT = "KEY_NOTIFICATION_PRECIP_ALERT"
        private const val KEY_NOTIFICATION_TEMP_CHANGE = "KEY_NOTIFICATION_TEMP_CHANGE"
        private const val SenderScreen: String = "NotificationSettingsScreen"
    }
}
