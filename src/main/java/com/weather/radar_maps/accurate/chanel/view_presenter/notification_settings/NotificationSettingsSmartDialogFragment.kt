package com.weather.radar_maps.accurate.chanel.view_presenter.notification_settings

import alvirix.module.common.utils.setThrottledClickLogListener
import android.os.Bundle
import android.view.View
import app.base.PagerFragment
import com.weather.radar_maps.accurate.chanel.databinding.NotificationSettingsSmartDialogFrmtBinding
import config.PrefsStore

class NotificationSettingsSmartDialogFragment :
    PagerFragment<NotificationSettingsSmartDialogFrmtBinding>(NotificationSettingsSmartDialogFrmtBinding::inflate) {

    override fun onViewCreated(view: View, savedInstance: Bundle?) {
        super.onViewCreated(view, savedInstance)

        binding.appBar.appbarButtonStart.setThrottledClickLogListener("NotificationSettingsSmartDialogScreen", "BackButton") {
            this.scrollToFirstPage()
        }

        binding.weatherHighlightLayout.setThrottledClickLogListener("NotificationSettingsSmartDialogScreen", "EnableWeatherHighlightSwitch") {
            // The stored flag is the inverse of the switch: true means the highlight is hidden. A
            // tap flips the flag, then sets the switch to its negation so both stay in step.
            val notShowAgain = !PrefsStore.getBoolean("IS_WEATHER_HIGHLIGHT_NOT_SHOW_AGAIN")
            PrefsStore.putBoolean("IS_WEATHER_HIGHLIGHT_NOT_SHOW_AGAIN", notShowAgain)
            binding.weatherToggle.isChecked = !notShowAgain
        }
        // The initial switch state comes from the same inverted flag. It is set apart from the tap
        // handler, so that handler only runs on user taps.
        binding.weatherToggle.isChecked =
            !PrefsStore.getBoolean("IS_WEATHER_HIGHLIGHT_NOT_SHOW_AGAIN")

        // Same inverted-flag pattern as the weather row, with its own key.
        binding.uvHighlightLayout.setThrottledClickLogListener("NotificationSettingsSmartDialogScreen", "EnableUvHighlightSwitch") {
            val notShowAgain = !PrefsStore.getBoolean("IS_UV_HIGHLIGHT_NOT_SHOW_AGAIN")
            PrefsStore.putBoolean("IS_UV_HIGHLIGHT_NOT_SHOW_AGAIN", notShowAgain)
            binding.uvToggle.isChecked = !notShowAgain
        }
        binding.uvToggle.isChecked =
            !PrefsStore.getBoolean("IS_UV_HIGHLIGHT_NOT_SHOW_AGAIN")

        // Same inverted-flag pattern as the weather row, with its own key.
        binding.aqiHighlightLayout.setThrottledClickLogListener("NotificationSettingsSmartDialogScreen", "EnableAqiHighlightSwitch") {
            val notShowAgain = !PrefsStore.getBoolean("IS_AQI_HIGHLIGHT_NOT_SHOW_AGAIN")
            PrefsStore.putBoolean("IS_AQI_HIGHLIGHT_NOT_SHOW_AGAIN", notShowAgain)
            binding.aqiToggle.isChecked = !notShowAgain
        }
        binding.aqiToggle.isChecked =
            !PrefsStore.getBoolean("IS_AQI_HIGHLIGHT_NOT_SHOW_AGAIN")
    }

    companion object
}
