/*
 * Turns one WeatherEntity into a Serializable bundle of display-ready strings and numbers for
 * home-screen widgets. All the work happens in init. It fixes the location's UTC offset and picks
 * the current conditions: an hourly entry replaces the entity's own current block once the
 * current-hour index is 1 or more. It then formats today's and tomorrow's values and fills six
 * parallel hourly lists of up to twelve entries. The constructor throws when currently, hourly
 * data, daily data, a needed icon or the second daily entry is missing. WidgetProvider1 reads
 * these fields and lists to draw its views.
 */
package com.weather.radar_maps.accurate.chanel.widgets

import alvirix.module.common.CommApplication

import android.content.Context

import com.weather.radar_maps.accurate.chanel.R
import com.weather.radar_maps.accurate.chanel.shared.models.weather.Currently
import com.weather.radar_maps.accurate.chanel.shared.models.weather.DataDay
import com.weather.radar_maps.accurate.chanel.shared.models.weather.DataHour
import com.weather.radar_maps.accurate.chanel.shared.models.weather.WeatherEntity
import com.weather.radar_maps.accurate.chanel.utils.DateFormatter
import com.weather.radar_maps.accurate.chanel.utils.WeatherUiUtils
import com.weather.radar_maps.accurate.chanel.utils.WeatherUtils

import math.MathUtils

import java.io.Serializable
import java.util.Locale
import java.util.TimeZone

import org.joda.time.DateTime
import org.joda.time.DateTimeZone

import weather.UnitSettings

