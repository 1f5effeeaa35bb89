/*
 * Turns weather condition codes such as "rain" or "clear-night", a day/night flag and a few stored
 * preferences into drawable, color and string resource IDs for app screens, home-screen widgets
 * and notifications. The widget helpers look up a drawable and push it into RemoteViews or an
 * in-app ImageView. getWeatherIcon works in two steps: it first picks a base icon from the wic1
 * set, then hands it to mapIconToSet, which swaps it for the matching icon in the user's chosen
 * set. Box transparency and the icon-set choice are read from PrefsStore on first use and kept in
 * object fields, and within this object only their setters replace them afterwards.
 * translateCondition matches free-text condition descriptions to localized strings and falls back
 * to the input text.
 */
package com.weather.radar_maps.accurate.chanel.utils

import alvirix.module.common.CommApplication
import alvirix.module.common.utils.CustomLogException
import android.content.Context
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.RemoteViews
import androidx.annotation.DrawableRes
import androidx.annotation.IdRes
import androidx.annotation.StringRes
import com.google.firebase.crashlytics.ktx.crashlytics
import com.google.firebase.ktx.Firebase
import com.weather.radar_maps.accurate.chanel.R
import config.FeatureFlags
import config.PrefsStore
import java.util.Locale
import java.util.Random

/**
 * As a Kotlin object, its cached fields exist once per process and are shared by every caller of
 * these helpers.
 */
object WeatherUiUtils {
    // Cached settings; -1 means "not loaded yet"
    private var boxAlphaLevel = -1
    /**
     * getBoxAlpha fills all three alpha fields in one pass, and only alphaLight is tested as the
     * marker, so the three are always loaded together.
     */
    private var alphaLight = -1f
    private var alphaMedium = -1f
    private var alphaDark = -1f

    /**
     * Palette for the home "color theme" mode: twelve color resources indexed by the stored
     * BG_HOME_COLOR_THEME value, so that value must lie in 0..11 or ArrayList.get throws
     * IndexOutOfBoundsException.
     */
    val predefinedBgColors: ArrayList<Int> = arrayListOf(
        R.color.clr_bg_predefined_0,
        R.color.clr_bg_predefined_1, R.color.clr_bg_predefined_2, R.color.clr_bg_predefined_3,
        R.color.clr_bg_predefined_4, R.color.clr_bg_predefined_5, R.color.clr_bg_predefined_6,
        R.color.clr_bg_predefined_7, R.color.clr_bg_predefined_8, R.color.clr_bg_predefined_9,
        R.color.clr_bg_predefined_10, R.color.clr_bg_predefined_11
    )

    /**
     * Selected weather icon set, loaded lazily by mapIconToSet. The values 2, 3 and 4 pick the
     * wic2, wic3 and wic4 sets, and any other value keeps the wic1 icons.
     */
    private var weatherIconsSet = -1

    /**
     * Writes a large-widget background into a RemoteViews image slot, using the same mapping as
     * getLargeWidgetDrawable; for example ("rain", false) gives bg_widget_large_rain_night.
     */
    fun setLargeWidgetBackground(views: RemoteViews, @IdRes resId: Int, value: String?, isDay: Boolean) {
        // The conditions that already name a time of day (clear-day, clear-night and both
        // partly-cloudy codes) ignore isDay, tornado reuses the thunderstorm art, and null or
        // unknown codes fall back to the cloudy day or night image.
        views.setImageViewResource(
            resId, when (value) {
                "partly-cloudy-night" -> R.drawable.bg_widget_large_partlycloudynight
                "thunderstorm" -> if (isDay) R.drawable.bg_widget_large_thunderstorm_day else R.drawable.bg_widget_large_thunderstorm_night
                "cloudy" -> if (isDay) R.drawable.bg_widget_large_cloudyday else R.drawable.bg_widget_large_cloudynight
                "clear-day" -> R.drawable.bg_widget_large_clearday
                "tornado" -> if (isDay) R.drawable.bg_widget_large_thunderstorm_day else R.drawable.bg_widget_large_thunderstorm_night
                "fog" -> if (isDay) R.drawable.bg_widget_large_fog else R.drawable.bg_widget_large_fog_night
                "rain" -> if (isDay) R.drawable.bg_widget_large_rain else R.drawable.bg_widget_large_rain_night
                "snow" -> if (isDay) R.drawable.bg_widget_large_snow else R.drawable.bg_widget_large_snow_night
                "wind" -> if (isDay) R.drawable.bg_widget_large_wind else R.drawable.bg_widget_large_wind_night
                "sleet" -> if (isDay) R.drawable.bg_widget_large_sleet else R.drawable.bg_widget_large_sleet_night
                "clear-night" -> R.drawable.bg_widget_large_clearnight
                "partly-cloudy-day" -> R.drawable.bg_widget_large_partlycloudyday
                else -> if (isDay) R.drawable.bg_widget_large_cloudyday else R.drawable.bg_widget_large_cloudynight
            }
        )
    }

