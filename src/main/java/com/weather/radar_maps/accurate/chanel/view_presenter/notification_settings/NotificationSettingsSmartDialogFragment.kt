/*
 * Shows three smart-notification switches for weather, UV and air-quality highlights, each backed
 * by its own "not show again" flag in PrefsStore. Tapping a row flips that flag and sets the
 * switch to its opposite, so a checked switch means the highlight is shown. The back button
 * scrolls the pager to its first page.
 */
package com.weather.radar_maps.accurate.chanel.view_presenter.notification_settings

import alvirix.module.common.utils.setThrottledClickLogListener
import android.os.Bundle
import android.view.View
import app.base.PagerFragment
import app.binding.SmartNotificationSettingsBinding
import config.PrefsStore

class NotificationSettingsSmartDialogFragment :
    PagerFragment<SmartNotificationSettingsBinding>(SmartNotificationSettingsBinding::inflate) {

    override fun onViewCreated(view: View, savedInstance: Bundle?) {
        super.onViewCreated(view, savedInstance)

        binding.commAppBar.appbarButtonStart.setThrottledClickLogListener("NotificationSettingsSmartDialogScreen", "BackButton") {
            this.scrollToFirstPage()
        }

        binding.llytWeatherHighlightShow.setThrottledClickLogListener("NotificationSettingsSmartDialogScreen", "EnableWeatherHighlightSwitch") {
            // Reads the stored flag and inverts it: a stored false (shown) becomes true, so the
            // highlight is hidden and the switch below ends unchecked.
            val notShowAgain = !PrefsStore.getBoolean("IS_WEATHER_HIGHLIGHT_NOT_SHOW_AGAIN")
            PrefsStore.putBoolean("IS_WEATHER_HIGHLIGHT_NOT_SHOW_AGAIN", notShowAgain)
            binding.toggleWeatherShow.isChecked = !notShowAgain
        }
        // The initial state is read from the same key that the row click writes, so the switch
        // matches the stored flag each time the view is created.
        binding.toggleWeatherShow.isChecked =
            !PrefsStore.getBoolean("IS_WEATHER_HIGHLIGHT_NOT_SHOW_AGAIN")

        binding.llytUvHighlightShow.setThrottledClickLogListener("NotificationSettingsSmartDialogScreen", "EnableUvHighlightSwitch") {
            // Same inversion as the weather row, using the UV key.
            val notShowAgain = !PrefsStore.getBoolean("IS_UV_HIGHLIGHT_NOT_SHOW_AGAIN")
            PrefsStore.putBoolean("IS_UV_HIGHLIGHT_NOT_SHOW_AGAIN", notShowAgain)
            binding.toggleUvShow.isChecked = !notShowAgain
        }
        binding.toggleUvShow.isChecked =
            !PrefsStore.getBoolean("IS_UV_HIGHLIGHT_NOT_SHOW_AGAIN")

        binding.llytAqiHighlightShow.setThrottledClickLogListener("NotificationSettingsSmartDialogScreen", "EnableAqiHighlightSwitch") {
            // Same inversion as the weather row, using the air-quality key.
            val notShowAgain = !PrefsStore.getBoolean("IS_AQI_HIGHLIGHT_NOT_SHOW_AGAIN")
            PrefsStore.putBoolean("IS_AQI_HIGHLIGHT_NOT_SHOW_AGAIN", notShowAgain)
            binding.toggleAqiShow.isChecked = !notShowAgain
        }
        binding.toggleAqiShow.isChecked =
            !PrefsStore.getBoolean("IS_AQI_HIGHLIGHT_NOT_SHOW_AGAIN")
    }

    companion object
}
