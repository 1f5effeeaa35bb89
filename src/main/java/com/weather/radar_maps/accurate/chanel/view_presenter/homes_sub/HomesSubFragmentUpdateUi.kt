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

/**
 * Rebinds the current-weather card. When isSimpleLoad is true, tile setup and the delayed refresh
 * are skipped.
 */
private fun HomesSubFragment.updateUi(weatherEntity: WeatherEntity, isSimpleLoad: Boolean) {
    binding.layoutContent.visibility = View.VISIBLE
    // Tile flags are cleared first so later init calls rebuild each tile for the new data.
    tileController!!.setHourlyInitialized(false)
    tileController!!.setDailyInitialized(false)
    tileController!!.setAqiInitialized(false)
    tileController!!.setStatsInitialized(false)
    tileController!!.setHumidityInitialized(false)
    tileController!!.setUvInitialized(false)

    binding.layoutCurrentWeather.root.visibility = View.VISIBLE

    val currentlyData = weatherEntity.currently
    val todayDataDay = weatherEntity.daily.data?.get(0)
    val offsetInMillis = weatherEntity.offsetInt



    //region Basic Weather Info
    val unitSettings = UnitSettings
    // Source temperatures are Fahrenheit, so only the other branch converts them.
    if (unitSettings.isFahrenheit) {
        val symbol = "°" + unitSettings.temperatureSymbol
        binding.layoutCurrentWeather.tvTemperature.text = currentlyData.temperature.roundToInt().toString()
        binding.layoutCurrentWeather.tvTemperatureUnit.text = symbol
        binding.tvHeaderTemperature.text = currentlyData.temperature.roundToInt().toString() + "°"
        if (todayDataDay != null) {
            binding.layoutCurrentWeather.tvTemperatureMin.text = todayDataDay.temperatureMin.roundToInt().toString() + symbol
            binding.layoutCurrentWeather.tvTemperatureMax.text = todayDataDay.temperatureMax.roundToInt().toString() + symbol
        }
        binding.layoutCurrentWeather.tvFeelsLike.text =
            currentlyData.apparentTemperature.roundToInt().toString() + symbol
    } else {
        val symbol = "°" + unitSettings.temperatureSymbol
        binding.layoutCurrentWeather.tvTemperature.text =
            unitSettings.fahrenheitToCelsius(currentlyData.temperature)
                .toString()
        binding.layoutCurrentWeather.tvTemperatureUnit.text = symbol
        binding.tvHeaderTemperature.text = unitSettings.fahrenheitToCelsius(currentlyData.temperature)
            .toString() + "°"
        if (todayDataDay != null) {
            binding.layoutCurrentWeather.tvTemperatureMin.text =
                unitSettings.fahrenheitToCelsius(todayDataDay.temperatureMin)
                    .toString() + symbol
            binding.layoutCurrentWeather.tvTemperatureMax.text =
                unitSettings.fahrenheitToCelsius(todayDataDay.temperatureMax)
                    .toString() + symbol
        }
        binding.layoutCurrentWeather.tvFeelsLike.text = unitSettings.fahrenheitToCelsius(
            currentlyData.apparentTemperature
        )
            .toString() + symbol
    }
    // Any precipType other than snow, including an empty one, shows the rain icon.
    if (currentlyData.precipType.equals("snow", ignoreCase = true)) {
        binding.layoutCurrentWeather.imgRain.visibility = View.GONE
        binding.layoutCurrentWeather.imgSnow.visibility = View.VISIBLE
    } else {
        binding.layoutCurrentWeather.imgRain.visibility = View.VISIBLE
        binding.layoutCurrentWeather.imgSnow.visibility = View.GONE
    }
    // Prefers the current hour's probability. Keeps the current value when the index is out of
    // range or the lookup throws.
    var precip = currentlyData.precipProbability
    try {
        val index = WeatherUtils.findCurrentHourIndex(weatherEntity)
        if (index >= 0 && index < weatherEntity.hourly.data!!.size) {
            precip = weatherEntity.hourly.data!![index].precipProbability
        }
    } catch (ex: Exception) {
    }
    binding.layoutCurrentWeather.tvPrecipitation.text = unitSettings.formatPercent(precip)
    binding.layoutCurrentWeather.imgWeatherIcon.setImageResource(WeatherUiUtils.getWeatherIcon(currentlyData.icon))
    val summary = WeatherUiUtils.translateCondition(
        currentlyData.summary, context
    )
    binding.layoutCurrentWeather.tvSummary.text = summary
    binding.tvHeaderSummary.text = " | $summary"
    binding.layoutCurrentWeather.tvWindDirection.text = unitSettings.getWindCompassPoint(currentlyData.windBearing)
    binding.layoutCurrentWeather.tvWindSpeed.text = unitSettings.formatWindSpeed(currentlyData.windSpeed)
    // offsetInt is used as milliseconds. Sun times are in seconds, so 3600 becomes 3600000 ms.
    val dateTimeZone = DateTimeZone.forOffsetMillis(offsetInMillis)
    // Unlike todayDataDay above, this throws if daily data is null or empty.
    val sunriseTime = DateTime(weatherEntity.daily.data!![0].sunriseTime * 1000L, dateTimeZone)
    val sunsetTime = DateTime(weatherEntity.daily.data!![0].sunsetTime * 1000L, dateTimeZone)
    val format: String
    // In 24-hour mode the AM/PM views get empty text and empty clock formats rather than being
    // hidden.
    if (unitSettings.isTwelveHourFormat(context)) {
        format = "h:mm"
        binding.layoutCurrentWeather.clockAmPm.format12Hour = "a"
        binding.layoutCurrentWeather.clockAmPm.format24Hour = "a"
        binding.layoutCurrentWeather.tvSunriseAmPm.text = DateTimeFormat.forPattern("a").print(sunriseTime)
        binding.layoutCurrentWeather.tvSunsetAmPm.text = DateTimeFormat.forPattern("a").print(sunsetTime)
    } else {
        format = "HH:mm"
        binding.layoutCurrentWeather.clockAmPm.format12Hour = ""
        binding.layoutCurrentWeather.clockAmPm.format24Hour = ""
        binding.layoutCurrentWeather.tvSunriseAmPm.text = ""
        binding.layoutCurrentWeather.tvSunsetAmPm.text = ""
    }
    // Both formats are set so the clock shows the same pattern whatever the system setting is.
    binding.layoutCurrentWeather.clockTime.format12Hour = format
    binding.layoutCurrentWeather.clockTime.format24Hour = format
    // The clocks use the named timezone, while sunrise and sunset use the fixed offset.
    binding.layoutCurrentWeather.clockTime.timeZone = weatherEntity.timezone

    binding.layoutCurrentWeather.clockAmPm.timeZone = weatherEntity.timezone
    binding.layoutCurrentWeather.tvDayOfWeek.text =
        " " + DateFormatter.formatDateWithWeekDay(System.currentTimeMillis(), offsetInMillis, "EE")
    binding.layoutCurrentWeather.tvSunrise.text = DateTimeFormat.forPattern(format).print(sunriseTime)
    binding.layoutCurrentWeather.tvSunset.text = DateTimeFormat.forPattern(format).print(sunsetTime)
    todayDataDay?.let { binding.layoutCurrentWeather.sunView.setData(it, weatherEntity) }
    if (!isSimpleLoad) {
        tileController!!.initWarningTile()
        tileController!!.initHourlyTile()
        // Dropping the earlier post keeps at most one pending refresh per update.
        mainHandler.removeCallbacks(pendingRunnable)
        // Data older than 300000 ms (five minutes) waits 1500 ms. Fresher data waits 400 ms.
        if (System.currentTimeMillis() - weatherEntity.checkUpdatedTime > 300000) {
            mainHandler.postDelayed(pendingRunnable, 1500)
        } else {
            mainHandler.postDelayed(pendingRunnable, 400)
        }
    }
}