    /**
     * Notification counterpart of setLargeWidgetBackground, with the same branch structure over
     * the bg_noti_small drawables.
     */
    fun setSmallNotiBackground(views: RemoteViews, @IdRes resId: Int, value: String?, isDay: Boolean) {
        // The fallbacks match the widget version: null or unknown codes give cloudy day or night,
        // and tornado shares the thunderstorm pair.
        views.setImageViewResource(
            resId, when (value) {
                "partly-cloudy-night" -> R.drawable.bg_noti_small_partlycloudynight
                "thunderstorm" -> if (isDay) R.drawable.bg_noti_small_thunderstorm_day else R.drawable.bg_noti_small_thunderstorm_night
                "cloudy" -> if (isDay) R.drawable.bg_noti_small_cloudyday else R.drawable.bg_noti_small_cloudynight
                "clear-day" -> R.drawable.bg_noti_small_clearday
                "tornado" -> if (isDay) R.drawable.bg_noti_small_thunderstorm_day else R.drawable.bg_noti_small_thunderstorm_night
                "fog" -> if (isDay) R.drawable.bg_noti_small_fog else R.drawable.bg_noti_small_fog_night
                "rain" -> if (isDay) R.drawable.bg_noti_small_rain else R.drawable.bg_noti_small_rain_night
                "snow" -> if (isDay) R.drawable.bg_noti_small_snow else R.drawable.bg_noti_small_snow_night
                "wind" -> if (isDay) R.drawable.bg_noti_small_wind else R.drawable.bg_noti_small_wind_night
                "sleet" -> if (isDay) R.drawable.bg_noti_small_sleet else R.drawable.bg_noti_small_sleet_night
                "clear-night" -> R.drawable.bg_noti_small_clearnight
                "partly-cloudy-day" -> R.drawable.bg_noti_small_partlycloudyday
                else -> if (isDay) R.drawable.bg_noti_small_cloudyday else R.drawable.bg_noti_small_cloudynight
            }
        )
    }

    /**
     * Sets the large-widget drawable in a RemoteViews slot and then resets the slot's color
     * filter.
     */
    fun setLargeWidgetIcon(views: RemoteViews, @IdRes resId: Int, value: String?, isDay: Boolean) {
        views.setImageViewResource(resId, getLargeWidgetDrawable(value, isDay))
        // RemoteViews calls ImageView.setColorFilter(int) by name. Passing the transparent color
        // replaces any tint the slot may carry, so the drawable keeps its own colors.
        views.setInt(resId, "setColorFilter", CommApplication.getAppContext().getColor(R.color.clr_transparent))
    }

    /**
     * In-app version of setLargeWidgetIcon, which works on a real View hierarchy instead of
     * RemoteViews.
     */
    fun setLargeImageView(
        view: View,
        @IdRes resId: Int,
        value: String?,
        isDay: Boolean
    ) {
        // If resId is not found under view, the call quietly does nothing, so a layout without
        // this id is not an error.
        val imageView = view.findViewById<ImageView>(resId) ?: return
        imageView.setImageResource(getLargeWidgetDrawable(value, isDay))
        // Alpha is forced to fully opaque, whatever alpha the view had before.
        imageView.alpha = 1f
    }

    /**
     * Small-widget counterpart of setLargeWidgetIcon; it picks from getSmallWidgetDrawable and
     * applies the same transparent color-filter reset.
     */
    fun setSmallWidgetIcon(views: RemoteViews, @IdRes resId: Int, value: String?, isDay: Boolean) {
        views.setImageViewResource(resId, getSmallWidgetDrawable(value, isDay))
        views.setInt(resId, "setColorFilter", CommApplication.getAppContext().getColor(R.color.clr_transparent))
    }

    /**
     * In-app counterpart of setSmallWidgetIcon; it returns silently when the id is absent and
     * leaves the image fully opaque.
     */
    fun setSmallImageView(
        view: View,
        @IdRes resId: Int,
        value: String?,
        isDay: Boolean
    ) {
        val imageView = view.findViewById<ImageView>(resId) ?: return
        imageView.setImageResource(getSmallWidgetDrawable(value, isDay))
        imageView.alpha = 1f
    }

    /**
     * Picks the home screen background from the stored BG_HOME_THEME_TYPE. Type 1 follows the
     * current weather, type 2 takes a palette entry, and any other stored value uses the remotely
     * configured default.
     */
    @DrawableRes
    fun getHomeBackground(value: String?, isDay: Boolean): Int =
        when (PrefsStore.getInt("BG_HOME_THEME_TYPE")) {
            1 -> getMainBackground(value, isDay)
            // This branch returns a color resource from predefinedBgColors rather than a drawable,
            // so callers of getHomeBackground must accept either kind of resource ID.
            2 -> getHomeColorTheme()
            else -> getDefaultBackground()
        }

    /**
     * Looks up the stored palette index directly, with no range check; for example, a stored 3
     * gives R.color.clr_bg_predefined_3.
     */
    fun getHomeColorTheme(): Int =
        predefinedBgColors[PrefsStore.getInt("BG_HOME_COLOR_THEME")]

    /**
     * The remote flag bg_default_type picks a background variant, where 2, 3 and 4 select variants
     * a, b and c. Any other value, including 0, 1 or a missing flag, gives bg_main_start.
     */
    @DrawableRes
    fun getDefaultBackground(): Int =
        when (FeatureFlags.getLong("bg_default_type")) {
            2L -> R.drawable.bg_main_variant_a
            3L -> R.drawable.bg_main_variant_b
            4L -> R.drawable.bg_main_variant_c
            else -> R.drawable.bg_main_start
        }

