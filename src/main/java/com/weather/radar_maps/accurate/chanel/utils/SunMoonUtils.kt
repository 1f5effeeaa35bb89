/*
 * Time-of-day and moon helpers with no shared state. Offset and timestamp formatting use the
 * device's default zone. moonPhase turns a date into a phase name from the buildMoonPhases table,
 * a percentage, and a flag that is true in the first half of the cycle. isDaytime and
 * isDaytimeForWidget apply the same day-shifting test to sunrise and sunset from weather or widget
 * data, read the system clock on each call, and answer true when data is missing or fails.
 */
package com.weather.radar_maps.accurate.chanel.utils

import com.weather.radar_maps.accurate.chanel.shared.models.weather.WeatherEntity
import com.weather.radar_maps.accurate.chanel.widgets.WidgetData
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.base.BaseDateTime
import java.text.SimpleDateFormat
import java.time.Duration
import java.time.LocalDate
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

object SunMoonUtils {

    /**
     * The GMT calendar only supplies the current instant. SimpleDateFormat formats it in the
     * default zone, so the result is that zone's offset, such as "+0530".
     */
    fun getGmtOffset(): String {
        val c = Calendar.getInstance(TimeZone.getTimeZone("GMT"), Locale.getDefault())
        return SimpleDateFormat("Z").format(c.time)
    }

    /**
     * Any value whose text is not a whole number becomes 0, the epoch. An Int 1000 works, but a
     * Double prints as "1.5E12" and fails.
     */
    fun formatTimestamp(dateTimeInMilliseconds: Any, format: String): String {
        val miliSeconds = "$dateTimeInMilliseconds".toLongOrNull() ?: 0L
        val sdf = SimpleDateFormat(format)
        return sdf.format(miliSeconds)
    }

    fun moonPhase(
        date: LocalDate
    ): Triple<String, Double, Boolean> {
        val reference = LocalDate.of(2021, 1, 13)

        val lunarOrbitDuration = 29.53058770576
        // Whole days since the fixed reference day, expressed in lunar cycles; dates before that
        // day give negative values.
        val daysSinceNew: Double =
            Duration.between(reference.atStartOfDay(), date.atStartOfDay()).toDays() / lunarOrbitDuration

        // The fractional cycle times the cycle length gives the age in days, from 0 to 29.53. For
        // example, 45 days later is 1.5238 cycles, which gives a phase of about 15.47. Before the
        // reference day the age is negative, so the name is empty, the percentage is -1 and light
        // is false.
        val phase = (daysSinceNew - daysSinceNew.toInt()) * lunarOrbitDuration

        // Both branches run the same lookup with exclusive lower bounds, so a phase of exactly 0
        // matches no entry and the name becomes empty.
        val name = when {
            0.0 <= phase && phase <= 14.765294 ->
                buildMoonPhases()
                    .firstOrNull { (it.second.first) < phase && phase <= it.second.second }
                    ?.first

            14.765294 <= phase && phase <= 29.530588 ->
                buildMoonPhases()
                    .firstOrNull { (it.second.first) < phase && phase <= it.second.second }
                    ?.first

            else -> ""
        }

        // Rises linearly from 0 to 100 over the first half and falls back over the second; a
        // 15.47-day phase gives about 95.2.
        val percentage = when {
            0.0 <= phase && phase <= 14.765294 ->
                ((phase - 0.0) / (14.765294 - 0.0)) * 100

            14.765294 <= phase && phase <= 29.530588 ->
                ((29.530588 - phase) / (29.530588 - 14.765294)) * 100

            else -> -1.0
        }

        val light = when {
            0.0 <= phase && phase <= 14.765294 -> true

            14.765294 < phase -> false

            14.765294 == phase -> false

            else -> false
        }

        return Triple(name ?: "", percentage, light)
    }

