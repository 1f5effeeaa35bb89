package com.weather.radar_maps.accurate.chanel.worker

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.weather.radar_maps.accurate.chanel.R
import com.weather.radar_maps.accurate.chanel.shared.models.location.AddressEntity
import com.weather.radar_maps.accurate.chanel.shared.models.location.Geometry
import com.weather.radar_maps.accurate.chanel.shared.models.location.Location
import com.weather.radar_maps.accurate.chanel.utils.LocationStore
import com.weather.radar_maps.accurate.chanel.utils.WeatherUtils
import org.joda.time.DateTimeZone
import org.junit.Assert.fail
import org.robolectric.Shadows.shadowOf
import stubs.server.WeatherStandInServer
import java.time.Duration
import java.util.Calendar
import java.util.TimeZone

/**
 * What the background jobs' tests share: the app (MyApplication from the manifest) with WorkManager set up
 * as androidx.startup would, the stand-in weather server behind the API_* settings, saved places, and a
 * wait that runs the main looper.
 */
class BackgroundRig {
    val app: Application = ApplicationProvider.getApplicationContext()
    val server: WeatherStandInServer = WeatherStandInServer.start(0)

    init {
        WorkManagerTestInitHelper.initializeTestWorkManager(app, Configuration.Builder().setExecutor(SynchronousExecutor()).build())
        val base = "http://localhost:${server.port()}"
        // the app's own defaults (another test may have started Firebase afresh), then the server's address
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(R.xml.remote_config_defaults)
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(
            mapOf<String, Any>("API_WEATHER" to "$base/weather/", "API_AQI" to "$base/aqi/", "API_IP_FIND" to "$base/ip/"))
        LocationStore.clearState()
    }

    fun place(name: String, lat: Double, lng: Double) = AddressEntity(name).apply { geometry = Geometry(Location(lat, lng)) }

    /** Saved as the places screen saves them; the next read starts afresh, as at the app's start. */
    fun savePlaces(vararg places: AddressEntity) {
        LocationStore.saveWeatherList(app, places.toList())
        LocationStore.clearState()
    }

    /**
     * Caches weather for a place as the app does after a fetch: twelve hours from half an hour ago, whose
     * second (the coming hour) has the given chance of rain, and today's and tomorrow's lows and highs.
     */
    fun cacheWeather(place: AddressEntity, rain: Double = 0.0, today: Pair<Int, Int> = 40 to 60, tomorrow: Pair<Int, Int> = today) {
        val now = System.currentTimeMillis() / 1000
        val hours = (0 until 12).joinToString(",") {
            """{"time":${now - 1800 + it * 3600},"icon":"rain","temperature":50,"precipProbability":$rain,"precipType":"rain"}"""
        }
        val days = listOf(today, tomorrow).joinToString(",") { (low, high) ->
            """{"sunriseTime":${now - 3600},"sunsetTime":${now + 3600},"temperatureMin":$low,"temperatureMax":$high,"icon":"rain","summary":"Rain"}"""
        }
        val weather = WeatherUtils.parseJsonData("""{"offset":"0","currently":{"time":$now,"icon":"rain","summary":"Rain",
            "temperature":50,"humidity":0.5},"hourly":{"data":[$hours]},"daily":{"data":[$days]}}""")!!
        weather.addressFormatted = place.formatted_address
        WeatherUtils().saveWeatherData(app, "${place.lat},${place.lng}", weather)
    }

    fun workTagged(tag: String): List<WorkInfo> = WorkManager.getInstance(app).getWorkInfosByTag(tag).get()

    /**
     * Runs the main looper (Volley answers there) until the condition holds; `ticking` also moves its clock
     * on, ten times as fast as real time, for the app's own delays (the Geocoder's retries).
     */
    fun waitFor(what: String, ticking: Boolean = false, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 60_000
        while (System.currentTimeMillis() < end) {
            if (ticking) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) else shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(10)
        }
        fail("timed out waiting for $what")
    }

    private val zone = TimeZone.getDefault()

    /** Moves the clock's zone so that it is now `hour` o'clock here, for the workers' hour gates. */
    fun setLocalHour(hour: Int) {
        val utc = Calendar.getInstance(TimeZone.getTimeZone("UTC"))[Calendar.HOUR_OF_DAY]
        val local = TimeZone.getTimeZone(String.format("GMT%+03d:00", Math.floorMod(hour - utc + 11, 24) - 11))
        TimeZone.setDefault(local)
        DateTimeZone.setDefault(DateTimeZone.forTimeZone(local))
    }

    /** Lets what the test started in the background answer within it, before the server goes. */
    fun stop() {
        repeat(5) {
            Thread.sleep(100)
            shadowOf(Looper.getMainLooper()).idle()
        }
        TimeZone.setDefault(zone)
        DateTimeZone.setDefault(DateTimeZone.forTimeZone(zone))
        server.stop()
    }
}
