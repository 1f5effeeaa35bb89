/*
 * Builds WidgetData from a parsed forecast and checks the values the ongoing notification depends
 * on. The first test checks that address, temperature, sun times and hourly temperatures survive a
 * Gson save and load. The second checks that a fractional hour offset keeps its minutes in the
 * resulting time-zone id.
 */
package com.weather.radar_maps.accurate.chanel.widgets

import alvirix.module.common.CommApplication
import androidx.test.core.app.ApplicationProvider
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.weather.radar_maps.accurate.chanel.utils.WeatherUtils
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The ongoing notification's snapshot, saved and read back as WorkerWidgetPeriodic does. */
@RunWith(RobolectricTestRunner::class)
@Config(application = CommApplication::class)
class WidgetDataTest {

    @Test
    fun snapshotReadsBack() {
        // Forecast times are in epoch seconds, not milliseconds.
        val now = System.currentTimeMillis() / 1000
        // Twelve hourly entries start half an hour ago at 50 °F and rise by one degree an hour, so
        // the hourly temperature string has distinct values to compare.
        val hours = (0 until 12).joinToString(",") {
            """{"time":${now - 1800 + it * 3600},"icon":"rain","temperature":${50 + it},"precipProbability":0.8,"precipType":"rain"}"""
        }
        val day = """{"sunriseTime":${now - 3600},"sunsetTime":${now + 3600},"temperatureMin":41,"temperatureMax":59,"icon":"rain","summary":"Rain"}"""
        val entity = WeatherUtils.parseJsonData(
            """{"offset":"2","currently":{"time":$now,"icon":"rain","summary":"Rain","temperature":50,"humidity":0.5},
               "hourly":{"data":[$hours]},"daily":{"data":[$day,$day]}}"""
        )!!
        entity.addressFormatted = "Oslo"
        // The snapshot is taken from the parsed entity. Only Gson is involved in the round trip
        // below.
        val data = WidgetData(ApplicationProvider.getApplicationContext(), entity)

        // A TypeToken carries the nullable generic type into Gson.
        val type = object : TypeToken<WidgetData?>() {}.type
        val restored: WidgetData = Gson().fromJson<WidgetData?>(Gson().toJson(data), type)!!

        assertEquals("Oslo", restored.addressFormatted)
        assertEquals(data.temperature, restored.temperature)
        assertEquals(data.dateTimeSunRise, restored.dateTimeSunRise)
        // Sunset is given in seconds and must come back as milliseconds: (now + 3600) * 1000.
        assertEquals((now + 3600) * 1000L, restored.dateTimeSunSet.millis)
        assertEquals(data.dataHourlyTempString, restored.dataHourlyTempString)
    }

    @Test
    fun aHalfHourOffsetKeepsItsMinutesInTheClocksZone() {
        val now = System.currentTimeMillis() / 1000
        val hours = (0 until 12).joinToString(",") { """{"time":${now + it * 3600},"icon":"clear-day","temperature":80}""" }
        val day = """{"sunriseTime":${now - 3600},"sunsetTime":${now + 3600},"temperatureMin":70,"temperatureMax":90,"icon":"clear-day","summary":"Clear"}"""
        val entity = WeatherUtils.parseJsonData(
            """{"offset":"5.5","currently":{"time":$now,"icon":"clear-day","summary":"Clear","temperature":80},
               "hourly":{"data":[$hours]},"daily":{"data":[$day,$day]}}"""
        )!!
        val data = WidgetData(ApplicationProvider.getApplicationContext(), entity)
        // An offset of "5.5" hours is 5.5 * 3,600,000 = 19,800,000 ms. A zone that dropped the
        // half hour would read 18,000,000.
        assertEquals(19800000, java.util.TimeZone.getTimeZone(data.timeZone).rawOffset)
    }
}
