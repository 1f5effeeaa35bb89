/*
 * Fills the home screen's main weather card from a WeatherEntity: current and today's temperatures
 * in the chosen unit, precipitation type and chance, icon, translated summary, wind, clocks, date
 * and sunrise/sunset. Tile flags are cleared first. On a full load, the warning and hourly tiles
 * are then built and the pending runnable is rescheduled with a delay that depends on how old the
 * data is.
 */
package com.weather.radar_maps.accurate.chanel.view_presenter.homes_sub

import android.view.View
import com.weather.radar_maps.accurate.chanel.shared.models.weather.WeatherEntity
import com.weather.radar_maps.accurate.chanel.utils.DateFormatter
import com.weather.radar_maps.accurate.chanel.utils.WeatherUiUtils
import com.weather.radar_maps.accurate.chanel.utils.WeatherUtils
import kotlin.math.roundToInt
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.format.DateTimeFormat
import weather.UnitSettings

internal fun HomesSubFragment.updateUi(weatherEntity: WeatherEntity, isSimpleLoad: Boolean) {
    // When binding is null, the function returns before touching any view or tile flag.
    val binding = binding ?: return
    binding.scrollviewContent.root.visibility = View.VISIBLE
    // Marks all six tiles as not initialized, so the tile controller treats each one as needing
    // setup for this entity.
    tileController.hourlyInitialized = false
    tileController.dailyInitialized = false
    tileController.aqiInitialized = false
    tileController.statsInitialized = false
    tileController.humidityInitialized = false
    tileController.uvInitialized = false

    binding.itmMain.root.visibility = View.VISIBLE

    // currently is required, and a null value throws here. Day 0 of daily is taken as today and
    // may be null for the temperature lines, but the sunrise and sunset lines below require it.
    val currentlyData = weatherEntity.currently!!
    val todayDataDay = weatherEntity.daily?.data?.get(0)
    val offsetInMillis = weatherEntity.offsetInt



    //region Basic Weather Info
    val unitSettings = UnitSettings
    // Source temperatures are Fahrenheit. In Fahrenheit mode they are only rounded (71.6 shows as
    // 72); otherwise they go through fahrenheitToCelsius.
    if (unitSettings.isFahrenheit()) {
        val symbol = "°" + unitSettings.getTemperatureSymbol()
        binding.itmMain.txtvTempMain.text = currentlyData.temperature.roundToInt().toString()
        binding.itmMain.txtvTempUnit.text = symbol
        // The compact header shows only the number with a bare degree sign and no unit letter.
        binding.txtvTempShort.text = currentlyData.temperature.roundToInt().toString() + "°"
        if (todayDataDay != null) {
            binding.itmMain.txtvTempMainMin.text = todayDataDay.temperatureMin.roundToInt().toString() + symbol
            binding.itmMain.txtvTempMainMax.text = todayDataDay.temperatureMax.roundToInt().toString() + symbol
        }
        binding.itmMain.txtvFeelsLike.text =
            currentlyData.apparentTemperature.roundToInt().toString() + symbol
    } else {
        val symbol = "°" + unitSettings.getTemperatureSymbol()
        binding.itmMain.txtvTempMain.text =
            unitSettings.fahrenheitToCelsius(currentlyData.temperature)
                .toString()
        binding.itmMain.txtvTempUnit.text = symbol
        binding.txtvTempShort.text = unitSettings.fahrenheitToCelsius(currentlyData.temperature)
            .toString() + "°"
        if (todayDataDay != null) {
            binding.itmMain.txtvTempMainMin.text =
                unitSettings.fahrenheitToCelsius(todayDataDay.temperatureMin)
                    .toString() + symbol
            binding.itmMain.txtvTempMainMax.text =
                unitSettings.fahrenheitToCelsius(todayDataDay.temperatureMax)
                    .toString() + symbol
        }
        binding.itmMain.txtvFeelsLike.text = unitSettings.fahrenheitToCelsius(
            currentlyData.apparentTemperature
        )
            .toString() + symbol
    }
    // Any precipType other than snow, in any case, shows the rain icon; this includes null, for
    // which equals returns false.
    if (currentlyData.precipType.equals("snow", ignoreCase = true)) {
        binding.itmMain.imgvRainIcon.visibility = View.GONE
        binding.itmMain.imgvSnowIcon.visibility = View.VISIBLE
    } else {
        binding.itmMain.imgvRainIcon.visibility = View.VISIBLE
        binding.itmMain.imgvSnowIcon.visibility = View.GONE
    }
    // The chance comes from the hourly entry for the current hour. currently.precipProbability
    // stays when the index is out of range (for example -1) or when any lookup throws, such as
    // missing hourly data.
    var precip = currentlyData.precipProbability
    try {
        val index = WeatherUtils.findCurrentHourIndex(weatherEntity)
        if (index >= 0 && index < weatherEntity.hourly!!.data!!.size) {
            precip = weatherEntity.hourly!!.data!![index].precipProbability
        }
    } catch (ex: Exception) {
    }
    binding.itmMain.txtvPrecipChance.text = unitSettings.formatPercent(precip)
    binding.itmMain.imgvIcon.setImageResource(WeatherUiUtils.getWeatherIcon(currentlyData.icon))
    val summary = WeatherUiUtils.translateCondition(
        currentlyData.summary, context
    )
    binding.itmMain.txtvSummary.text = summary
    binding.txtvSummaryShort.text = " | $summary"
    binding.itmMain.txtvWindDirection.text = unitSettings.getWindCompassPoint(currentlyData.windBearing)
    binding.itmMain.txtvWindSpeed.text = unitSettings.formatWindSpeed(currentlyData.windSpeed)
    // Sunrise and sunset are Unix seconds, so they are scaled to milliseconds and shown in the
    // location's fixed offset rather than the device zone.
    val dateTimeZone = DateTimeZone.forOffsetMillis(offsetInMillis)
    val sunriseTime = DateTime(weatherEntity.daily!!.data!![0].sunriseTime * 1000L, dateTimeZone)
    val sunsetTime = DateTime(weatherEntity.daily!!.data!![0].sunsetTime * 1000L, dateTimeZone)
    val format: String
    // In 12-hour mode the AM/PM marker goes into separate views and the time pattern leaves it
    // out; in 24-hour mode those views are emptied.
    if (unitSettings.isTwelveHourFormat(context)) {
        format = "h:mm"
        binding.itmMain.txtvTimeAmpm.format12Hour = "a"
        binding.itmMain.txtvTimeAmpm.format24Hour = "a"
        binding.itmMain.txtvSunRiseAmpm.text = DateTimeFormat.forPattern("a").print(sunriseTime)
        binding.itmMain.txtvSunSetAmpm.text = DateTimeFormat.forPattern("a").print(sunsetTime)
    } else {
        format = "HH:mm"
        binding.itmMain.txtvTimeAmpm.format12Hour = ""
        binding.itmMain.txtvTimeAmpm.format24Hour = ""
        binding.itmMain.txtvSunRiseAmpm.text = ""
        binding.itmMain.txtvSunSetAmpm.text = ""
    }
    // Setting both TextClock formats to the same pattern keeps the device's 24-hour setting from
    // choosing a different one.
    binding.itmMain.txtvTime.format12Hour = format
    binding.itmMain.txtvTime.format24Hour = format
    // Both clocks tick in the entity's timezone, not the device's.
    binding.itmMain.txtvTime.timeZone = weatherEntity.timezone

    binding.itmMain.txtvTimeAmpm.timeZone = weatherEntity.timezone
    // The date is the device's current time shifted by the location offset and formatted with an
    // abbreviated weekday pattern.
    binding.itmMain.txtvDate.text =
        " " + DateFormatter.formatDateWithWeekDay(System.currentTimeMillis(), offsetInMillis, "EE")
    binding.itmMain.txtvSunRise.text = DateTimeFormat.forPattern(format).print(sunriseTime)
    binding.itmMain.txtvSunSet.text = DateTimeFormat.forPattern(format).print(sunsetTime)
    // The sun progress arc updates only when today's daily entry exists.
    todayDataDay?.let { binding.itmMain.sunProgress.updateProgress(it, weatherEntity) }
    // Simple loads refresh only the card. Full loads also build the warning and hourly tiles and
    // require pendingRunnable to be non-null.
    if (!isSimpleLoad) {
        tileController.initTileWarning()
        tileController.initHourlyTile()
        // Removing first keeps at most one pending post. Data checked more than 300000 ms (five
        // minutes) ago waits 1500 ms, and fresher data waits 400 ms; for example, data checked six
        // minutes ago gives 1500.
        mainHandler.removeCallbacks(pendingRunnable!!)
        if (System.currentTimeMillis() - weatherEntity.checkUpdatedTime > 300000) {
            mainHandler.postDelayed(pendingRunnable!!, 1500)
        } else {
            mainHandler.postDelayed(pendingRunnable!!, 400)
        }
    }
}
