package com.weather.radar_maps.accurate.chanel.view_presenter.homes_sub

import alvirix.module.common.CommApplication
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import com.weather.radar_maps.accurate.chanel.R
import com.weather.radar_maps.accurate.chanel.shared.models.weather.Currently
import com.weather.radar_maps.accurate.chanel.utils.WeatherUiUtils
import java.util.TimeZone
import kotlin.math.pow
import weather.UnitSettings

// Text, colour and background helpers of the current-weather header (HomesSubFragment.updateUI).
// Temperatures arrive in Fahrenheit and wind speeds in mph, like everywhere else in the model.

/** A temperature as the header shows it, in the unit chosen in the settings, e.g. "21°". */
fun formatTempC(context: Context?, fahrenheit: Double): String = UnitSettings.formatTemperature(fahrenheit, false)

/** A temperature with its unit, for screen readers, e.g. "21°C". */
fun formatCelsius(context: Context?, fahrenheit: Double): String = UnitSettings.formatTemperature(fahrenheit)

/** A label without trailing punctuation other than a point, e.g. "Feels like:" gives "Feels like". */
fun endWithLetterOrPoint(label: String?): String = label.orEmpty().trimEnd { !it.isLetterOrDigit() && it != '.' }

/** A content description read as one sentence: it ends with a point. */
fun String.contentDescription(): String = trim().let { if (it.isEmpty() || it.endsWith(".")) it else "$it." }

/** The localised condition of a weather icon code, e.g. "partly-cloudy-day" gives "Partly cloudy". */
fun getWeatherCondition(context: Context?, icon: String): String =
    WeatherUiUtils.translateCondition(icon.removeSuffix("-day").removeSuffix("-night").replace('-', ' '), context)

/** Warm temperatures (86 °F, 30 °C and above) in the high colour, cold ones (50 °F, 10 °C and below) in the low one. */
fun getColorTemp(context: Context?, fahrenheit: Double): Int {
    val ctx = context ?: CommApplication.getAppContext()
    return when {
        fahrenheit >= 86.0 -> ctx.getColor(R.color.clr_high_temp)
        fahrenheit <= 50.0 -> ctx.getColor(R.color.clr_low_temp)
        else -> ctx.getColor(R.color.clr_white)
    }
}

/** The offset of a time zone id, e.g. "Asia/Bangkok" gives "GMT+07:00"; empty without an id. */
fun getTimeZone(timezone: String?): String =
    if (timezone.isNullOrEmpty()) "" else TimeZone.getTimeZone(timezone).getDisplayName(false, TimeZone.SHORT)

/** Text over rain, sleet or snow takes the precipitation colour of the app, other text stays white. */
fun getForegroundColor(icon: String?): Int {
    val ctx = CommApplication.getAppContext()
    return when (icon) {
        "rain", "sleet", "thunderstorm" -> ctx.getColor(R.color.clr_rain_chance)
        "snow" -> ctx.getColor(R.color.clr_snow_chance)
        else -> Color.WHITE
    }
}

/** A solid background of [color] with the eight corner radii of GradientDrawable, in pixels. */
fun View.setBackgroundWithCorners(color: Int, radii: FloatArray) {
    background = GradientDrawable().apply {
        setColor(color)
        cornerRadii = radii
    }
}

/**
 * The wind chill in °F by the formula of the US National Weather Service, which holds from 3 mph
 * of wind at 50 °F or colder; otherwise the air temperature.
 */
val Currently.windChill: Double
    get() {
        if (temperature > 50.0 || windSpeed < 3.0) return temperature
        val v = windSpeed.pow(0.16)
        return 35.74 + 0.6215 * temperature - 35.75 * v + 0.4275 * temperature * v
    }
