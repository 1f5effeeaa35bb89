/*
 * Shows four icon sets and marks the one stored under PREF_WEATHER_ICONS_SET. Each tap writes its
 * set number to that preference and redraws the marks. When the view is created it also pushes the
 * stored set into WeatherUiUtils. Taps only change the preference, so CustomizeFragment's back
 * handling later sees the difference and copies it across.
 */
package com.weather.radar_maps.accurate.chanel.view_presenter.customize

import alvirix.module.common.utils.setThrottledClickLogListener
import android.os.Bundle
import android.view.View
import app.base.BaseBindingFragment
import com.weather.radar_maps.accurate.chanel.utils.WeatherUiUtils
import app.binding.WeatherIconsBinding
import config.PrefsStore

class CustomizeWeatherIconsFragment : BaseBindingFragment<WeatherIconsBinding>(WeatherIconsBinding::inflate) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // updateIconVisibility both draws the marks and returns the stored set, so a single read
        // serves both purposes.
        WeatherUiUtils.setWeatherIconsSet(updateIconVisibility())

        binding.iconLayout1.setThrottledClickLogListener("CustomizeWeatherIconsFragment", "WeatherIconsSet1Button") {
            PrefsStore.putInt("PREF_WEATHER_ICONS_SET", 1)
            updateIconVisibility()
        }

        binding.iconLayout2.setThrottledClickLogListener("CustomizeWeatherIconsFragment", "WeatherIconsSet2Button") {
            PrefsStore.putInt("PREF_WEATHER_ICONS_SET", 2)
            updateIconVisibility()
        }

        binding.iconLayout3.setThrottledClickLogListener("CustomizeWeatherIconsFragment", "WeatherIconsSet3Button") {
            PrefsStore.putInt("PREF_WEATHER_ICONS_SET", 3)
            updateIconVisibility()
        }

        binding.iconLayout4.setThrottledClickLogListener("CustomizeWeatherIconsFragment", "WeatherIconsSet4Button") {
            PrefsStore.putInt("PREF_WEATHER_ICONS_SET", 4)
            updateIconVisibility()
        }
    }

    /**
     * All four marks are hidden first, then only the matching one is shown; a stored value outside
     * 1 to 4 leaves every mark hidden. For example, a stored 3 shows only checkedIndicator3 and
     * returns 3.
     */
    private fun updateIconVisibility(): Int {
        val currentSet = PrefsStore.getInt(
            "PREF_WEATHER_ICONS_SET"
        )

        binding.checkedIndicator1.visibility = View.GONE
        binding.checkedIndicator2.visibility = View.GONE
        binding.checkedIndicator3.visibility = View.GONE
        binding.checkedIndicator4.visibility = View.GONE

        when (currentSet) {
            1 -> binding.checkedIndicator1.visibility = View.VISIBLE
            2 -> binding.checkedIndicator2.visibility = View.VISIBLE
            3 -> binding.checkedIndicator3.visibility = View.VISIBLE
            4 -> binding.checkedIndicator4.visibility = View.VISIBLE
        }

        return currentSet
    }

    companion object Factory {
        fun newInstance(): CustomizeWeatherIconsFragment = CustomizeWeatherIconsFragment().also {
            it.arguments = Bundle()
        }
    }
}
