/*
 * Checks the ongoing notification and its reminders, posted by the one-time widget work that
 * NotificationCenter enqueues. chooseOslo saves the switch, the chosen place and the place list.
 * Each run then fetches Oslo's weather, posts the notification, and saves ONGOING_WIDGET_DATA
 * last. Texts are read by inflating the notification's big content view. The reminder checks move
 * the local hour with the rig and toggle the notification permission between runs.
 */
package com.weather.radar_maps.accurate.chanel.worker

import android.Manifest
import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.weather.radar_maps.accurate.chanel.R
import com.weather.radar_maps.accurate.chanel.utils.LocationStore
import com.weather.radar_maps.accurate.chanel.utils.WeatherUiUtils
import com.weather.radar_maps.accurate.chanel.utils.WeatherUtils
import com.weather.radar_maps.accurate.chanel.widgets.WidgetData
import config.PrefsStore
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The ongoing notification, its refresh button and the UV/AQI reminders. */
@RunWith(RobolectricTestRunner::class)
class OngoingNotificationTest {
    private val rig = BackgroundRig()
    private val manager get() = shadowOf(rig.app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)

    @After
    fun tearDown() = rig.stop()

    /**
     * The ongoing notification's id. The reminders use their own ids below.
     */
    private fun posted(): Notification? = manager.getNotification(6251688)

    /**
     * Inflates the RemoteViews into a throwaway FrameLayout so their TextViews can be read.
     */
    private fun text(n: Notification, id: Int) =
        n.bigContentView.apply(rig.app, FrameLayout(rig.app)).findViewById<TextView>(id).text.toString()

    /** The ongoing switch on, Oslo chosen among two places, as the ongoing settings screen saves them. */
    private fun chooseOslo() {
        PrefsStore.putBoolean("KEY_NOTIFICATION_ONGOING", true)
        val oslo = rig.place("Oslo", 59.91, 10.75)
        LocationStore.saveOngoingLocation(rig.app, oslo)
        rig.savePlaces(rig.place("Paris", 48.85, 2.35), oslo)
    }

    @Test
    fun postsTheChosenPlaceInTheChosenStyleAndRefreshes() {
        chooseOslo()
        Thread.sleep(350) // clear of the 300 ms throttle after an earlier test's call
        NotificationCenter.enqueueWidgetOneTimeWork(rig.app)
        rig.waitFor("the ongoing notification") { posted() != null }
        val oslo = WidgetData(rig.app, WeatherUtils.getWeatherData(rig.app, "59.91,10.75")!!)
        var n = posted()!!
        assertEquals("Oslo", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString())
        // The small icon is chosen from the temperature icon table by the snapshot's temperature.
        assertEquals(NotificationUtils.temperatureIcons[oslo.temperature], n.smallIcon.resId)
        assertEquals(oslo.temperatureText + "°", text(n, R.id.tv_temp_widget))
        assertEquals("Oslo", text(n, R.id.tv_address_widget))

        // the condition icon chosen instead, then the refresh button
        PrefsStore.putBoolean("KEY_NOTIFICATION_ONGOING_STYLE", false)
        // Clears the same throttle again before the refresh tap.
        Thread.sleep(350)
        // Clicking the inflated refresh view sends its pending intent, which queues a second run.
        n.bigContentView.apply(rig.app, FrameLayout(rig.app)).findViewById<View>(R.id.iv_refresh_widget).performClick()
        // Moves the looper clock on so the app's delayed steps after the tap run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500))
        // the run done, so that none of it outlives this test
        rig.waitFor("the refreshed notification") {
            // Done when the icon has changed and both runs, the first and the refresh, have
            // finished.
            posted()?.smallIcon?.resId.let { it != null && it != n.smallIcon.resId } &&
                rig.workTagged("send_widget_one_time_without_delay_worker").count { it.state.isFinished } == 2
        }
        n = posted()!!
        // With the style flag off, the icon follows the weather condition instead of the
        // temperature.
        assertEquals(WeatherUiUtils.getNotiWeatherIcon(oslo.icon), n.smallIcon.resId)
        assertEquals(2, rig.workTagged("send_widget_one_time_without_delay_worker").size)
    }

    @Test
    fun remindersAtTheirHours() {
        chooseOslo()
        fun runAtHour(hour: Int) {
            rig.setLocalHour(hour)
            Thread.sleep(350)
            val runs = rig.workTagged("send_widget_one_time_without_delay_worker").size
            // Kept so the wait can tell a new posting from the previous one by identity.
            val before = posted()
            NotificationCenter.enqueueWidgetOneTimeWork(rig.app)
            // the run posts the ongoing notification after its reminder and saves its data last,
            // even when the fetch answers after the work has finished
            rig.waitFor("the run at $hour") {
                rig.workTagged("send_widget_one_time_without_delay_worker").count { it.state.isFinished } > runs &&
                    posted().let { it != null && it !== before } && PrefsStore.getString("ONGOING_WIDGET_DATA", "").isNotEmpty()
            }
        }
        shadowOf(rig.app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // At 11 neither reminder id is posted.
        runAtHour(11)
        assertNull(manager.getNotification(822412))
        assertNull(manager.getNotification(426914))
        // At 9 the 822412 reminder is posted, but 426914 is not.
        runAtHour(9)
        assertNotNull(manager.getNotification(822412))
        assertNull(manager.getNotification(426914))
        shadowOf(rig.app).denyPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // At 10 the permission is denied, so 426914 stays absent.
        runAtHour(10)
        assertNull(manager.getNotification(426914))
        shadowOf(rig.app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // At 14, with the permission back, 426914 is posted and shows the chosen place.
        runAtHour(14)
        assertEquals("Oslo", text(manager.getNotification(426914), R.id.tv_address_widget))
    }
}
