package com.weather.radar_maps.accurate.chanel.view_presenter

import android.Manifest
import com.weather.radar_maps.accurate.chanel.AppRun
import com.weather.radar_maps.accurate.chanel.AppRunner
import com.weather.radar_maps.accurate.chanel.R
import com.weather.radar_maps.accurate.chanel.utils.LocationStore
import com.weather.radar_maps.accurate.chanel.utils.WeatherUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import kotlin.math.roundToInt

/** J1: the start, from the launcher, on a first run and on later runs. */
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
}
