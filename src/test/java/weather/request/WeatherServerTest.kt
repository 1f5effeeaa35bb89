/*
 * Sends the app's forecast, geocoding, IP-location and air-quality requests to
 * WeatherStandInServer on a free port. It checks what reaches the WeatherCallback, how the bodies
 * parse and what the app caches. setUp starts the server, and pointApisAt sets the API_*
 * remote-config defaults to its address. Volley answers on the main looper, so each test drives it
 * through waitFor until Answers holds the callbacks the test expects.
 */
package weather.request

import alvirix.module.common.CommApplication
import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.Gson
import com.weather.radar_maps.accurate.chanel.network.GetAqiDataHelper
import com.weather.radar_maps.accurate.chanel.network.TaskType
import com.weather.radar_maps.accurate.chanel.shared.models.LocationNetwork
import com.weather.radar_maps.accurate.chanel.shared.models.address.CurrentLocation
import com.weather.radar_maps.accurate.chanel.shared.models.location.AddressEntity
import com.weather.radar_maps.accurate.chanel.shared.models.location.Geometry
import com.weather.radar_maps.accurate.chanel.shared.models.location.Location
import com.weather.radar_maps.accurate.chanel.shared.models.location.ResultSearch
import com.weather.radar_maps.accurate.chanel.utils.StringCodec
import com.weather.radar_maps.accurate.chanel.utils.WeatherUtils
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.server.WeatherStandInServer

