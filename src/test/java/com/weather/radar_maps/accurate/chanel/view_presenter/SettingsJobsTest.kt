/*
 * Walks the settings screens reached from the home drawer and checks both what they store and what
 * home shows afterwards. Each test reaches home, or the first-run units screen, opens a drawer
 * row, clicks by visible text or view id, and reads results back from UnitSettings, PrefsStore,
 * AppCompatDelegate's app locales, WorkManager's unique work or the views themselves. The work
 * helper turns a unique work name into the states of its entries, so an enqueued job reads
 * [ENQUEUED] and a cancelled one [CANCELLED].
 */
package com.weather.radar_maps.accurate.chanel.view_presenter

import android.Manifest
import android.appwidget.AppWidgetManager
import android.view.View
import android.widget.ImageView
import androidx.appcompat.app.AppCompatDelegate
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.weather.radar_maps.accurate.chanel.AppRun
import com.weather.radar_maps.accurate.chanel.AppRunner
import com.weather.radar_maps.accurate.chanel.R
import com.weather.radar_maps.accurate.chanel.utils.WeatherUtils
import config.PrefsStore
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import weather.UnitSettings
import java.text.DateFormatSymbols
import java.util.Locale
import kotlin.math.roundToInt

/** Units, language, customize and the notification settings, reached from the home drawer. */
@RunWith(AppRunner::class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
class SettingsJobsTest {
    @Before
    fun setUp() = AppRun.setUp()

    @After
    fun tearDown() = AppRun.tearDown()

    /**
     * get() blocks until the query completes; an empty list means nothing was ever enqueued under
     * that name.
     */
    private fun work(name: String) = WorkManager.getInstance(AppRun.app).getWorkInfosForUniqueWork(name).get().map { it.state }

    @Test
    fun unitsChosenInTheDrawerChangeWhatHomeShows() {
        val main = AppRun.home()
        val weather = WeatherUtils.getWeatherData(main, "keyWeatherCurrentAddress")!!.currently!!
        // Home first shows Celsius worked out from the stored Fahrenheit: 68.0 gives (68 − 32) × 5
        // / 9 = 20, shown as "20". The expected text is derived from the stored value, so the
        // check holds for whatever weather was saved.
        assertEquals(((weather.temperature!! - 32) * 5 / 9).roundToInt().toString(), AppRun.text(main, R.id.txtv_temp_main))
        AppRun.drawerRow(main, "Units")
        // Each label is clicked in turn on the units screen; Done comes last and returns to home.
        listOf("°F", "mph", "inHg", "in", "mile", "24 h", "Done").forEach { AppRun.click(main, it) }
        assertEquals("HomesMainFragment", AppRun.screens(main).last())
        assertEquals(weather.temperature!!.roundToInt().toString(), AppRun.text(main, R.id.txtv_temp_main))
        assertEquals(UnitSettings.formatWindSpeed(weather.windSpeed), AppRun.text(main, R.id.txtv_wind_speed))
        assertTrue(AppRun.text(main, R.id.txtv_wind_speed).endsWith("mph"))
        // After inHg, in and mile the three unit getters read 4, 1 and 1, and 24 h turns the
        // twelve-hour flag off.
        assertEquals(listOf(4, 1, 1, false), listOf(UnitSettings.getPressureUnit(), UnitSettings.getPrecipitationUnit(),
            UnitSettings.getDistanceUnit(), UnitSettings.isTwelveHourFormat()))
    }

    /** The units screen of a first run starts on the units of the device's country (here the test's US locale). */
    @Test
    fun firstRunUnitsDefaultToTheCountry() {
        val main = AppRun.launch()
        AppRun.click(main, "English (US)")
        AppRun.click(AppRun.view(main, R.id.imgv_appbar_end)!!)
        assertEquals("UnitSettingsFragment", AppRun.screens(main).last())
        assertEquals(listOf(true, 2, 3, 1, 1, true), listOf(UnitSettings.isFahrenheit(), UnitSettings.getWindSpeedUnit(),
            UnitSettings.getPressureUnit(), UnitSettings.getPrecipitationUnit(), UnitSettings.getDistanceUnit(), UnitSettings.isTwelveHourFormat()))
        // The °F option's tag must already be true on arrival, before any click on this screen.
        assertEquals(true, AppRun.view(main, "°F")!!.tag)
    }

    @Test
    fun chosenLanguageIsAppliedAndKept() {
        val main = AppRun.home()
        AppRun.drawerRow(main, "Language")
        AppRun.click(main, "German [Deutsch]")
        AppRun.click(AppRun.view(main, R.id.imgv_appbar_end)!!)
        // The choice is applied through AppCompatDelegate's per-app locales and stored under
        // KEY_LANGUAGE, both as the tag "de".
        assertEquals("de", AppCompatDelegate.getApplicationLocales().toLanguageTags())
        assertEquals("de", PrefsStore.getString("KEY_LANGUAGE"))
        assertEquals("HomesMainFragment", AppRun.screens(main).last())
        // The system answers new app locales with a new configuration and recreates the activity.
        RuntimeEnvironment.setQualifiers("+de")
        ShadowChoreographer.setPaused(false) // the relaunch draws its first frame at once, as the host's does
        main.recreate()
        AppRun.run(3000)
        // Pausing again after the run, so later steps run with the choreographer paused as they
        // did before the relaunch.
        ShadowChoreographer.setPaused(true)
        // activityRef now points at the recreated activity; assertNotEquals proves that a new
        // instance replaced main.
        val again = MainActivity.activityRef.get()!!
        assertNotEquals(main, again)
        // shortWeekdays has an empty first entry, which is dropped. Some text on the new home must
        // start with a German short weekday followed by a comma; on failure the message lists
        // every text found.
        val weekdays = DateFormatSymbols(Locale.GERMAN).shortWeekdays.filter { it.isNotEmpty() }
        assertTrue(AppRun.texts(again).toString(), AppRun.texts(again).any { t -> weekdays.any { t.trim().startsWith("$it,") } })
        AppRun.drawerRow(again, "Language")
        // The label's parent is its row; the visible check icon shows the list marks the kept
        // language after the relaunch.
        val row = AppRun.view(again, "German [Deutsch]")!!.parent as android.view.ViewGroup
        assertTrue(row.findViewById<ImageView>(R.id.imgvCheck).isShown)
    }

    @Test
    fun customizeChangesHomeIconsBackgroundAndPinsWidgets() {
        val main = AppRun.home()
        // Reads, through Robolectric's shadow, which drawable resource the home weather icon was
        // created from, so reads before and after can be compared.
        val icon = { shadowOf(AppRun.view(main, R.id.imgv_icon).let { it as ImageView }.drawable).createdFromResId }
        val iconBefore = icon()
        AppRun.drawerRow(main, "Customize")
        // Pinning is reported as supported before Add widget 2 is tapped; the position seeded as
        // -1 reading 0 afterwards shows that the tap wrote it.
        shadowOf(AppRun.app.getSystemService(AppWidgetManager::class.java)).setRequestPinAppWidgetSupported(true)
        PrefsStore.putInt("KEY_WIDGET_ADDRESS_DEFAULT_POSITION", -1)
        AppRun.click(main, "Add widget 2")
        assertEquals(0, PrefsStore.getInt("KEY_WIDGET_ADDRESS_DEFAULT_POSITION"))
        AppRun.click(main, "Icons")
        AppRun.run(500)
        AppRun.click(main, "Icon set 3")
        AppRun.click(main, "Background")
        AppRun.run(500)
        AppRun.click(main, "Colour themes")
        AppRun.click(AppRun.view(main, R.id.customize_background_color_theme_item_3)!!)
        AppRun.click(main, "Dark")
        AppRun.click(main, "Apply")
        // After Apply the three stored ints read 2, 3 and 3; reading the same values again below
        // proves that the later picks were not stored.
        assertEquals(listOf(2, 3, 3), listOf("BG_HOME_THEME_TYPE", "BG_HOME_COLOR_THEME", "BG_BOX_ALPHA_LEVEL").map { PrefsStore.getInt(it) })
        // Picks left with back are dropped, and the panel shows the applied ones again.
        AppRun.click(main, "Colour themes")
        AppRun.click(AppRun.view(main, R.id.customize_background_color_theme_item_5)!!)
        AppRun.click(main, "Light")
        AppRun.click(AppRun.view(main, R.id.imgv_appbar_start)!!)
        AppRun.click(main, "Colour themes")
        // Whether an item's check icon is shown, which marks the theme the panel presents as
        // picked.
        val checked = { item: Int -> AppRun.view(main, item)!!.findViewById<View>(R.id.imgv_check).isShown }
        assertEquals(listOf(true, false), listOf(checked(R.id.customize_background_color_theme_item_3), checked(R.id.customize_background_color_theme_item_5)))
        AppRun.click(main, "Apply")
        assertEquals(listOf(2, 3, 3), listOf("BG_HOME_THEME_TYPE", "BG_HOME_COLOR_THEME", "BG_BOX_ALPHA_LEVEL").map { PrefsStore.getInt(it) })
        AppRun.click(AppRun.view(main, R.id.imgv_appbar_start)!!)
        AppRun.run(1000)
        assertEquals("HomesMainFragment", AppRun.screens(main).last())
        assertNotEquals(iconBefore, icon())
        // The icon now comes from a resource whose name starts with svg_wic3_, matching Icon set
        // 3, and the home background carries a colour filter.
        assertTrue(AppRun.app.resources.getResourceEntryName(icon()).startsWith("svg_wic3_"))
        assertNotNull(main.findViewById<ImageView>(R.id.imgv_main_bg).colorFilter)
    }

    @Test
    fun notificationSettingsScheduleAndCancelTheirWork() {
        // The permission is granted before home opens, so the notification switches are tapped
        // with it already held.
        shadowOf(AppRun.app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val main = AppRun.home()
        AppRun.drawerRow(main, "Notifications")
        AppRun.click(AppRun.view(main, R.id.toggle_temp_change)!!) // a tap on a switch is its row's tap
        assertEquals(listOf(WorkInfo.State.ENQUEUED), work("send_temp_change_periodic"))
        // A second tap, on the row's label this time, turns it off, and the unique work then reads
        // CANCELLED.
        AppRun.click(main, "Temperature change")
        assertEquals(listOf(WorkInfo.State.CANCELLED), work("send_temp_change_periodic"))
        AppRun.click(AppRun.view(main, R.id.toggle_precip_alert)!!)
        assertTrue(PrefsStore.getBoolean("KEY_NOTIFICATION_PRECIP_ALERT"))

        AppRun.click(main, "Ongoing notification")
        AppRun.click(AppRun.view(main, R.id.toggle_notiff_show)!!)
        assertTrue(PrefsStore.getBoolean("KEY_NOTIFICATION_ONGOING"))
        assertEquals(listOf(WorkInfo.State.ENQUEUED), work("send_widget_periodic_worker"))
        AppRun.click(AppRun.view(main, R.id.imgv_appbar_start)!!)

        AppRun.click(main, "Daily notifications")
        // Ids of the daily work before the time change; a different id list afterwards shows the
        // work was replaced rather than kept.
        val before = WorkManager.getInstance(AppRun.app).getWorkInfosForUniqueWork("send_daily_one_time_1011").get().map { it.id }
        AppRun.click(main, "6:00 AM")
        // The time picker sits in a dialog window, so every window's view tree is searched; single
        // fails unless exactly one picker is found.
        val picker = AppRun.windows(main).flatMap { AppRun.all(it) }.filterIsInstance<android.widget.TimePicker>().single()
        picker.hour = 7
        picker.minute = 30
        AppRun.click(main, "OK")
        // 7:30 is stored as hour 7 and minutes 30, and the row then shows "7:30 AM".
        assertEquals(7 to 30, PrefsStore.getInt("key_notiff_hour_morning") to PrefsStore.getInt("key_notiff_minutes"))
        assertNotNull(AppRun.view(main, "7:30 AM"))
        val after = WorkManager.getInstance(AppRun.app).getWorkInfosForUniqueWork("send_daily_one_time_1011").get()
        assertEquals(listOf(WorkInfo.State.ENQUEUED), after.map { it.state })
        assertNotEquals(before, after.map { it.id })
        AppRun.click(main, "Preview")
        assertNotNull(AppRun.view(main, "View demo"))
        AppRun.click(main, "OK")
        AppRun.click(AppRun.view(main, R.id.imgv_appbar_start)!!)

        AppRun.click(main, "Severe weather alerts")
        // Strong wind stores nothing; it only shows the coming-soon toast.
        AppRun.click(main, "Strong wind")
        assertEquals(AppRun.app.getString(R.string.coming_soon), ShadowToast.getTextOfLatestToast())
    }
}
