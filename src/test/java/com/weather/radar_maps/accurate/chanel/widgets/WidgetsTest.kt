/*
 * Checks the home-screen widgets against a BackgroundRig. Each test binds one widget per provider
 * class in WidgetUpdater, has the widgets drawn from fetched weather, and reads their texts
 * through Robolectric's AppWidgetManager shadow. The tests cover drawing and the next-place
 * button, pinning through AddWidgetUtils, and the redraw and worker scheduling after a boot
 * broadcast. tearDown resets the build flags the pin test changes and stops the rig's server.
 */
package com.weather.radar_maps.accurate.chanel.widgets

import android.app.Activity
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProviderInfo
import android.content.ComponentName
import android.content.Intent
import androidx.work.WorkInfo
import com.weather.radar_maps.accurate.chanel.utils.AddWidgetUtils
import config.BuildFlags
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowLog
import android.widget.TextView
import app.widget.WidgetUpdater
import com.weather.radar_maps.accurate.chanel.R
import com.weather.radar_maps.accurate.chanel.utils.WeatherUtils
import com.weather.radar_maps.accurate.chanel.worker.BackgroundRig
import config.PrefsStore
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The seven widgets on the home screen, their buttons and their places. */
@RunWith(RobolectricTestRunner::class)
class WidgetsTest {
    private val rig = BackgroundRig()
    /**
     * The shadow lets the tests bind ids and read each widget's rendered view.
     */
    private val widgets = shadowOf(AppWidgetManager.getInstance(rig.app))

    @After
    fun tearDown() {
        BuildFlags.setup(false, "Product")
        rig.stop()
    }

    /** Places one widget of each provider on the home screen, bound as a launcher binds it (ids 1 to 7). */
    private fun placeWidgets(): List<Int> = WidgetUpdater.receiverClassNames.mapIndexed { i, cls ->
        widgets.bindAppWidgetId(i + 1, ComponentName(rig.app, cls))
        // Registering provider info lets getAppWidgetInfo and getAppWidgetIds find each bound id.
        widgets.putWidgetInfo(i + 1, AppWidgetProviderInfo().apply { provider = ComponentName(rig.app, cls) })
        i + 1
    }

    /**
     * Yields "" when the widget has no view or the TextView is missing, so wait conditions compare
     * strings without nulls.
     */
    private fun shown(id: Int, viewId: Int) = widgets.getViewFor(id)?.findViewById<TextView>(viewId)?.text?.toString() ?: ""

    @Test
    fun eachWidgetDrawsItsPlaceAndTheButtonsMoveIt() {
        // With the current location off, the first saved place, Oslo, is the one every widget
        // shows.
        PrefsStore.putBoolean("KEY_ENABLE_CURRENT_LOCATION", false)
        rig.savePlaces(rig.place("Oslo", 59.91, 10.75), rig.place("Paris", 48.85, 2.35))
        val ids = placeWidgets()
        WidgetUpdater.updateWidgets(rig.app)
        rig.waitFor("every widget drawn") { ids.all { shown(it, R.id.tv_temperature_widget).isNotEmpty() } }
        // The expected figures are built from the weather the widgets' fetch cached under Oslo's
        // "lat,lng" key.
        val oslo = WidgetData(rig.app, WeatherUtils.getWeatherData(rig.app, "59.91,10.75")!!)
        for (id in ids) {
            assertEquals("Oslo", shown(id, R.id.tv_address_widget))
            // Only the number and degree sign are compared, since the view's text may go on after
            // them.
            assertEquals(oslo.temperatureText + "°", shown(id, R.id.tv_temperature_widget).take(oslo.temperatureText.length + 1))
        }
        widgets.getViewFor(ids[0]).findViewById<android.view.View>(R.id.iv_next_widget).performClick()
        rig.waitFor("the first widget on the next place") { shown(ids[0], R.id.tv_address_widget) == "Paris" }
        // The button moved only its own widget. The second widget still shows Oslo.
        assertEquals("Oslo", shown(ids[1], R.id.tv_address_widget))
    }

    @Test
    fun pinningAWidgetAndItsAnswer() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Before the shadow reports pin support, the request must be refused.
        assertFalse(AddWidgetUtils.requestPinWidget(activity, WidgetProvider3::class.java))
        widgets.setRequestPinAppWidgetSupported(true)
        BuildFlags.setup(true, "test") // the receiver's answer is only logged
        assertTrue(AddWidgetUtils.requestPinWidget(activity, WidgetProvider3::class.java))
        // The pin callback only writes a log line, so the test waits for that line.
        rig.waitFor("the answer") { ShadowLog.getLogsForTag("Logger").any { it.msg.endsWith(" widgetProvider3") } }
        assertEquals(1, AppWidgetManager.getInstance(rig.app).getAppWidgetIds(ComponentName(rig.app, WidgetProvider3::class.java)).size)
    }

    @Test
    fun afterABootTheWidgetsAreRedrawnAndTheWorkersScheduled() {
        // With the ongoing switch on, the boot also starts the ongoing run that saves
        // ONGOING_WIDGET_DATA.
        PrefsStore.putBoolean("KEY_NOTIFICATION_ONGOING", true)
        PrefsStore.putBoolean("KEY_ENABLE_CURRENT_LOCATION", false)
        rig.savePlaces(rig.place("Oslo", 59.91, 10.75))
        val ids = placeWidgets()
        rig.app.sendBroadcast(Intent(Intent.ACTION_BOOT_COMPLETED))
        // every widget's fetch answered and the ongoing run's data saved, so that none outlives this test
        rig.waitFor("the widgets drawn") {
            ids.all { shown(it, R.id.tv_address_widget) == "Oslo" } && PrefsStore.getString("ONGOING_WIDGET_DATA", "").isNotEmpty()
        }
        // After a boot exactly one periodic widget job is enqueued, plus one immediate one-time
        // job.
        assertEquals(WorkInfo.State.ENQUEUED, rig.workTagged("send_widget_periodic_worker").single().state)
        assertEquals(1, rig.workTagged("send_widget_one_time_without_delay_worker").size)
    }
}