    /**
     * Full-screen weather background. Called with no arguments, the defaults (null, day) give
     * bg_main_start.
     */
    @DrawableRes
    fun getMainBackground(value: String? = null, isDay: Boolean = true): Int =
        when (value) {
            // Null and unknown codes both land on bg_main_start here, unlike the widget mappings,
            // which fall back to the cloudy images.
            null -> R.drawable.bg_main_start
            "partly-cloudy-night" -> R.drawable.bg_main_partlycloudynight
            "thunderstorm" -> if (isDay) R.drawable.bg_main_thunderstorm_day else R.drawable.bg_main_thunderstorm_night
            "cloudy" -> if (isDay) R.drawable.bg_main_cloudyday else R.drawable.bg_main_cloudynight
            "clear-day" -> R.drawable.bg_main_clearday
            "tornado" -> if (isDay) R.drawable.bg_main_thunderstorm_day else R.drawable.bg_main_thunderstorm_night
            "fog" -> if (isDay) R.drawable.bg_main_fog else R.drawable.bg_main_fog_night
            "rain" -> if (isDay) R.drawable.bg_main_rain else R.drawable.bg_main_rain_night
            "snow" -> if (isDay) R.drawable.bg_main_snow else R.drawable.bg_main_snow_night
            "wind" -> if (isDay) R.drawable.bg_main_wind else R.drawable.bg_main_wind_night
            "sleet" -> if (isDay) R.drawable.bg_main_sleet else R.drawable.bg_main_sleet_night
            "clear-night" -> R.drawable.bg_main_clearnight
            "partly-cloudy-day" -> R.drawable.bg_main_partlycloudyday
            else -> R.drawable.bg_main_start
        }

    /**
     * Drawable choice shared by setLargeWidgetIcon and setLargeImageView. For example, ("snow",
     * true) gives bg_widget_large_snow, and (null, false) gives bg_widget_large_cloudynight.
     */
    @DrawableRes
    fun getLargeWidgetDrawable(value: String?, isDay: Boolean): Int =
        when (value) {
            "partly-cloudy-night" -> R.drawable.bg_widget_large_partlycloudynight
            "thunderstorm" -> if (isDay) R.drawable.bg_widget_large_thunderstorm_day else R.drawable.bg_widget_large_thunderstorm_night
            "cloudy" -> if (isDay) R.drawable.bg_widget_large_cloudyday else R.drawable.bg_widget_large_cloudynight
            "clear-day" -> R.drawable.bg_widget_large_clearday
            "tornado" -> if (isDay) R.drawable.bg_widget_large_thunderstorm_day else R.drawable.bg_widget_large_thunderstorm_night
            "fog" -> if (isDay) R.drawable.bg_widget_large_fog else R.drawable.bg_widget_large_fog_night
            "rain" -> if (isDay) R.drawable.bg_widget_large_rain else R.drawable.bg_widget_large_rain_night
            "snow" -> if (isDay) R.drawable.bg_widget_large_snow else R.drawable.bg_widget_large_snow_night
            "wind" -> if (isDay) R.drawable.bg_widget_large_wind else R.drawable.bg_widget_large_wind_night
            "sleet" -> if (isDay) R.drawable.bg_widget_large_sleet else R.drawable.bg_widget_large_sleet_night
            "clear-night" -> R.drawable.bg_widget_large_clearnight
            "partly-cloudy-day" -> R.drawable.bg_widget_large_partlycloudyday
            else -> if (isDay) R.drawable.bg_widget_large_cloudyday else R.drawable.bg_widget_large_cloudynight
        }

    /**
     * Small-widget drawable choice. Here tornado maps to the day thunderstorm image whatever isDay
     * is, and unknown codes fall back to cloudy day or night.
     */
    @DrawableRes
    fun getSmallWidgetDrawable(value: String?, isDay: Boolean): Int =
        when (value) {
            "partly-cloudy-night" -> R.drawable.bg_widget_small_partlycloudynight
            "thunderstorm" -> if (isDay) R.drawable.bg_widget_small_thunderstorm_day else R.drawable.bg_widget_small_thunderstorm_night
            "cloudy" -> if (isDay) R.drawable.bg_widget_small_cloudyday else R.drawable.bg_widget_small_cloudynight
            "clear-day" -> R.drawable.bg_widget_small_clearday
            "tornado" -> R.drawable.bg_widget_small_thunderstorm_day
            "fog" -> if (isDay) R.drawable.bg_widget_small_fog else R.drawable.bg_widget_small_fog_night
            "rain" -> if (isDay) R.drawable.bg_widget_small_rain else R.drawable.bg_widget_small_rain_night
            "snow" -> if (isDay) R.drawable.bg_widget_small_snow else R.drawable.bg_widget_small_snow_night
            "wind" -> if (isDay) R.drawable.bg_widget_small_wind else R.drawable.bg_widget_small_wind_night
            "sleet" -> if (isDay) R.drawable.bg_widget_small_sleet else R.drawable.bg_widget_small_sleet_night
            "clear-night" -> R.drawable.bg_widget_small_clearnight
            "partly-cloudy-day" -> R.drawable.bg_widget_small_partlycloudyday
            else -> if (isDay) R.drawable.bg_widget_small_cloudyday else R.drawable.bg_widget_small_cloudynight
        }

