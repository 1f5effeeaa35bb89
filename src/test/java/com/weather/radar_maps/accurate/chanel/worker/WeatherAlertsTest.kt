/*
 * Runs the temperature-change and precipitation alerts end to end through WorkManager and reads
 * what they post from the shadow NotificationManager. Each test gets a fresh BackgroundRig with
 * Oslo as a place, the notification permission granted and the current-location setting off.
 */
package com.weather.radar_maps.accurate.chanel.worker

import android.Manifest
import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import androidx.work.WorkInfo
import androidx.work.testing.WorkManagerTestInitHelper
import com.weather.radar_maps.accurate.chanel.R
import com.weather.radar_maps.accurate.chanel.shared.models.location.AddressEntity
import com.weather.radar_maps.accurate.chanel.utils.LocationStore
import config.PrefsStore
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import weather.UnitSettings

/** The temperature-change alert and the precipitation alert. */
@RunWith(RobolectricTestRunner::class)
class WeatherAlertsTest {
    private val rig = BackgroundRig()
    private val manager get() = shadowOf(rig.app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
    private val oslo = rig.place("Oslo", 59.91, 10.75)

    @Before
    fun setUp() {
        shadowOf(rig.app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        PrefsStore.putBoolean("KEY_ENABLE_CURRENT_LOCATION", false)
    }

    @After
    fun tearDown() = rig.stop()

    private fun text(n: Notification) = n.extras.getCharSequence(Notification.EXTRA_TEXT).toString()

    @Test
    fun temperatureChangeOfMoreThanNineDegrees() {
        val paris = rig.place("Paris", 48.85, 2.35)
        val rome = rig.place("Rome", 41.9, 12.5)
        val bergen = rig.place("Bergen", 60.39, 5.32)
        // Neither a place without coordinates nor Bergen, which has no cache and no server, may
        // keep the other places from being checked.
        rig.savePlaces(oslo, AddressEntity("Nowhere"), paris, rome, bergen)
        // Oslo's pair falls by 15 at both ends and Paris's second value rises by 15, while Rome
        // moves by exactly 9 each way, which must not count as more than nine.
        rig.cacheWeather(oslo, today = 40 to 60, tomorrow = 25 to 45)
        rig.cacheWeather(paris, today = 50 to 60, tomorrow = 55 to 75)
        rig.cacheWeather(rome, today = 50 to 60, tomorrow = 41 to 69)
        rig.server.stop() // Bergen has no cached weather and its request fails

        NotificationCenter.scheduleTempChangeEntry(rig.app)
        val work = rig.workTagged("send_temp_change_one_time").single()
        // Marking the initial delay as met lets the scheduled work run now instead of after its
        // delay.
        WorkManagerTestInitHelper.getTestDriver(rig.app)!!.setInitialDelayMet(work.id)
        // Notification 15999 is waited for as the summary; the per-place alerts are read only
        // after it appears.
        rig.waitFor("the summary") { manager.getNotification(15999) != null }
        // Keyed by title, so the check does not depend on which id went to which city. A drop
        // shows tomorrow's first value (25) and a rise its second (75).
        val alerts = listOf(18968, 18969).map { manager.getNotification(it) }
            .associate { it.extras.getCharSequence(Notification.EXTRA_TITLE).toString() to text(it) }
        assertEquals(mapOf(
            "Oslo" to rig.app.getString(R.string.temp_drop_to, UnitSettings.formatTemperature(25.0)),
            "Paris" to rig.app.getString(R.string.temp_increases_to, UnitSettings.formatTemperature(75.0))), alerts)
        // No third alert id is used, so Rome and the unreachable places raised nothing.
        assertNull(manager.getNotification(18970))
    }

    @Test
    fun precipitationAlertFromTheOngoingRun() {
        PrefsStore.putBoolean("KEY_NOTIFICATION_ONGOING", true)
        rig.savePlaces(oslo)
        rig.cacheWeather(oslo, rain = 0.2)
        NotificationCenter.enqueueWidgetOneTimeFcmWork(rig.app)
        rig.waitFor("the ongoing run") { rig.workTagged("send_widget_one_time_fcm").all { it.state.isFinished } }
        // With the precipitation setting still unset, the ongoing run must not enqueue the
        // precipitation work.
        assertTrue(rig.workTagged("WorkerPrecipAlertPeriodic").isEmpty())

        PrefsStore.putBoolean("KEY_NOTIFICATION_PRECIP_ALERT", true)
        PrefsStore.putLong("LAST_ONGOING_NOTI_RECORDED", 0L)
        NotificationCenter.enqueueWidgetOneTimeFcmWork(rig.app)
        // the ongoing run ended too, as it records its post after the reset below could be made
        rig.waitFor("the precipitation run") {
            rig.workTagged("WorkerPrecipAlertPeriodic").any { it.state == WorkInfo.State.SUCCEEDED } &&
                rig.workTagged("send_widget_one_time_fcm").all { it.state.isFinished }
        }
        // A 0.2 chance of rain stays below the alert's bar, so the run succeeds without posting
        // 14999.
        assertNull(manager.getNotification(14999))

        rig.cacheWeather(oslo, rain = 0.8)
        PrefsStore.putLong("LAST_ONGOING_NOTI_RECORDED", 0L)
        NotificationCenter.enqueueWidgetOneTimeFcmWork(rig.app)
        rig.waitFor("the alert") { manager.getNotification(14999) != null && rig.workTagged("send_widget_one_time_fcm").all { it.state.isFinished } }
        // The text is the place name, the chance-of-rain string and the formatted 0.8.
        assertEquals("Oslo: " + rig.app.getString(R.string.chance_of_rain) + " " + UnitSettings.formatPercent(0.8),
            text(manager.getNotification(14999)))
    }
}
