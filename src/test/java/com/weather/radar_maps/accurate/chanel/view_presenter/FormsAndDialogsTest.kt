/*
 * Runs the feedback and report forms, the smart highlight dialogs after splash, and the widget and
 * shortcut suggestions through AppRun on a fixed phone-size screen. Form results are read back as
 * the JSON files kept under firestore/<collection>. Dialogs are told apart by the simple class
 * names of the attached DialogFragments. Thresholds and opt-outs are set in PrefsStore before home
 * opens, and a later launch shows what the stored preferences make due next.
 */
package com.weather.radar_maps.accurate.chanel.view_presenter

import android.Manifest
import android.app.Activity
import android.appwidget.AppWidgetManager
import android.content.Intent
import android.content.pm.ShortcutManager
import android.net.Uri
import android.widget.EditText
import androidx.core.widget.NestedScrollView
import com.google.android.gms.ads.MobileAds
import com.google.gson.Gson
import com.weather.radar_maps.accurate.chanel.AppRun
import com.weather.radar_maps.accurate.chanel.AppRunner
import com.weather.radar_maps.accurate.chanel.R
import config.PrefsStore
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.server.NightAir
import java.io.File

/** Feedback and report, the smart dialogs after splash and the suggestions. */
@RunWith(AppRunner::class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
class FormsAndDialogsTest {
    @Before
    fun setUp() = AppRun.setUp()

    @After
    fun tearDown() = AppRun.tearDown()

    /**
     * Launches again and runs 6 s of simulated time before returning the activity.
     */
    private fun launch(): MainActivity = AppRun.launch().also { AppRun.run(6000) }

    /**
     * Simple class names of the DialogFragments attached at this moment, in fragment-manager
     * order.
     */
    private fun dialogFragments(main: MainActivity) = main.supportFragmentManager.fragments.filter { it is androidx.fragment.app.DialogFragment }.map { it.javaClass.simpleName }

    /** The documents the Firestore stand-in keeps for [collection], as maps. */
    private fun documents(collection: String): List<Map<String, Any>> =
        File(AppRun.app.filesDir, "firestore/$collection").listFiles().orEmpty().map { Gson().fromJson(it.readText(), Map::class.java) as Map<String, Any> }

    /** Types into the field [id] of the screen on top (scrolled to, as a finger would). */
    private fun type(main: MainActivity, id: Int, text: String) =
        main.supportFragmentManager.fragments.last().requireView().findViewById<EditText>(id).setText(text)

    @Test
    fun feedbackAndReportArriveInTheStore() {
        val main = AppRun.home()
        AppRun.drawerRow(main, "Feedback")
        // Sending the empty form sets the empty-input error on the body field and stores no
        // document.
        AppRun.click(main, "Send")
        assertEquals(AppRun.app.getString(R.string.new_txtid_error_input_empty), main.supportFragmentManager.fragments.last().requireView()
            .findViewById<EditText>(R.id.edtbox_message_body).error)
        assertTrue(documents("feedback").isEmpty())

        // Storage permission is granted first, so Attach images goes on to start a picker. The
        // picker's started activity is then answered with a file URI.
        shadowOf(AppRun.app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        AppRun.click(main, "Attach images")
        val picked = File(AppRun.app.cacheDir, "shot.png").apply { writeText("picture") }
        shadowOf(main).receiveResult(shadowOf(main).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picked)))
        AppRun.run(500)
        assertNotNull(AppRun.view(main, "shot.png"))
        type(main, R.id.edtbox_message_title, "Wrong rain")
        type(main, R.id.edtbox_message_body, "It is dry here")
        AppRun.click(main, "Send")
        AppRun.run(1000)
        assertEquals("HomesMainFragment", AppRun.screens(main).last())
        val feedback = documents("feedback").single()
        assertEquals(listOf("Wrong rain", "It is dry here"), listOf(feedback["feedback_title"], feedback["feedback_body"]))
        // img_0 holds a URI whose file still reads "picture".
        assertEquals("picture", File(Uri.parse(feedback["img_0"] as String).path!!).readText())

        AppRun.drawerRow(main, "Report a problem")
        // One choice for each question. Some stored values differ from the button text: Warmer is
        // saved as Its warmer.
        listOf("Sunny", "Heavy", "Warmer", "Worse", "Fog").forEach { AppRun.click(main, it) }
        type(main, R.id.edtbox_message_body, "Foggy and bright")
        AppRun.click(main, "Send")
        AppRun.run(1000)
        val report = documents("report_log").single()
        // Only these seven fields are compared. The address is the Paris user's.
        assertEquals(mapOf("is_sunny" to "true", "Cloud_state" to "Heavy", "temp_check_option" to "Its warmer", "aqi_check_option" to "Its worse",
            "other_conditions_check_option" to "Fog", "report_reason" to "Foggy and bright", "address" to "Paris, Île-de-France, France"),
            report.filterKeys { it in listOf("is_sunny", "Cloud_state", "temp_check_option", "aqi_check_option", "other_conditions_check_option", "report_reason", "address") })
        assertEquals("HomesMainFragment", AppRun.screens(main).last())
    }

    @Test
    fun highlightAfterSplashAndItsDontShowAgain() {
        MobileAds.failLoadsWith(3)
        PrefsStore.putLong("RATE_ME_CONDITION", 100)
        PrefsStore.putLong("SUGGEST_IAP_CONDITION_AFTER_SPLASH", 100)
        var main = AppRun.home(NightAir.city()) // UV 0 and an AQI above 50: the AQI highlight is the one due
        // The AQI highlight is the only dialog attached.
        assertEquals(listOf("SmartDialogAqiHighlight"), dialogFragments(main))
        AppRun.click(main, "Don't show again")
        AppRun.click(AppRun.view(main, R.id.imgvCloseDialog)!!)
        assertTrue(dialogFragments(main).isEmpty())
        // After the dialog closes, the Don't show again choice is stored as the AQI opt-out flag.
        assertTrue(PrefsStore.getBoolean("IS_AQI_HIGHLIGHT_NOT_SHOW_AGAIN"))
        AppRun.all(main.window.decorView).filterIsInstance<NestedScrollView>().forEach { it.scrollTo(0, 0) } // the user scrolls up
        AppRun.click(main, "Weather highlights")
        // The highlights card still opens the warning list after the AQI opt-out.
        assertEquals(listOf("SmartDialogWarningList"), dialogFragments(main))
        AppRun.click(AppRun.view(main, R.id.imgvCloseDialog)!!)

        AppRun.drawerRow(main, "Notifications")
        AppRun.click(main, "Smart dialogs")
        // The settings show the AQI opt-out as an unchecked toggle. Clicking the UV toggle sets
        // UV's opt-out flag and unchecks it.
        assertFalse((AppRun.view(main, R.id.toggle_aqi_show) as android.widget.CompoundButton).isChecked)
        AppRun.click(AppRun.view(main, R.id.toggle_uv_show)!!)
        assertTrue(PrefsStore.getBoolean("IS_UV_HIGHLIGHT_NOT_SHOW_AGAIN"))
        assertFalse((AppRun.view(main, R.id.toggle_uv_show) as android.widget.CompoundButton).isChecked)

        // With both AQI and UV opted out, the next launch shows the general weather highlight.
        main = launch()
        assertEquals(listOf("SmartDialogWeatherHighlight"), dialogFragments(main))
    }

    @Test
    fun widgetThenShortcutSuggestedOnLaterRuns() {
        MobileAds.failLoadsWith(3)
        // Pinning widgets and shortcuts is reported as supported, so both suggestions can be
        // offered.
        shadowOf(AppRun.app.getSystemService(AppWidgetManager::class.java)).setRequestPinAppWidgetSupported(true)
        shadowOf(AppRun.app.getSystemService(ShortcutManager::class.java)).setIsRequestPinShortcutSupported(true)
        // The widget suggestion is due at 1 and the shortcut at 2. The widget position starts at
        // -1 and becomes 0 once a widget is added.
        mapOf("RATE_ME_CONDITION" to 100L, "SUGGEST_IAP_CONDITION_AFTER_SPLASH" to 100L, "SUGGEST_WIDGET_CONDITION" to 1L,
            "SUGGEST_PIN_SHORTCUT_CONDITION" to 2L).forEach { (k, v) -> PrefsStore.putLong(k, v) }
        PrefsStore.putInt("KEY_WIDGET_ADDRESS_DEFAULT_POSITION", -1)
        var main = AppRun.home()
        AppRun.click(main, "Add widget")
        assertEquals(0, PrefsStore.getInt("KEY_WIDGET_ADDRESS_DEFAULT_POSITION"))
        // Adding the widget moves the widget condition from 1 to 6.
        assertEquals(6L, PrefsStore.getLong("SUGGEST_WIDGET_CONDITION"))

        main = launch()
        // The second launch offers the shortcut. Add pins one whose intent carries KEY_SPLASH_LOG
        // "shortcut", and the shortcut condition becomes 10000001.
        assertNotNull(AppRun.view(main, "Add a shortcut"))
        AppRun.click(main, "Add")
        val shortcut = AppRun.app.getSystemService(ShortcutManager::class.java).pinnedShortcuts.single()
        assertEquals("shortcut", shortcut.intent!!.getStringExtra("KEY_SPLASH_LOG"))
        assertEquals(10000001L, PrefsStore.getLong("SUGGEST_PIN_SHORTCUT_CONDITION"))
    }
}