    /**
     * The id is a phase name followed by a step number. Waxing phases use the right-side icons in
     * ascending order: Crescent 1 through 5 give right_0 through right_4, First Quarter gives
     * right_5, and Gibbous 1 through 5 give right_6 through right_10. Waning phases use the left
     * side in descending order, so Waning Gibbous 1 gives left_10 and Waning Crescent 5 gives
     * left_0. Any id not listed gets the new-moon icon.
     */
    @DrawableRes
    fun getMoonPhaseIcon(id: String): Int =
        when (id) {
            "Waxing Gibbous 1" -> R.drawable.svg_moon_phase_right_6
            "Waxing Gibbous 2" -> R.drawable.svg_moon_phase_right_7
            "Waxing Gibbous 3" -> R.drawable.svg_moon_phase_right_8
            "Waxing Gibbous 4" -> R.drawable.svg_moon_phase_right_9
            "Waxing Gibbous 5" -> R.drawable.svg_moon_phase_right_10
            "Waxing Crescent 1" -> R.drawable.svg_moon_phase_right_0
            "Waxing Crescent 2" -> R.drawable.svg_moon_phase_right_1
            "Waxing Crescent 3" -> R.drawable.svg_moon_phase_right_2
            "Waxing Crescent 4" -> R.drawable.svg_moon_phase_right_3
            "Waxing Crescent 5" -> R.drawable.svg_moon_phase_right_4
            "Waning Gibbous 1" -> R.drawable.svg_moon_phase_left_10
            "Waning Gibbous 2" -> R.drawable.svg_moon_phase_left_9
            "Waning Gibbous 3" -> R.drawable.svg_moon_phase_left_8
            "Waning Gibbous 4" -> R.drawable.svg_moon_phase_left_7
            "Waning Gibbous 5" -> R.drawable.svg_moon_phase_left_6
            "Waning Crescent 1" -> R.drawable.svg_moon_phase_left_4
            "Waning Crescent 2" -> R.drawable.svg_moon_phase_left_3
            "Waning Crescent 3" -> R.drawable.svg_moon_phase_left_2
            "Waning Crescent 4" -> R.drawable.svg_moon_phase_left_1
            "Waning Crescent 5" -> R.drawable.svg_moon_phase_left_0
            "First Quarter 0" -> R.drawable.svg_moon_phase_right_5
            "Third Quarter 0" -> R.drawable.svg_moon_phase_left_5
            "Full Moon 0" -> R.drawable.svg_moon_phase_full_moon
            else -> R.drawable.svg_moon_phase_new_moon
        }

    /**
     * Gives the localized phase name for the same ids as getMoonPhaseIcon. All five steps of a
     * phase share one string, and any unlisted id reads as new moon.
     */
    @StringRes
    fun getMoonPhaseName(id: String): Int =
        when (id) {
            "Waxing Gibbous 1", "Waxing Gibbous 2", "Waxing Gibbous 3", "Waxing Gibbous 4", "Waxing Gibbous 5" -> R.string.waxing_gibbous
            "Waxing Crescent 1", "Waxing Crescent 2", "Waxing Crescent 3", "Waxing Crescent 4", "Waxing Crescent 5" -> R.string.waxing_crescent
            "Waning Gibbous 1", "Waning Gibbous 2", "Waning Gibbous 3", "Waning Gibbous 4", "Waning Gibbous 5" -> R.string.waning_gibbous
            "Waning Crescent 1", "Waning Crescent 2", "Waning Crescent 3", "Waning Crescent 4", "Waning Crescent 5" -> R.string.waning_crescent
            "First Quarter 0" -> R.string.first_quarter
            "Third Quarter 0" -> R.string.third_quarter
            "Full Moon 0" -> R.string.full_moon
            else -> R.string.new_moon
        }

    /**
     * Notification icons come mostly from the fixed wic4 set, except that clear-day and
     * partly-cloudy-day use their own svg_noti_wic drawables. The result does not go through
     * mapIconToSet, so the user's icon-set choice does not affect it.
     */
    @DrawableRes
    fun getNotiWeatherIcon(value: String?): Int =
        when (value) {
            "partly-cloudy-night" -> R.drawable.svg_wic4_partly_cloudy_night
            "thunderstorm" -> R.drawable.svg_wic4_thunderstorm
            "cloudy" -> R.drawable.svg_wic4_cloudy
            "clear-day" -> R.drawable.svg_noti_wic_clear_day
            "tornado" -> R.drawable.svg_wic4_tornado
            "fog" -> R.drawable.svg_wic4_fog
            "rain" -> R.drawable.svg_wic4_rain
            "snow" -> R.drawable.svg_wic4_snow
            "wind" -> R.drawable.svg_wic4_wind
            "sleet" -> R.drawable.svg_wic4_sleet
            "clear-night" -> R.drawable.svg_wic4_clear_night
            "partly-cloudy-day" -> R.drawable.svg_noti_wic_partly_cloudy_day
            else -> R.drawable.svg_wic4_cloudy
        }

