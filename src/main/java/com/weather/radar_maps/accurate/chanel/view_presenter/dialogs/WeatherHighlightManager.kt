/*
 * Picks at most one highlight dialog for the home page on screen, choosing among air quality, UV
 * and general weather from banded levels. It stops early when the activity is finishing, the
 * normal flag is 0, ads are allowed without the premium flag, or the current sub fragment, its
 * address or its weather data is missing. AQI and UV highlights apply only to the current address,
 * and each has its own don't-show-again preference.
 */
package com.weather.radar_maps.accurate.chanel.view_presenter.dialogs

import app.ads.AdConfig
import com.weather.radar_maps.accurate.chanel.view_presenter.MainActivity
import com.weather.radar_maps.accurate.chanel.view_presenter.homes.HomesMainFragment
import com.weather.radar_maps.accurate.chanel.view_presenter.homes_sub.HomesSubFragment
import config.FeatureFlags
import config.PrefsStore
import kotlin.math.roundToInt

class WeatherHighlightManager(private val activity: MainActivity) {

    companion object

    fun showWeatherHighlight(onWeatherHighlightShow: () -> Unit) {
        if (activity.isFinishingOrDestroyed) return

        if (FeatureFlags.getInt("IS_ENABLE_WEATHER_HIGHLIGHT_NORMAL") == 0) return

        if (AdConfig.instance.adsAllowed && !FeatureFlags.isEnabled("IS_ENABLE_WEATHER_HIGHLIGHT_ON_PREMIUM")) return

        val currentSubRef = HomesMainFragment.homesSubFragmentRef
        val currentSubFrag = currentSubRef?.get() as? HomesSubFragment
        
        if (currentSubFrag == null) return

        val entity = currentSubFrag.address
        if (entity == null) return
        
        val weatherEntity = currentSubFrag.weatherEntity ?: return

        val uvIndex = weatherEntity.currently?.uvIndex?.let { it.toDouble().roundToInt() } ?: 0
        // UV is rounded, then banded 1 to 5; for example 5.6 rounds to 6, giving level 3, and a
        // missing UV counts as 0, level 1.
        val uvLevel = when {
            uvIndex <= 2 -> 1
            uvIndex <= 5 -> 2
            uvIndex <= 7 -> 3
            uvIndex <= 10 -> 4
            else -> 5
        }

        val aqi = currentSubFrag.aqiData?.aqiIndex ?: 0
        // AQI bands step by 50 up to 200; for example 120 is level 3, and a missing index counts
        // as level 1.
        val aqiLevel = when {
            aqi <= 50 -> 1
            aqi <= 100 -> 2
            aqi <= 150 -> 3
            aqi <= 200 -> 4
            else -> 5
        }

        val isCurrentAddress = entity.isCurrentAddress
        // Level 1 on both scales shows neither AQI nor UV; level 2 or above on either qualifies.
        val shouldShowHighlight = isCurrentAddress && (uvLevel >= 2 || aqiLevel >= 2)

        var isHighlightShown = false
        if (shouldShowHighlight) {
            // AQI is chosen only when strictly above UV, so a tie such as both at level 3 shows
            // the UV dialog; if AQI is suppressed by its preference, UV is tried instead.
            val shouldShowAQI = aqiLevel > uvLevel && !PrefsStore.getBoolean("IS_AQI_HIGHLIGHT_NOT_SHOW_AGAIN")
            val shouldShowUV = !shouldShowAQI && uvLevel >= 2 && !PrefsStore.getBoolean("IS_UV_HIGHLIGHT_NOT_SHOW_AGAIN")
            
            if (shouldShowAQI) {
                val aqiData = currentSubFrag.aqiData
                // If the AQI data is null here, nothing is shown and the weather highlight is
                // tried next.
                if (aqiData != null) {
                    SmartDialogAqiHighlight.show(entity, aqiData, activity.supportFragmentManager, "SmartDialogsManager")
                    isHighlightShown = true
                }
            } else if (shouldShowUV) {
                SmartDialogUvHighlight.show(entity, weatherEntity, activity.supportFragmentManager, "SmartDialogsManager")
                isHighlightShown = true
            }
        }

        // Falls back to the weather highlight; the callback also runs when that one is turned off
        if (!isHighlightShown && !PrefsStore.getBoolean("IS_WEATHER_HIGHLIGHT_NOT_SHOW_AGAIN")) {
            // A null result from show returns at once, so the callback does not run in that case.
            SmartDialogWeatherHighlight.show(entity, weatherEntity, activity.supportFragmentManager, "SmartDialogsManager")
                ?: return
        }
        onWeatherHighlightShow.invoke()
    }
}
