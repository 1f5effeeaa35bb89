package com.weather.radar_maps.accurate.chanel.widgets

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.appwidget.AppWidgetProviderInfo
import android.content.ComponentName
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

/** J24: the seven widgets on the home screen, their buttons and their places. */
@RunWith(RobolectricTestRunner::class)
class WidgetsTest {
    private val rig = BackgroundRig()
    private val widgets = shadowOf(AppWidgetManager.getInstance(rig.app))

    @After
    fun tearDown() = rig.stop()

    private val layouts = intArrayOf(R.layout.widget_view_1, R.layout.widget_view_2, R.layout.widget_view_3,
        R.layout.widget_view_4, R.layout.widget_view_5, R.layout.widget_view_6, R.layout.widget_view_7)

    /** Places each provider's widget on the home screen, as a launcher binds it. */
    @Suppress("UNCHECKED_CAST")
    private fun placeWidgets(): List<Int> = WidgetUpdater.receiverClassNames.mapIndexed { i, cls ->
        widgets.createWidget(cls as Class<out AppWidgetProvider>, layouts[i]).also {
            widgets.putWidgetInfo(it, AppWidgetProviderInfo().apply { provider = ComponentName(rig.app, cls) })
        }
    }

    private fun shown(id: Int, viewId: Int) = widgets.getViewFor(id).findViewById<TextView>(viewId).text.toString()

    @Test
    fun eachWidgetDrawsItsPlaceAndTheButtonsMoveIt() {
        PrefsStore.putBoolean("KEY_ENABLE_CURRENT_LOCATION", false)
        rig.savePlaces(rig.place("Oslo", 59.91, 10.75), rig.place("Paris", 48.85, 2.35))
        val ids = placeWidgets()
        WidgetUpdater.updateWidgets(rig.app)
        rig.waitFor("every widget drawn") { ids.all { shown(it, R.id.tv_temperature_widget).isNotEmpty() } }
        val oslo = WidgetData(rig.app, WeatherUtils.getWeatherData(rig.app, "59.91,10.75")!!)
        for (id in ids) {
            assertEquals("Oslo", shown(id, R.id.tv_address_widget))
            assertEquals(oslo.temperatureText + "°", shown(id, R.id.tv_temperature_widget).take(oslo.temperatureText.length + 1))
        }
        widgets.getViewFor(ids[0]).findViewById<android.view.View>(R.id.iv_next_widget).performClick()
        rig.waitFor("the first widget on the next place") { shown(ids[0], R.id.tv_address_widget) == "Paris" }
        assertEquals("Oslo", shown(ids[1], R.id.tv_address_widget))
    }
}