    /**
     * Gives the in-app icon for a condition code in the user's chosen icon set.
     */
    @DrawableRes
    fun getWeatherIcon(value: String?): Int {
        // The base choice always comes from the wic1 set, because mapIconToSet only recognizes
        // wic1 IDs as keys for switching sets.
        val icon: Int = when (value) {
            "partly-cloudy-night" -> R.drawable.svg_wic1_partly_cloudy_night
            "thunderstorm" -> R.drawable.svg_wic1_thunderstorm
            "cloudy" -> R.drawable.svg_wic1_cloudy
            "clear-day" -> R.drawable.svg_wic1_clear_day
            "tornado" -> R.drawable.svg_wic1_tornado
            "fog" -> R.drawable.svg_wic1_fog
            "rain" -> R.drawable.svg_wic1_rain
            "snow" -> R.drawable.svg_wic1_snow
            "wind" -> R.drawable.svg_wic1_wind
            "sleet" -> R.drawable.svg_wic1_sleet
            "clear-night" -> R.drawable.svg_wic1_clear_night
            "partly-cloudy-day" -> R.drawable.svg_wic1_partly_cloudy_day
            else -> {
                // Unknown non-empty condition codes are reported to Crashlytics
                if (!value.isNullOrEmpty()) {
                    // A breadcrumb log line is written before the non-fatal report, so the report
                    // also carries the raw value. The exception message includes the device's
                    // current language code.
                    Firebase.crashlytics.log("OriginalValue $value")
                    Firebase.crashlytics.recordException(
                        CustomLogException(
                            "Translate error ${Locale.getDefault().language} $value",
                            "com.weather.radar_maps.accurate.chanel.utils.UIUtils",
                            "Language ${Locale.getDefault().language}",
                            "UIUtils.kt",
                            286
                        )
                    )
                }
                // Null, empty and unknown codes all get the cloudy icon; only the non-empty
                // unknown ones are reported.
                R.drawable.svg_wic1_cloudy
            }
        }
        // For example, with set 2 selected, "rain" becomes svg_wic1_rain and then svg_wic2_rain.
        return mapIconToSet(icon)
    }

    /**
     * Converts a wic1 icon ID to the matching icon of the selected set. Any ID outside the
     * fourteen wic1 entries, such as a wic4 notification icon, is returned unchanged, so calling
     * this on an already mapped icon is harmless.
     */
    @DrawableRes
    fun mapIconToSet(@DrawableRes icon: Int): Int {
        // A negative value means the setting has not been loaded. If the store itself returns a
        // negative number, the field stays negative and the store is read again on the next call.
        if (weatherIconsSet < 0) {
            weatherIconsSet = PrefsStore.getInt("PREF_WEATHER_ICONS_SET")
        }
        // The values 0, 1 and any other value outside 2..4 leave the wic1 icon as it is.
        return when (weatherIconsSet) {
            // In each of the sets 2, 3 and 4, the sunrise and sunset progress icons are swapped
            // along with the weather icons, which getSunProgressIcon depends on.
            2 -> {
                when (icon) {
                    R.drawable.svg_wic1_clear_day -> R.drawable.svg_wic2_clear_day
                    R.drawable.svg_wic1_clear_night -> R.drawable.svg_wic2_clear_night
                    R.drawable.svg_wic1_cloudy -> R.drawable.svg_wic2_cloudy
                    R.drawable.svg_wic1_fog -> R.drawable.svg_wic2_fog
                    R.drawable.svg_wic1_partly_cloudy_day -> R.drawable.svg_wic2_partly_cloudy_day
                    R.drawable.svg_wic1_partly_cloudy_night -> R.drawable.svg_wic2_partly_cloudy_night
                    R.drawable.svg_wic1_rain -> R.drawable.svg_wic2_rain
                    R.drawable.svg_wic1_sleet -> R.drawable.svg_wic2_sleet
                    R.drawable.svg_wic1_snow -> R.drawable.svg_wic2_snow
                    R.drawable.svg_wic1_sun_rise_progress -> R.drawable.svg_wic2_sun_rise_progress
                    R.drawable.svg_wic1_sun_set_progress -> R.drawable.svg_wic2_sun_set_progress
                    R.drawable.svg_wic1_thunderstorm -> R.drawable.svg_wic2_thunderstorm
                    R.drawable.svg_wic1_tornado -> R.drawable.svg_wic2_tornado
                    R.drawable.svg_wic1_wind -> R.drawable.svg_wic2_wind
                    else -> icon
                }
            }
            3 -> {
                when (icon) {
                    R.drawable.svg_wic1_clear_day -> R.drawable.svg_wic3_clear_day
                    R.drawable.svg_wic1_clear_night -> R.drawable.svg_wic3_clear_night
                    R.drawable.svg_wic1_cloudy -> R.drawable.svg_wic3_cloudy
                    R.drawable.svg_wic1_fog -> R.drawable.svg_wic3_fog
                    R.drawable.svg_wic1_partly_cloudy_day -> R.drawable.svg_wic3_partly_cloudy_day
                    R.drawable.svg_wic1_partly_cloudy_night -> R.drawable.svg_wic3_partly_cloudy_night
                    R.drawable.svg_wic1_rain -> R.drawable.svg_wic3_rain
                    R.drawable.svg_wic1_sleet -> R.drawable.svg_wic3_sleet
                    R.drawable.svg_wic1_snow -> R.drawable.svg_wic3_snow
                    R.drawable.svg_wic1_sun_rise_progress -> R.drawable.svg_wic3_sun_rise_progress
                    R.drawable.svg_wic1_sun_set_progress -> R.drawable.svg_wic3_sun_set_progress
                    R.drawable.svg_wic1_thunderstorm -> R.drawable.svg_wic3_thunderstorm
                    R.drawable.svg_wic1_tornado -> R.drawable.svg_wic3_tornado
                    R.drawable.svg_wic1_wind -> R.drawable.svg_wic3_wind
                    else -> icon
                }
            }
            4 -> {
                when (icon) {
                    R.drawable.svg_wic1_clear_day -> R.drawable.svg_wic4_clear_day
                    R.drawable.svg_wic1_clear_night -> R.drawable.svg_wic4_clear_night
                    R.drawable.svg_wic1_cloudy -> R.drawable.svg_wic4_cloudy
                    R.drawable.svg_wic1_fog -> R.drawable.svg_wic4_fog
                    R.drawable.svg_wic1_partly_cloudy_day -> R.drawable.svg_wic4_partly_cloudy_day
                    R.drawable.svg_wic1_partly_cloudy_night -> R.drawable.svg_wic4_partly_cloudy_night
                    R.drawable.svg_wic1_rain -> R.drawable.svg_wic4_rain
                    R.drawable.svg_wic1_sleet -> R.drawable.svg_wic4_sleet
                    R.drawable.svg_wic1_snow -> R.drawable.svg_wic4_snow
                    R.drawable.svg_wic1_sun_rise_progress -> R.drawable.svg_wic4_sun_rise_progress
                    R.drawable.svg_wic1_sun_set_progress -> R.drawable.svg_wic4_sun_set_progress
                    R.drawable.svg_wic1_thunderstorm -> R.drawable.svg_wic4_thunderstorm
                    R.drawable.svg_wic1_tornado -> R.drawable.svg_wic4_tornado
                    R.drawable.svg_wic1_wind -> R.drawable.svg_wic4_wind
                    else -> icon
                }
            }
            else -> icon
        }
    }

