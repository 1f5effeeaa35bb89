/*
 * Drives the home screen through the app's test harness (AppRun) against cached and served weather
 * for returning users. One test covers the pager, its page indicator and every drawer row. One
 * checks each weather tile's text and the screen each tile opens. One checks pull-to-refresh
 * against a live server, a stopped server and no network. Each test depends on the harness's setUp
 * and tearDown around it. The waits passed to AppRun.run give fetches and page changes time to
 * finish before anything is read.
 */
package com.weather.radar_maps.accurate.chanel.view_presenter.homes

import android.content.Intent
import android.webkit.WebView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.google.gson.Gson
import com.weather.radar_maps.accurate.chanel.network.GetAqiDataHelper
import com.weather.radar_maps.accurate.chanel.AppRun
import com.weather.radar_maps.accurate.chanel.AppRunner
import com.weather.radar_maps.accurate.chanel.R
import com.weather.radar_maps.accurate.chanel.utils.LocationStore
import com.weather.radar_maps.accurate.chanel.utils.WeatherUiUtils
import com.weather.radar_maps.accurate.chanel.utils.WeatherUtils
import com.weather.radar_maps.accurate.chanel.view_presenter.MainActivity
import config.PrefsStore
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import kotlin.math.roundToInt

/** The home pager, its indicator and drawer, and the page of one place. */
@RunWith(AppRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class HomeJobsTest {
    @Before
    fun setUp() = AppRun.setUp()

    @After
    fun tearDown() = AppRun.tearDown()

    /** The temperature the page shows for a cached place: the server's Fahrenheit in Celsius. */
    private fun celsius(key: String) = ((WeatherUtils.getWeatherData(AppRun.app, key)!!.currently!!.temperature!! - 32) * 5 / 9).roundToInt().toString()

    private fun title(main: MainActivity) = AppRun.text(main, R.id.txtv_appbar_title)

    @Test
    fun twoPlacesGiveTwoPagesAndTheManagePageAndTheDrawerOpensWhatItNames() {
        AppRun.returningUser("Paris", "Berlin")
        val main = AppRun.launch()
        AppRun.run(5000)
        val pager = AppRun.view(main, R.id.home_pager) as ViewPager
        // Two names give three pages. Page 0 is the current location (its title is checked next),
        // page 1 is the single saved place, Berlin, and page 2 is the manage page.
        assertEquals(3, pager.adapter!!.count)
        assertEquals(LocationStore.currentLocation!!.formatted_address, title(main))
        // Indicator dots are found by id among all the indicator's descendants, so index i is the
        // i-th dot in view order.
        fun indicator(i: Int) = AppRun.click(AppRun.all(AppRun.view(main, R.id.rv_page_indicator)!!).filter { it.id == R.id.flyt_indicator }[i])
        indicator(1)
        AppRun.run(3000)
        val berlin = LocationStore.getWeatherList(AppRun.app).single()
        assertEquals(berlin.formatted_address, title(main))
        // The saved place's weather is cached under "lat,lng", while the current location uses a
        // fixed key (see the next test).
        assertEquals(celsius("${berlin.lat},${berlin.lng}"), AppRun.text(main, R.id.txtv_temp_main))
        indicator(2)
        assertEquals(main.getString(R.string.lbl_manage_location), title(main))
        assertTrue(AppRun.texts(main).containsAll(listOf("Berlin", "Germany")))

        // "Home" must bring the pager back from the manage page to page 0.
        AppRun.drawerRow(main, "Home")
        assertEquals(0, pager.currentItem)
        for ((row, screen) in listOf("Customize" to "CustomizeFragment", "Weather radar" to "RadarFragment",
            "Notifications" to "NotificationSettingsFragment", "Units" to "UnitSettingsFragment", "Language" to "ChangeLanguageFragment",
            "Get premium" to "PremiumContentFragment", "Report a problem" to "ReportFragment", "Feedback" to "FeedbackFragment")) {
            AppRun.drawerRow(main, row)
            // Each row's name is the assertion message, so a failure names the row whose screen
            // was wrong. Back must then leave the home fragment on top.
            assertEquals(row, screen, AppRun.screens(main).last())
            AppRun.back(main)
            assertEquals(row, "HomesMainFragment", AppRun.screens(main).last())
        }
        AppRun.drawerRow(main, "Rate us")
        assertEquals("RateMeDialog", AppRun.dialog()!!.javaClass.simpleName)
        AppRun.dialog()!!.dismiss()
        // The result is dropped so that the next started() is checked against what Share starts.
        AppRun.started()
        AppRun.drawerRow(main, "Share")
        // Share starts a chooser whose EXTRA_INTENT wraps the ACTION_SEND intent, so the check
        // looks inside it.
        assertEquals(Intent.ACTION_SEND, (AppRun.started()!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT))!!.action)
        AppRun.drawerRow(main, "Privacy policy")
        assertEquals(Intent.ACTION_VIEW, AppRun.started()!!.action)
        AppRun.click(AppRun.view(main, R.id.imgv_appbar_start)!!)
        AppRun.click(AppRun.view(main, R.id.switchbtn_setting)!!) // the drawer's ongoing switch
        // The switch asks for the notification permission. Only after it is granted is the ongoing
        // flag saved.
        AppRun.answerPermissions(main, allow = true)
        assertTrue(PrefsStore.getBoolean("KEY_NOTIFICATION_ONGOING"))
        AppRun.back(main)
        AppRun.drawerRow(main, "Manage locations")
        // "Manage locations" jumps straight to the last page, index 2.
        assertEquals(2, pager.currentItem)
    }

    @Test
    fun thePageShowsTheServersWeatherInEveryTileAndItsTapsOpenTheirScreens() {
        AppRun.returningUser("Paris")
        val main = AppRun.launch()
        // The longer wait covers the forecast, AQI and radar fetches before any tile is read.
        AppRun.run(8000)
        val weather = WeatherUtils.getWeatherData(AppRun.app, "keyWeatherCurrentAddress")!!
        val now = weather.currently!!
        assertEquals(celsius("keyWeatherCurrentAddress"), AppRun.text(main, R.id.txtv_temp_main))
        assertEquals(WeatherUiUtils.translateCondition(now.summary, main), AppRun.text(main, R.id.txtv_summary))
        val texts = AppRun.texts(main, scrolled = true)
        // The AQI is read from the same cache the page draws from, so the expected "index - label"
        // text matches what was fetched.
        val aqi = GetAqiDataHelper(null).getCachedAqiData(AppRun.app, LocationStore.currentLocation!!)!!
        // Fractions are shown as percentages: a humidity of 0.53 appears as "53%".
        assertTrue(texts.toString(), texts.containsAll(listOf("${(now.humidity * 100).roundToInt()}%", "${(now.cloudCover * 100).roundToInt()}%")))
        assertTrue(texts.toString(), texts.any { it.startsWith("${aqi.aqiIndex} - ") })
        // The same id may exist on more than one view, so only the first one on screen is counted.
        fun items(id: Int) = (AppRun.all(main.window.decorView).first { it.id == id && it.isShown } as RecyclerView).adapter!!.itemCount
        assertEquals(24, items(R.id.rv_hourly_header))
        assertEquals(weather.daily!!.data!!.size, items(R.id.rv_daily_header))
        assertEquals(24, items(R.id.uv_index_chart_recycler_view))
        val radar = AppRun.all(main.window.decorView).filterIsInstance<WebView>().first { it.isShown }
        assertTrue(radar.url, radar.url!!.startsWith("http://localhost:${AppRun.server.port()}/radar/en/apiv2/tohWeather.php?lat="))

        // Precipitation and chance of rain share one sheet. Sheets and dialogs are matched by name
        // among everything opened.
        for ((tile, screen) in listOf("Hourly" to "HourlyInfoNewFragment", "Daily" to "DailyInfoFragment", "Air quality" to "AqiFragment",
            "UV index" to "UvDetailsFragment", "Moon phase" to "MoonPhaseCalendarFragment", "Widgets" to "CustomizeFragment",
            "Wind speed" to "WindSheet", "Cloud cover" to "HourlyChartSheet", "Pressure" to "PressureChartDialog", "Sunrise" to "SunBottomSheet",
            "Humidity" to "HumidityChartSheet", "Precipitation" to "RainChartSheet", "Chance of rain" to "RainChartSheet")) {
            AppRun.click(main, tile)
            assertTrue(tile, screen in AppRun.opened(main))
            AppRun.dialogs().forEach { it.dismiss() }
            AppRun.run(300)
            // Dismissing a sheet or dialog already leaves the home fragment on top. Back is
            // pressed only after a full screen, so the next tile is tapped on the home.
            if (AppRun.screens(main).last() != "HomesMainFragment") AppRun.back(main)
        }
    }

    @Test
    fun pullToRefreshFetchesAgainAndWithTheServerDownOrOfflineTheCachedWeatherStays() {
        AppRun.returningUser("Paris", "Berlin")
        val main = AppRun.launch()
        AppRun.run(3000)
        AppRun.click(AppRun.all(AppRun.view(main, R.id.rv_page_indicator)!!).filter { it.id == R.id.flyt_indicator }[1])
        AppRun.run(3000)
        val berlin = LocationStore.getWeatherList(AppRun.app).single()
        val key = "${berlin.lat},${berlin.lng}"
        val shown = AppRun.text(main, R.id.txtv_temp_main)
        /** Twenty minutes pass: the cached weather is older than the app's update interval. */
        fun age(): Long {
            val cached = WeatherUtils.getWeatherData(AppRun.app, key)!!
            cached.updatedTime -= 20 * 60_000L
            WeatherUtils.saveForecastJson(AppRun.app, key, Gson().toJson(cached))
            return cached.updatedTime
        }
        fun pull() {
            // Calls the current page's refresh handler directly, without a swipe gesture.
            HomesMainFragment.homesSubFragmentRef!!.get()!!.onRefresh()
            AppRun.run(3000)
        }
        var before = age()
        pull()
        // The check passes only if the refresh wrote a stamp more than ten minutes newer than the
        // backdated one. Twenty minutes of backdating leaves that margin.
        assertTrue(WeatherUtils.getWeatherData(AppRun.app, key)!!.updatedTime > before + 10 * 60_000L)

        // With the server gone, the fetch fails. Both the cached stamp and the shown temperature
        // must stay untouched.
        AppRun.server.stop()
        before = age()
        pull()
        assertEquals(before, WeatherUtils.getWeatherData(AppRun.app, key)!!.updatedTime)
        assertEquals(shown, AppRun.text(main, R.id.txtv_temp_main))

        // Offline, the page keeps its figure and says so with the last-fetched-data toast.
        AppRun.offline()
        pull()
        assertEquals(shown, AppRun.text(main, R.id.txtv_temp_main))
        assertEquals(main.getString(R.string.network_not_found_showing_last_fetched_data), ShadowToast.getTextOfLatestToast())
    }
}