/**
 * The app's requests, URL builders and parsers against the stand-in server on a free port.
 * Kept out of src/test/java until the test class path has org.apache.http (httpcore 4.4 and
 * httpclient 4.5), which Volley's HTTP stack links and a JVM lacks, and the remote-config
 * stand-in has Firebase's setDefaultsAsync(Map) to point the API_* values at the free port.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = CommApplication::class)
class WeatherServerTest {
    private lateinit var server: WeatherStandInServer
    private lateinit var base: String
    private val context: Context get() = ApplicationProvider.getApplicationContext()

    /** Records what the app's callbacks receive. */
    private class Answers : WeatherCallback {
        // Successes keep the task type, the body and the params echoed back; errors keep the task
        // type, the error code and the params.
        val ok = mutableListOf<Triple<TaskType, String, String>>()
        val errors = mutableListOf<Triple<TaskType, Int, String?>>()
        override fun onSuccess(taskType: TaskType, result: String, params: String) { ok.add(Triple(taskType, result, params)) }
        override fun onError(taskType: TaskType, error: Int, params: String?) { errors.add(Triple(taskType, error, params)) }
        // True on either callback, so a test that then calls single() on ok fails at once on an
        // error instead of timing out.
        fun any() = ok.isNotEmpty() || errors.isNotEmpty()
    }

    @Before
    fun setUp() {
        // Port 0 lets the system pick a free port, which port() reads back for the bases.
        server = WeatherStandInServer.start(0)
        base = "http://localhost:${server.port()}"
        pointApisAt("$base/weather/", "$base/aqi/", "$base/ip/")
    }

    @After
    fun tearDown() = server.stop()

    /** FeatureFlags reads the API_* bases from remote config: the test sets its defaults. */
    private fun pointApisAt(weather: String, aqi: String, ipFind: String) {
        // initializeApp throws if the default app already exists, so the instances are cleared
        // first. This also lets a test call pointApisAt again with other bases.
        FirebaseApp.clearInstancesForTest()
        FirebaseApp.initializeApp(context, FirebaseOptions.Builder().setApplicationId("1:1:android:1")
            .setProjectId("test").setApiKey("test").build())
        val done = FirebaseRemoteConfig.getInstance()
            .setDefaultsAsync(mapOf("API_WEATHER" to weather, "API_AQI" to aqi, "API_IP_FIND" to ipFind))
        // The defaults task is polled while the main looper runs, so a completion posted there can
        // land.
        waitFor { done.isComplete }
    }

    /** Volley answers on the main looper: run it until the condition holds. */
    private fun waitFor(condition: () -> Boolean) {
        // Waits up to 15 seconds. Each turn runs the main looper's pending tasks, checks the
        // condition and sleeps 10 ms so the server threads can answer.
        val end = System.currentTimeMillis() + 15_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(10)
        }
        fail("no answer in time")
    }

    /**
     * Only the coordinates matter to the calls below; the name is fixed.
     */
    private fun place(lat: Double, lng: Double) = AddressEntity("here").apply { geometry = Geometry(Location(lat, lng)) }

    @Test
    fun currentForecastOfTwoPlacesIsParsedAndCached() {
        val answers = Answers()
        WeatherRequest(answers).requestWeather(21.03, 105.85)
        WeatherRequest(answers).requestWeather(59.33, 18.07)
        waitFor { answers.ok.size == 2 }
        // The two answers can arrive in either order, so they are sorted by latitude: 21.03 puts
        // Hanoi first and 59.33 puts Stockholm second.
        val (hanoi, stockholm) = answers.ok.map { WeatherUtils.parseJsonData(it.second)!! }.sortedBy { it.latitude!!.toDouble() }
        assertEquals(TaskType.WEATHER_REQUEST, answers.ok[0].first)
        assertNotEquals(hanoi.timezone, stockholm.timezone)
        assertNotEquals(hanoi.currently!!.temperature, stockholm.currently!!.temperature, 0.01)
        for (w in listOf(hanoi, stockholm)) {
            assertTrue(WeatherUtils.findCurrentHourIndex(w) >= 0)
            val today = w.daily!!.data!![0]
            assertTrue(today.sunriseTime < today.sunsetTime)
        }
        // Saving and reading use the same "lat,lng" key string.
        WeatherUtils().saveWeatherData(context, "59.33,18.07", stockholm)
        assertEquals(stockholm.timezone, WeatherUtils.getWeatherData(context, "59.33,18.07")!!.timezone)
    }

    @Test
    fun hourlyForecastForAGivenTime() {
        val answers = Answers()
        // Three days ahead, in epoch seconds like the forecast times.
        val time = System.currentTimeMillis() / 1000 + 3 * 86_400
        WeatherRequest(answers).requestHourlyWeather(48.8566, 2.3522, time)
        waitFor { answers.any() }
        val (type, body, params) = answers.ok.single()
        assertEquals(TaskType.WEATHER_REQUEST_HOURLY, type)
        // Hourly params join latitude, longitude and the requested time with underscores.
        assertEquals("48.8566_2.3522_$time", params)
        val day = WeatherUtils.parseJsonData(body)!!
        assertEquals(time, day.currently!!.time)
        // Some hour must cover the time: it starts at or before it and ends more than that time,
        // 3600 seconds on.
        assertTrue(day.hourly!!.data!!.any { it.time <= time && time < it.time + 3600 })
        WeatherUtils.saveHourlyWeatherData(place(48.8566, 2.3522), time, body, context)
        assertEquals(time, WeatherUtils.getHourlyWeatherData(context, place(48.8566, 2.3522), time)!!.currently!!.time)
    }

    @Test
    fun thirtyDayForecast() {
        val answers = Answers()
        WeatherRequest(answers).request30DayWeather(-33.9249, 18.4241)
        waitFor { answers.any() }
        val (type, body, params) = answers.ok.single()
        assertEquals(TaskType.WEATHER_30DAY_REQUEST, type)
        // The 30-day params carry no time, only latitude and longitude.
        assertEquals("-33.9249_18.4241", params)
        val days = WeatherUtils.parseJsonData(body)!!.daily!!.data!!
        assertEquals(30, days.size)
        // Day times must rise strictly, so no day repeats or goes back.
        assertTrue(days.zipWithNext().all { (a, b) -> b.time > a.time })
    }

    @Test
    fun addressSearchAndReverseGeocode() {
        val answers = Answers()
        // The last argument comes back as the success params; the reverse-geocode call passes
        // none.
        RequestBuilder().sendRequest(WeatherUrls.buildAddressGeocodeUrl("Paris"), "SEARCH_ADDRESS", true, answers, TaskType.LOCATION_REQUEST, "Paris")
        RequestBuilder().sendRequest(WeatherUrls.buildGeocodeUrl(52.52, 13.40), "GET_ADDRESS_FROM_LAT_LNG", true, answers, TaskType.ADDRESS_DETAILS)
        waitFor { answers.ok.size == 2 }
        val search = answers.ok.single { it.first == TaskType.LOCATION_REQUEST }
        assertEquals("Paris", search.third)
        val found = Gson().fromJson(search.second, ResultSearch::class.java).results!!.first()
        assertTrue(found.formatted_address!!.startsWith("Paris"))
        assertEquals(48.86, found.lat, 0.01)
        val named = Gson().fromJson(answers.ok.single { it.first == TaskType.ADDRESS_DETAILS }.second, CurrentLocation::class.java)
        val country = named.results!![0].address_components!!.single { "country" in it.types!! }
        assertEquals("Germany", country.long_name)
    }

    @Test
    fun locationByIpFetchesAndKeepsTheKey() {
        val answers = Answers()
        LocationFinder(answers).detectLocationByIp(context)
        waitFor { answers.any() }
        val (type, body, _) = answers.ok.single()
        assertEquals(TaskType.CURRENT_LOCATION_IP, type)
        val where = Gson().fromJson(body, LocationNetwork::class.java)
        assertTrue(where.country_code!!.isNotEmpty() && where.latitude != 0.0)
        // The IP lookup must also leave a non-empty API key behind.
        assertTrue(WeatherUtils.getApiKey(context).isNotEmpty())
    }

    @Test
    fun airQualityAndStationList() {
        val answers = Answers()
        val hanoi = place(21.03, 105.85)
        val helper = GetAqiDataHelper(answers)
        // With nothing cached yet, the call returns null and sends the request. The station it
        // stores is then read from the cache.
        assertNull(helper.getAqiData(context, hanoi))
        waitFor { answers.any() }
        assertEquals(TaskType.AQI_REQUEST, answers.ok.single().first)
        assertTrue("no error after a stored station", answers.errors.isEmpty())
        val station = helper.getCachedAqiData(context, hanoi)!!
        assertTrue(station.aqiIndex in 0..500)
        helper.fetchStationList(context, station.key!!, hanoi)
        waitFor { answers.ok.size == 2 }
        // ok[1] is the station list, the only success after the first.
        val list = JSONObject(answers.ok[1].second)
        assertTrue(list.getJSONArray("nearest").length() > 0)
        val series = list.getJSONArray("historic").getJSONObject(0).getString("d")
        // The "d" field of the first historic record is a series that parseSegments splits; its
        // first segment's value must not be negative.
        assertTrue(StringCodec.parseSegments(series)!!.first().second >= 0.0)
        assertNotNull(GetAqiDataHelper.readCachedJson(context, station.key))
    }

    @Test
    fun serverDownReportsErrors() {
        server.stop()
        val answers = Answers()
        WeatherRequest(answers).requestHourlyWeather(1.0, 2.0, 3L)
        LocationFinder(answers).detectLocationByIp(context)
        waitFor { answers.errors.size == 2 }
        assertTrue(answers.ok.isEmpty())
        // Both calls fail with -101. The hourly params show Kotlin's Double text "1.0" and "2.0",
        // and the IP call passes a fixed message as params.
        assertTrue(Triple(TaskType.WEATHER_REQUEST_HOURLY, -101, "1.0_2.0_3") in answers.errors)
        assertTrue(Triple(TaskType.CURRENT_LOCATION_IP, -101, "Detect current location failed.") in answers.errors)
        // A fresh server replaces the stopped one so tearDown has a running one to stop.
        server = WeatherStandInServer.start(0)
    }

    @Test
    fun bodiesThatAreNotJsonAreRejected() {
        // All three API bases are pointed at a page on the same server whose body is not JSON.
        val page = "$base/radar/en/apiv2/tohWeather.php?q="
        pointApisAt(page, page, page)
        val answers = Answers()
        val paris = place(48.8566, 2.3522)
        WeatherRequest(answers).requestHourlyWeather(48.8566, 2.3522, 3L)
        GetAqiDataHelper(answers).getAqiData(context, paris)
        waitFor { answers.errors.size == 2 }
        assertTrue(answers.ok.isEmpty())
        // A rejected body must leave nothing cached for the place.
        assertNull(GetAqiDataHelper(answers).getCachedAqiData(context, paris))
        assertNull(WeatherUtils.parseJsonData("<html></html>"))
    }

    @Test
    fun emptyResults() {
        val answers = Answers()
        // A search with no match is still a success with an empty result list, while a station
        // list for an unknown city is an error.
        RequestBuilder().sendRequest(WeatherUrls.buildAddressGeocodeUrl("Qwxz Nowhere"), "SEARCH_ADDRESS", true, answers, TaskType.LOCATION_REQUEST, "q")
        GetAqiDataHelper(answers).fetchStationList(context, "no-such-city", place(1.0, 2.0))
        waitFor { answers.ok.size + answers.errors.size == 2 }
        assertTrue(Gson().fromJson(answers.ok.single().second, ResultSearch::class.java).results!!.isEmpty())
        assertEquals(TaskType.AQI_STATION_LIST_REQUEST, answers.errors.single().first)
    }
}