    /**
     * Gives the sunrise or sunset progress icon in the selected set by passing the wic1 version
     * through mapIconToSet.
     */
    @DrawableRes
    fun getSunProgressIcon(isSunRise: Boolean): Int = mapIconToSet(if (isSunRise) R.drawable.svg_wic1_sun_rise_progress else R.drawable.svg_wic1_sun_set_progress)

    /**
     * Gives the opacity for content boxes. An explicit boxTransparentLevel overrides the stored
     * level, so getBoxAlpha(2) returns the medium alpha whatever the user picked. Levels 1 to 3
     * map to the light, medium and dark resource values, and any other level gives 0.5.
     */
    fun getBoxAlpha(boxTransparentLevel: Int? = null): Float {
        // The stored level is loaded on the first call even when an explicit level is passed, so
        // getBoxAlphaLevel is filled afterwards.
        if (boxAlphaLevel < 0) {
            boxAlphaLevel = PrefsStore.getInt("BG_BOX_ALPHA_LEVEL")
        }
        // TypedValue.getFloat reads the raw resource data as a float, so these resources must hold
        // float values even though they are declared under R.integer. Passing true to getValue
        // resolves references to their final values.
        if (alphaLight < 0f) {
            val outValue = TypedValue()
            CommApplication.getAppContext().resources.getValue(R.integer.box_alpha_light, outValue, true)
            alphaLight = outValue.float
            val outValueMedium = TypedValue()
            CommApplication.getAppContext().resources.getValue(R.integer.box_alpha_medium, outValueMedium, true)
            alphaMedium = outValueMedium.float
            val outValueDark = TypedValue()
            CommApplication.getAppContext().resources.getValue(R.integer.box_alpha_dark, outValueDark, true)
            alphaDark = outValueDark.float
        }
        // A null argument selects the cached stored level, which is still -1 only if PrefsStore
        // returned a negative value, and in that case the result is 0.5.
        return when (boxTransparentLevel ?: boxAlphaLevel) {
            1 -> alphaLight
            2 -> alphaMedium
            3 -> alphaDark
            else -> 0.5f
        }
    }

    /**
     * Returns the raw cache, which is -1 until getBoxAlpha or setBoxAlphaLevel has run.
     */
    fun getBoxAlphaLevel(): Int = boxAlphaLevel

    /**
     * Only the in-memory copy changes. Nothing here writes PrefsStore, and later getBoxAlpha calls
     * use this value without reading the store.
     */
    fun setBoxAlphaLevel(value: Int) {
        boxAlphaLevel = value
    }

    /**
     * Returns the raw cache, which is -1 until mapIconToSet or setWeatherIconsSet has run.
     */
    fun getWeatherIconsSet(): Int = weatherIconsSet

    /**
     * Changes the icon set used by later mapIconToSet calls without touching PrefsStore. Icon IDs
     * already handed out keep their old set.
     */
    fun setWeatherIconsSet(value: Int) {
        weatherIconsSet = value
    }

    /**
     * Random(int).nextInt(500) yields 0..499, so the delay is 500..999 milliseconds, inclusive.
     */
    fun getRandomDelay(): Long = (Random().nextInt(500) + 500).toLong()