    /**
     * The table is rebuilt on each call. Its ranges are ordered and contiguous from 0 to
     * 29.530588, so the first match is the only match.
     */
    fun buildMoonPhases(): List<Pair<String, Pair<Double, Double>>> {
        return buildList {
            add("New Moon 0" to (0.0 to 1.0))
            add("Waxing Crescent 1" to (1.0 to 2.0765294))
            add("Waxing Crescent 2" to (2.0765294 to 3.1530588))
            add("Waxing Crescent 3" to (3.1530588 to 4.2295882))
            add("Waxing Crescent 4" to (4.2295882 to 5.3061176))
            add("Waxing Crescent 5" to (5.3061176 to 6.382647))

            add("First Quarter 0" to (6.382647 to 8.382647))
            add("Waxing Gibbous 1" to (8.382647 to 9.4591764))
            add("Waxing Gibbous 2" to (9.4591764 to 10.5357058))
            add("Waxing Gibbous 3" to (10.5357058 to 11.6122352))
            add("Waxing Gibbous 4" to (11.6122352 to 12.6887646))
            add("Waxing Gibbous 5" to (12.6887646 to 13.765294))

            add("Full Moon 0" to (13.765294 to 15.765294))
            add("Waning Gibbous 1" to (15.765294 to 16.8418234))
            add("Waning Gibbous 2" to (16.8418234 to 17.9183528))
            add("Waning Gibbous 3" to (17.9183528 to 18.9948822))
            add("Waning Gibbous 4" to (18.9948822 to 20.0714116))
            add("Waning Gibbous 5" to (20.0714116 to 21.147941))

            add("Third Quarter 0" to (21.147941 to 23.147941))
            add("Waning Crescent 1" to (23.147941 to 24.2244704))
            add("Waning Crescent 2" to (24.2244704 to 25.3019998))
            add("Waning Crescent 3" to (25.3019998 to 26.3785292))
            add("Waning Crescent 4" to (26.3785292 to 27.4550586))
            add("Waning Crescent 5" to (27.4550586 to 28.530588))
            add("New Moon 1" to (28.530588 to 29.530588))
        }
    }

    /**
     * Null data counts as daytime. A missing daily list or first entry makes the !! or index
     * throw, which is also answered with true.
     */
    fun isDaytime(weatherEntity: WeatherEntity?): Boolean {
        if (weatherEntity == null) return true

        return try {
            val timezone: DateTimeZone =
                DateTimeZone.forOffsetMillis(weatherEntity.offsetInt)
            val sunriseDt = DateTime(
                weatherEntity.daily!!.data!![0].sunriseTime * 1000L,
                timezone
            )

            val sunsetDt = DateTime(
                weatherEntity.daily!!.data!![0].sunsetTime * 1000L,
                timezone
            )

            var sunriseDate = sunriseDt.millis
            var sunsetDate = sunsetDt.millis

            // When sunrise falls after sunset, sunset is moved a day later so the window runs
            // forward from sunrise.
            if (sunriseDate > sunsetDate) {
                sunsetDate += 24 * 60 * 60 * 1000
            }

            val nowDate = System.currentTimeMillis()

            // shift sunrise/sunset by whole days until they surround the current time
            while (sunriseDate - nowDate > 24 * 60 * 60 * 1000) {
                sunriseDate -= 24 * 60 * 60 * 1000
                sunsetDate -= 24 * 60 * 60 * 1000
            }

            // After both loops, sunrise lies within a day of now on either side. Take data from
            // two days ago with sunrise 06:00 and sunset 18:00. At 12:00 it shifts forward twice
            // and gives true. At 03:00 it stops at yesterday's window and gives false.
            while (nowDate - sunriseDate > 24 * 60 * 60 * 1000) {
                sunriseDate += 24 * 60 * 60 * 1000
                sunsetDate += 24 * 60 * 60 * 1000
            }

            sunriseDate <= nowDate && nowDate <= sunsetDate

        } catch (e: Exception) {
            // ignore
            true
        }
    }

    /**
     * Uses the same shifting test as isDaytime, but takes ready-made date-times from the widget
     * data; null data or any exception counts as daytime.
     */
    fun isDaytimeForWidget(widgetData: WidgetData?): Boolean {
        if (widgetData == null) return true

        return try {
            val sunriseDt: BaseDateTime = widgetData.dateTimeSunRise
            val sunsetDt: BaseDateTime = widgetData.dateTimeSunSet

            var sunriseDate = sunriseDt.millis
            var sunsetDate = sunsetDt.millis

            if (sunriseDate > sunsetDate) {
                sunsetDate += 24 * 60 * 60 * 1000
            }

            val nowDate = System.currentTimeMillis()

            // shift sunrise/sunset by whole days until they surround the current time
            while (sunriseDate - nowDate > 24 * 60 * 60 * 1000) {
                sunriseDate -= 24 * 60 * 60 * 1000
                sunsetDate -= 24 * 60 * 60 * 1000
            }

            while (nowDate - sunriseDate > 24 * 60 * 60 * 1000) {
                sunriseDate += 24 * 60 * 60 * 1000
                sunsetDate += 24 * 60 * 60 * 1000
            }

            sunriseDate <= nowDate && nowDate <= sunsetDate

        } catch (e: Exception) {
            // ignore
            true
        }
    }

}
