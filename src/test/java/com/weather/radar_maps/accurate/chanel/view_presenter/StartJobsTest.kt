package com.weather.radar_maps.accurate.chanel.view_presenter

import android.Manifest
import android.content.Context
import android.content.Intent
import config.PrefsStore
import com.weather.radar_maps.accurate.chanel.AppRun
import com.weather.radar_maps.accurate.chanel.AppRunner
import com.weather.radar_maps.accurate.chanel.R
import com.weather.radar_maps.accurate.chanel.utils.LocationStore
import com.weather.radar_maps.accurate.chanel.utils.WeatherUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import kotlin.math.roundToInt

/** The start, from the launcher, on a first run and on later runs. */
@RunWith(AppRunner::class)
class StartJobsTest {
    @Before
    fun setUp() = AppRun.setUp()

    @After
    fun tearDown() = AppRun.tearDown()

    /** The home page shows the current location found for the device and the server's weather there. */
    private fun assertHomeOfCurrentLocation(main: MainActivity) {
        assertEquals("HomesMainFragment", AppRun.screens(main).last())
        val place = LocationStore.currentLocation!!
        assertEquals(place.formatted_address, AppRun.text(main, R.id.txtv_appbar_title))
        val weather = WeatherUtils.getWeatherData(main, "keyWeatherCurrentAddress")!!
        // The server answers in Fahrenheit, which the units screen takes by default for the test's US locale.
        assertEquals(weather.currently!!.temperature!!.roundToInt().toString(), AppRun.text(main, R.id.txtv_temp_main))
    }

    @Test
    fun firstRunGoesThroughLanguageUnitsAndPermissionThenLaterRunsStartAtHome() {
        var main = AppRun.launch()
        assertEquals(listOf("ChangeLanguageFragment"), AppRun.screens(main))
        AppRun.click(main, "English (US)")
        AppRun.click(AppRun.view(main, R.id.imgv_appbar_end)!!)
        assertEquals("UnitSettingsFragment", AppRun.screens(main).last())
        AppRun.click(main, "Done")
        assertEquals("LocationPermissionFragment", AppRun.screens(main).last())
        AppRun.click(main, "Allow")
        AppRun.answerPermissions(main, allow = true)
        AppRun.run(8000)
        assertHomeOfCurrentLocation(main)

        main = AppRun.launch()
        AppRun.run(5000)
        assertEquals(listOf("HomesMainFragment"), AppRun.screens(main))
        assertHomeOfCurrentLocation(main)

        // Location taken away in the system settings (the user never declined it here): the permission screen again.
        shadowOf(AppRun.app).denyPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
        main = AppRun.launch()
        assertEquals(listOf("LocationPermissionFragment"), AppRun.screens(main))
    }

    /** What notifications, widgets and shortcuts give SplashActivity opens its screen. */
    @Test
    fun eachMainIntentOpensItsScreen() {
        AppRun.returningUser("Paris")
        AppRun.launch()
        val place = LocationStore.currentLocation!!.formatted_address!!
        for ((value, screen) in listOf("HOURLY_VIEW" to "HourlyInfoNewFragment", "DAILY_VIEW" to "DailyInfoFragment",
            "UV_VIEW" to "UvDetailsFragment", "MOON_PHASE_VIEW" to "MoonPhaseCalendarFragment", "AQI_VIEW" to "AqiFragment",
            "WIND_SPEED_CHART" to "WindSheet", "PRESSURE_CHART" to "PressureChartDialog", "FEELS_LIKE_CHART" to "TemperatureSheet",
            "CLOUD_COVER_CHART" to "HourlyChartSheet", "HUMIDITY_CHART" to "HumidityChartSheet", "SUN_RISE_SET_CHART" to "SunBottomSheet",
            "PRECIP_CHART" to "RainChartSheet", "DAILY_SETTING" to "NotificationSettingsDailyFragment",
            "ONGOING_SETTING" to "NotificationSettingsOngoingFragment")) {
            val main = AppRun.launch(mapOf("KEY_MAIN_INTENT" to "MAIN_INTENT_OPEN_$value", "KEY_ADDRESS_FORMATTED" to place))
            AppRun.run(1000)
            assertTrue(value, screen in AppRun.opened(main))
        }
        // With no weather cached, the calendar opens once the weather is fetched.
        val main = AppRun.launch()
        AppRun.app.getSharedPreferences("syncWeatherForecastData", Context.MODE_PRIVATE).edit().clear().commit()
        MainIntentHandler(main, Intent().putExtra("KEY_MAIN_INTENT", "MAIN_INTENT_OPEN_MOON_PHASE_VIEW").putExtra("KEY_ADDRESS_FORMATTED", place))
        AppRun.run(1000)
        assertTrue("MoonPhaseCalendarFragment" in AppRun.opened(main))
    }

    /** Back on home asks to rate first (the counter reached its threshold), then to leave. */
    @Test
    fun backOnHomeRatesThroughHandleRateMeResultThenAsksToLeave() {
        AppRun.returningUser("Paris")
        val main = AppRun.launch()
        AppRun.back(main)
        val rate = AppRun.dialog()!!
        assertEquals("RateMeDialog", rate.javaClass.simpleName)
        AppRun.click(rate.findViewById(R.id.imageViewStar2))
        AppRun.click(rate.findViewById(R.id.bttn_ok))
        // Two stars: never asked again, the rate row goes, and the feedback screen opens instead of the exit prompt.
        assertEquals(10000001L, PrefsStore.getLong("RATE_ME_CONDITION"))
        assertEquals(false, PrefsStore.getBoolean("IS_SHOW_RATE_SETTING"))
        assertEquals("FeedbackFragment", AppRun.screens(main).last())
        AppRun.back(main)
        AppRun.back(main)
        assertEquals("ExitNewDialog", AppRun.dialog()!!.javaClass.simpleName)
        AppRun.click(main, "Exit")
        assertTrue(main.isFinishing)
        assertEquals(Intent.CATEGORY_HOME, AppRun.started()!!.categories.single())
    }
}