    /**
     * Maps an English condition description to a localized string, using the given context or, if
     * it is null, the application context.
     */
    fun translateCondition(value: String?, contextNullable: Context?): String {
        // Null input gives an empty string rather than null.
        if (value == null) return ""
        // The trim removes leading and trailing characters up to and including space, which covers
        // control characters, and then drops one trailing period; for example, " Light rain. "
        // becomes "Light rain".
        val condition = value.trim { it <= ' ' }.removeSuffix(".")
        // Input that is only whitespace or a lone period, such as ".", also returns an empty
        // string.
        if (condition.isEmpty()) return ""

        // Strings are loaded from the caller's context when one is given, so that context's
        // resources and locale decide the translated text.
        val translated = (contextNullable ?: CommApplication.getAppContext()).run {
            // Kotlin's lowercase() uses the root locale, so matching does not change with the
            // device language. Unmatched text yields an empty string, which the return replaces
            // with the original untrimmed value before passing it to StringUtils.capitalizeFirst.
            when (condition.lowercase()) {
                "sunny" -> getString(R.string.openwt_Sunny2)
                "mostly clear" -> getString(R.string.openwt_mostlyclear)
                "mostly sunny" -> getString(R.string.openwt2_mostly_sunny)
                "windy" -> getString(R.string.openwt_windy)
                "mist" -> getString(R.string.openwt_Mist)
                "clear" -> getString(R.string.openwt_Clear2)
                "clear sky" -> getString(R.string.openwt_Clear_sky)
                "humid" -> getString(R.string.openwt_Humid2)
                "sand" -> getString(R.string.openwt2_sand)
                "snow" -> getString(R.string.openwt_Snow2)
                "rain" -> getString(R.string.openwt_Rain2)
                "foggy" -> getString(R.string.openwt_Foggy2)
                "dust" -> getString(R.string.openwt2_dust)
                "haze" -> getString(R.string.openwt_Haze)
                "smoke" -> getString(R.string.openwt_smoke)
                "few clouds" -> getString(R.string.openwt_Few_clouds)
                "scattered clouds" -> getString(R.string.openwt_Scattered_clouds)
                "broken clouds" -> getString(R.string.openwt_Broken_clouds)
                "partly sunny" -> getString(R.string.openwt2_partly_sunny)
                "mostly cloudy" -> getString(R.string.openwt_Mostly_Cloudy2)
                "overcast" -> getString(R.string.openwt_Overcast2)
                "overcast clouds" -> getString(R.string.openwt_Overcast_clouds2)
                "moderate or heavy snow with thunder" -> getString(R.string.openwt_Moderate_or_heavy_snow_with_thunder)
                "patchy light snow with thunder" -> getString(R.string.openwt_Patchy_light_snow_with_thunder)
                "light snow showers" -> getString(R.string.openwt_light_snow_showers)
                "moderate or heavy rain with thunder" -> getString(R.string.openwt_moderate_heavy_rain_thunder)
                "blowing snow" -> getString(R.string.openwt_Blowing_snow)
                "blizzard" -> getString(R.string.openwt_Blizzard)
                "moderate or heavy snow showers" -> getString(R.string.openwt_Moderate_or_heavy_snow_showers)
                "heavy snow" -> getString(R.string.openwt_Heavy_snow)
                "moderate snow" -> getString(R.string.openwt_Moderate_snow)
                "light snow" -> getString(R.string.openwt_Light_snow2)
                "patchy light snow" -> getString(R.string.openwt_Patchy_light_snow)
                "patchy snow possible" -> getString(R.string.openwt_Patchy_snow_possible)
                "moderate or heavy rain shower" -> getString(R.string.openwt_Moderate_or_heavy_rain_shower)
                "thundery outbreaks possible" -> getString(R.string.openwt_Thundery_outbreaks_possible)
                "heavy rain at times" -> getString(R.string.openwt_Heavy_rain_at_times)
                "moderate rain at times" -> getString(R.string.openwt_Moderate_rain_at_times)
                "patchy moderate snow" -> getString(R.string.openwt_Patchy_moderate_snow)
                "patchy heavy snow" -> getString(R.string.openwt_Patchy_heavy_snow)
                "moderate or heavy sleet" -> getString(R.string.openwt_Moderate_or_heavy_sleet)
                "moderate or heavy sleet showers" -> getString(R.string.openwt_Moderate_or_heavy_sleet_showers)
                "light sleet showers" -> getString(R.string.openwt_Light_sleet_showers)
                "patchy sleet possible" -> getString(R.string.openwt_Patchy_sleet_possible)
                "patchy light rain with thunder" -> getString(R.string.openwt_Patchy_light_rain_with_thunder)
                "light rain shower" -> getString(R.string.openwt_Light_rain_shower)
                "drizzle or light rain" -> getString(R.string.openwt_drizzle_or_light_rain)
                "drizzle" -> getString(R.string.txt_dizzle)
                "extreme rain" -> getString(R.string.openwt2_extreme_rain)
                "patchy rain possible" -> getString(R.string.openwt_Patchy_rain_possible)
                "possible light rain" -> getString(R.string.openwt_Possible_Light_Rain2)
                "patchy light drizzle" -> getString(R.string.openwt_Patchy_light_drizzle)
                "possible light rain and humid" -> getString(R.string.openwt_Possible_Light_Rain_and_Humid)
                "light rain" -> getString(R.string.openwt_Light_rain2)
                "light drizzle" -> getString(R.string.openwt_Light_drizzle)
                "light sleet" -> getString(R.string.openwt_Light_sleet)
                "patchy light rain" -> getString(R.string.openwt_Patchy_light_rain)
                "moderate rain" -> getString(R.string.openwt_Moderate_rain)
                "heavy intensity rain" -> getString(R.string.openwt_Heavy_intensity_rain)
                "very heavy rain" -> getString(R.string.openwt_very_heavy_rain)
                "light intensity drizzle" -> getString(R.string.openwt_light_intensity_drizzle)
                "humid and overcast" -> getString(R.string.openwt_Humid_and_Overcast)
                "rain and humid" -> getString(R.string.openwt_Rain_and_Humid)
                "rain and snow" -> getString(R.string.openwt_Rain_and_snow)
                "rain and breezy" -> getString(R.string.txt_rain_breezy)
                "hot" -> getString(R.string.openwt_hot)
                "humid and partly cloudy" -> getString(R.string.openwt_Humid_and_Partly_Cloudy)
                "humid and mostly cloudy" -> getString(R.string.openwt_Humid_and_Mostly_Cloudy)
                "thunderstorm" -> getString(R.string.openwt_thunderstorms)
                "thunderstorms" -> getString(R.string.openwt_thunderstorms)
                "partly cloudy" -> getString(R.string.openwt_Partly_cloudy2)
                "cloudy" -> getString(R.string.openwt_Cloudy2)
                "fog" -> getString(R.string.openwt_Fog2)
                "heavy rain" -> getString(R.string.openwt_Heavy_rain2)
                "freezing fog" -> getString(R.string.openwt_Freezing_fog)
                "light freezing rain" -> getString(R.string.openwt_Light_freezing_rain)
                "torrential rain shower" -> getString(R.string.openwt_Torrential_rain_shower)

                "mostly cloudy w/ t-storms" -> getString(R.string.openwt2_mostly_cloudy_with_thunderstorms)
                "mostly cloudy w/ showers" -> getString(R.string.openwt2_mostly_cloudy_with_showers)
                "mostly cloudy throughout the day" -> getString(R.string.openwt2_mostly_cloudy_throughout_the_day)
                "partly cloudy w/ showers" -> getString(R.string.openwt2_partly_cloudy_with_showers)
                "humid and partly cloudy throughout the day" -> getString(R.string.openwt2_humid_and_partly_cloudy_throughout_the_day)
                "humid throughout the day" -> getString(R.string.openwt2_humid_throughout_the_day)
                "partly sunny w/ t-storms" -> getString(R.string.openwt2_partly_sunny_with_thunderstorms)
                "partly sunny w/ showers" -> getString(R.string.openwt2_partly_sunny_with_showers)
                "some clouds" -> getString(R.string.openwt2_some_clouds)
                "clouds and sun" -> getString(R.string.openwt2_clouds_and_sun)
                "clear throughout the day" -> getString(R.string.openwt2_clear_throughout_the_day)
                "partly cloudy throughout the day" -> getString(R.string.openwt2_partly_cloudy_throughout_the_day)
                "overcast throughout the day" -> getString(R.string.openwt2_overcast_throughout_the_day)
                "intermittent clouds" -> getString(R.string.openwt2_intermittent_clouds)
                "hazy sunshine" -> getString(R.string.openwt2_hazy_sunshine)
                "hazy moonlight" -> getString(R.string.openwt2_hazy_moonlight)
                "possible light rain in the morning and overnight" -> getString(R.string.openwt2_possible_light_rain_in_the_morning_and_overnight)
                "rain in the evening and overnight" -> getString(R.string.openwt2_rain_in_the_evening_and_overnight)
                "rain throughout the day" -> getString(R.string.openwt2_rain_throughout_the_day)
                "drizzle rain" -> getString(R.string.openwt2_drizzle_rain)
                "rain and humid throughout the day" -> getString(R.string.openwt2_rain_and_humid_throughout_the_day)
                "cloudy, overcast conditions" -> getString(R.string.openwt2_cloudy_overcast_conditions)
                "possible light rain in the morning" -> getString(R.string.openwt2_possible_light_rain_in_the_morning)
                "rain in the morning" -> getString(R.string.openwt2_rain_in_the_morning)
                "possible light rain in the evening" -> getString(R.string.openwt2_possible_light_rain_in_the_evening)
                "breezy" -> getString(R.string.openwt2_breezy)
                "light intensity shower rain" -> getString(R.string.openwt2_light_intensity_shower_rain)
                "light intensity drizzle rain" -> getString(R.string.openwt2_light_intensity_drizzle_rain)
                "shower rain" -> getString(R.string.openwt2_shower_rain)
                "heavy intensity shower rain" -> getString(R.string.openwt2_heavy_intensity_shower_rain)
                "thunderstorm with light rain" -> getString(R.string.openwt2_thunderstorm_with_light_rain)
                "thunderstorm with rain" -> getString(R.string.openwt2_thunderstorm_with_rain)
                "thunderstorm with heavy rain" -> getString(R.string.openwt2_thunderstorm_with_heavy_rain)
                "light thunderstorm" -> getString(R.string.openwt2_light_thunderstorm)
                "thunderstorm with drizzle" -> getString(R.string.openwt2_thunderstorm_with_drizzle)
                "showers" -> getString(R.string.openwt2_showers)
                "light shower snow" -> getString(R.string.openwt_light_snow_showers)

                else -> ""
            }
        }
        // Conditions without a translation keep the original text
        return StringUtils.capitalizeFirst(translated.ifEmpty { value })
    }
}