class WidgetData(
    context: Context?,
    weatherEntity: WeatherEntity
) : Serializable {
    /**
     * Offset from UTC in milliseconds; it sets the zone of every formatted time and of the sunrise
     * and sunset getters.
     */
    private val dateTimeOffset: Int
    val addressFormatted: String?
    var temperatureTypeString: String
    val weatherSummary: String
    val icon: String
    var temperature: Int
    var apparentTemperature: Int
    val timeFormat: String
    val timeZone: String
    val currDay: String
    val updatedTime: String
    val precipitation: Double
    val precipProbability: Double
    val precipType: String?
    // Sunrise and sunset are kept as epoch milliseconds, so the Gson snapshot that the ongoing
    // notification saves (ONGOING_WIDGET_DATA) can be read back: a joda DateTime field cannot.
    private val sunRiseMillis: Long
    private val sunSetMillis: Long
    /**
     * A fixed-offset zone is rebuilt on each read, so no daylight-saving rules apply to these
     * values.
     */
    val dateTimeSunRise: DateTime get() = DateTime(sunRiseMillis, DateTimeZone.forOffsetMillis(dateTimeOffset))
    val dateTimeSunSet: DateTime get() = DateTime(sunSetMillis, DateTimeZone.forOffsetMillis(dateTimeOffset))
    val weatherSummaryTomorrow: String
    val iconTomorrow: String
    val precipProbabilityTomorrow: Double
    val precipTypeTomorrow: String?
    var min_temp: String
    var max_temp: String
    var min_temp_tomorrow: String
    var max_temp_tomorrow: String
    val hudimity: String
    val uvIndex: String
    /**
     * These six lists run in parallel: entry k of each describes the same hour, because each pass
     * of the init loop appends to all of them.
     */
    val dataHourlyHourString = arrayListOf<String>()
    val dataHourlyAmPmString = arrayListOf<String>()
    val dataHourlyTempString = arrayListOf<String>()
    val dataHourlyIconString = arrayListOf<String>()
    val dataHourlyPrecipTypeString = arrayListOf<String>()
    val dataHourlyPrecipChanceString = arrayListOf<String>()

    val temperatureText: String get() = temperature.toString()
    val weatherIcon: Int get() = WeatherUiUtils.getWeatherIcon(icon)

    init {
        val ctx = context ?: CommApplication.getAppContext()
        val dateTime: DateTime
        var currently: Currently
        val dataDay: DataDay
        val dataDayTomorrow: DataDay
        var weatherConditionsIndex: Int
        val weatherConditionsHourly: ArrayList<DataHour>

        // If reading the entity's offset throws, the device's raw offset is used instead, and
        // rawOffset ignores daylight saving.
        dateTimeOffset = try {
            weatherEntity.offsetInt
        } catch (e: Exception) {
            TimeZone.getDefault().rawOffset
        }
        val dateTimeZone = DateTimeZone.forOffsetMillis(dateTimeOffset)
        dateTime = DateTime(System.currentTimeMillis(), dateTimeZone)
        currently = weatherEntity.currently!!
        weatherConditionsIndex = WeatherUtils.findCurrentHourIndex(weatherEntity)
        weatherConditionsHourly = weatherEntity.hourly!!.data!!
        // Index 0 keeps the entity's own current block. From 1 up, the hourly entry at the
        // not-yet-clamped index stands in, so summary, icon, temperatures, humidity and UV all
        // come from that hour.
        if (weatherConditionsIndex >= 1) {
            currently = Currently(weatherConditionsHourly[weatherConditionsIndex])
        }
        // Keep the start index so that at least seven hours follow it
        if (weatherConditionsIndex > weatherConditionsHourly.size - 7) {
            // With 48 hourly entries and index 45, the start becomes 41, so entries 41 to 47 give
            // seven hours.
            weatherConditionsIndex = weatherConditionsHourly.size - 7
        } else if (weatherConditionsIndex < 0) {
            weatherConditionsIndex = 0
        }

        // Daily entry 0 is treated as today and entry 1 as tomorrow.
        dataDay = weatherEntity.daily!!.data!![0]
        dataDayTomorrow = weatherEntity.daily!!.data!![1]

        addressFormatted = weatherEntity.addressFormatted
        val is12Hour: Boolean = UnitSettings.isTwelveHourFormat(ctx)

        temperatureTypeString = UnitSettings.getTemperatureSymbol()
        weatherSummary = WeatherUiUtils.translateCondition(currently.summary, ctx)
        icon = currently.icon!!
        temperature = UnitSettings.toDisplayTemperature(currently.temperature).toInt()
        apparentTemperature = UnitSettings.toDisplayTemperature(currently.apparentTemperature).toInt()

        timeFormat = if (is12Hour) {
            "h:mm a"
        } else {
            "HH:mm"
        }
        // Hours are followed by minutes when the offset has them: 7200000 gives "GMT+2",
        // -18000000 gives "GMT-5", 19800000 gives "GMT+5:30".
        val offsetMinutes = Math.abs(dateTimeOffset) / 60000 % 60
        timeZone = "GMT" + (if (dateTimeOffset >= 0) "+" else "-") + Math.abs(dateTimeOffset) / 3600000 +
            (if (offsetMinutes != 0) ":" + String.format(Locale.US, "%02d", offsetMinutes) else "")
        currDay = DateFormatter.formatDateWithWeekDay(currently.time * 1000L, dateTimeOffset, "EEE")
        // The update time is formatted in the location's zone with the same pattern as the clock,
        // then uppercased, so "3:05 pm" becomes "3:05 PM".
        updatedTime =
            DateFormatter.formatInZone(weatherEntity.checkUpdatedTime, dateTimeZone, timeFormat).uppercase(
                Locale.getDefault()
            )

        val precip = currently.precipIntensity
        val precipHour = weatherConditionsHourly[weatherConditionsIndex].precipIntensity
        // The larger of the current and start-hour intensities wins: 0.0 now and 0.3 for the hour
        // gives 0.3.
        precipitation = if (precip < precipHour) {
            precipHour

        } else {
            precip
        }
        precipProbability = currently.precipProbability
        precipType = currently.precipType


        // Daily sunrise and sunset arrive in epoch seconds; multiplying by 1000 suits the
        // millisecond getters.
        sunRiseMillis = dataDay.sunriseTime * 1000L
        sunSetMillis = dataDay.sunsetTime * 1000L
        // Set Tomorrow
        weatherSummaryTomorrow =
            WeatherUiUtils.translateCondition(dataDayTomorrow.summary, ctx)
        iconTomorrow = dataDayTomorrow.icon!!
        precipProbabilityTomorrow = dataDayTomorrow.precipProbability
        precipTypeTomorrow = dataDayTomorrow.precipType

        // Daily temperatures are converted from Fahrenheit only under the Celsius setting. Today's
        // strings carry a degree sign and tomorrow's do not.
        if (UnitSettings.isFahrenheit()){
            min_temp = MathUtils.roundToLong(dataDay.temperatureMin).toString() + "°"
            max_temp = MathUtils.roundToLong(dataDay.temperatureMax).toString() + "°"
            min_temp_tomorrow = MathUtils.roundToLong(dataDayTomorrow.temperatureMin).toString()
            max_temp_tomorrow = MathUtils.roundToLong(dataDayTomorrow.temperatureMax).toString()

        }else{
            min_temp = UnitSettings.fahrenheitToCelsius(dataDay.temperatureMin).toString() + "°"
            max_temp = UnitSettings.fahrenheitToCelsius(dataDay.temperatureMax).toString() + "°"
            min_temp_tomorrow = UnitSettings.fahrenheitToCelsius(dataDayTomorrow.temperatureMin).toString()
            max_temp_tomorrow = UnitSettings.fahrenheitToCelsius(dataDayTomorrow.temperatureMax).toString()
        }
        hudimity = UnitSettings.formatPercent(currently.humidity, false)
        uvIndex = currently.uvIndex.toString()


        val size = weatherConditionsHourly.size
        var index = weatherConditionsIndex
        // Up to twelve hours are taken from the clamped start, and the loop stops early at the end
        // of the list.
        var maxItem = 12
        for (i in 0 until maxItem) {
            val indexNext = index + i

            if(indexNext >= size){
                break
            }

            val item: DataHour = weatherConditionsHourly[indexNext]
            // An hour whose start lies within the last 60 minutes is labelled as now. At 10:20,
            // the 10:00 entry is 20 minutes back and qualifies; an entry starting exactly now does
            // not, because the comparison is strict.
            if (dateTime.millis > item.time * 1000L && dateTime.millis - item.time * 1000L < 3600000) {
                dataHourlyHourString.add(ctx.getString(R.string.time_now))
                dataHourlyAmPmString.add("")
            }else {
                // In 12-hour mode the am/pm marker goes to its own list. Otherwise that list gets
                // an empty string, which keeps positions aligned.
                if (is12Hour) {
                    dataHourlyHourString.add(
                        DateFormatter.formatInZone(item.time * 1000L, dateTimeZone, "h:mm").uppercase(Locale.getDefault())
                    )
                    dataHourlyAmPmString.add(DateFormatter.formatInZone(item.time * 1000L, dateTimeZone, "a").uppercase(Locale.getDefault()))
                } else {
                    dataHourlyHourString.add(DateFormatter.formatInZone(item.time * 1000L, dateTimeZone, "HH:mm").uppercase(
                        Locale.getDefault()))
                    dataHourlyAmPmString.add("")
                }
            }
            dataHourlyTempString.add((UnitSettings.toDisplayTemperature(item.temperature)).toString() + "°")
            dataHourlyIconString.add(item.icon!!)
            // A null precipitation type becomes an empty string, so the lists keep equal length
            // and fillHourlyForecast tints that hour with the rain color.
            dataHourlyPrecipTypeString.add(item.precipType ?: "")
            dataHourlyPrecipChanceString.add(UnitSettings.formatPercent(item.precipProbability))

        }
    }
}
