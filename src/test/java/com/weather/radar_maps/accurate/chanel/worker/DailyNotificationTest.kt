/*
 * Runs the daily notification slots through WorkManager's test driver. Each run reschedules the
 * slots, marks the slot's pending one-time work as due, and waits until all of that tag's work has
 * finished. Posted notifications are then read from the NotificationManager shadow. The tests
 * cover the hour gate and once-a-day rule for each slot, places whose fetch fails, and the
 * lock-screen activity opened by the full-screen intent.
 */
package com.weather.radar_maps.accurate.chanel.worker

import android.Manifest
import android.app.NotificationManager
import android.content.Context
import androidx.work.WorkInfo
import androidx.work.testing.WorkManagerTestInitHelper
import com.weather.radar_maps.accurate.chanel.R
import com.weather.radar_maps.accurate.chanel.utils.LocationStore
import android.widget.TextView
import com.weather.radar_maps.accurate.chanel.shared.models.location.AddressEntity
import com.weather.radar_maps.accurate.chanel.utils.WeatherUtils
import config.PrefsStore
import org.robolectric.Robolectric
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The daily notification of each slot, and the lock-screen page it opens. */
@RunWith(RobolectricTestRunner::class)
class DailyNotificationTest {
    private val rig = BackgroundRig()
    /**
     * Both getters look the service up again on each use rather than holding it.
     */
    private val notifications get() = rig.app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    private val manager get() = shadowOf(notifications)

    @After
    fun tearDown() = rig.stop()

    /** Schedules the slots as the daily settings screen does, and lets the slot's one-time work come due. */
    private fun runSlot(code: Int) {
        NotificationCenter.scheduleDailyNotifications(rig.app)
        // Scheduling again may leave finished work under the same tag, so only the single enqueued
        // item is released.
        val work = rig.workTagged("send_daily_one_time_$code").single { it.state == WorkInfo.State.ENQUEUED }
        // Releasing the initial delay lets the synchronous executor run the work at once.
        WorkManagerTestInitHelper.getTestDriver(rig.app)!!.setInitialDelayMet(work.id)
        rig.waitFor("the $code run") { rig.workTagged("send_daily_one_time_$code").all { it.state.isFinished } }
    }

    @Test
    fun eachSlotPostsFromItsHourOnceADay() {
        shadowOf(rig.app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        PrefsStore.putBoolean("KEY_ENABLE_CURRENT_LOCATION", false)
        rig.savePlaces(rig.place("Oslo", 59.91, 10.75))
        // Each pair is a slot's tag code and its local hour: 1011 at 6, 1012 at 12, 1013 at 20.
        for ((code, hour) in listOf(1011 to 6, 1012 to 12, 1013 to 20)) {
            // One hour before the slot's hour, the run posts nothing.
            rig.setLocalHour(hour - 1)
            runSlot(code)
            assertNull(manager.getNotification(16999))
            rig.setLocalHour(hour)
            runSlot(code)
            rig.waitFor("the $code notification") { manager.getNotification(16999) != null }
            val n = manager.getNotification(16999)
            assertEquals("Oslo", n.extras.getCharSequence("android.text").toString())
            // Only the 1013 slot uses the night layout.
            assertEquals(if (code == 1013) R.layout.noti_ongoing_small_daily_night else R.layout.noti_ongoing_small, n.contentView.layoutId)
            notifications.cancelAll()
            // After the day's post was cancelled, the same slot run again posts nothing, so each
            // slot posts at most once a day.
            runSlot(code)
            assertNull(manager.getNotification(16999))
        }
    }

    @Test
    fun severalPlacesAllFailingPostNothingAndLeaveTheSlotDue() {
        shadowOf(rig.app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        rig.setLocalHour(7)
        PrefsStore.putBoolean("KEY_ENABLE_CURRENT_LOCATION", false)
        // Unlike those made by place(), these entries have no geometry. They are the places whose
        // fetch fails.
        val places = listOf(AddressEntity("Nowhere"), AddressEntity("Elsewhere"))
        LocationStore.saveAddressList(rig.app, "WEATHER_LIST_DAILY_MORNING", places)
        rig.savePlaces(*places.toTypedArray())
        runSlot(1011)
        assertNull(manager.getNotification(16999))
        // No success is stamped, so the slot's time stays 0 and the slot remains due.
        assertEquals(0L, PrefsStore.getLong("KEY_TIME_CALLED_DAILY_NOTIFICATION_MORNING"))
    }

    @Test
    fun severalPlacesOneFailingThenTheLockScreenPages() {
        rig.setLocalHour(7)
        PrefsStore.putBoolean("KEY_ENABLE_CURRENT_LOCATION", false)
        val places = listOf(rig.place("Oslo", 59.91, 10.75), AddressEntity("Nowhere"), rig.place("Paris", 48.85, 2.35))
        LocationStore.saveAddressList(rig.app, "WEATHER_LIST_DAILY_MORNING", places)
        rig.savePlaces(*places.toTypedArray())
        // With the permission denied, the run still fetches and caches both places with
        // coordinates but posts nothing.
        shadowOf(rig.app).denyPermissions(Manifest.permission.POST_NOTIFICATIONS)
        runSlot(1011)
        rig.waitFor("both places fetched") { WeatherUtils.getWeatherData(rig.app, "48.85,2.35") != null && WeatherUtils.getWeatherData(rig.app, "59.91,10.75") != null }
        // Gives late answers time to land before checking that nothing was posted.
        Thread.sleep(300)
        assertNull(manager.getNotification(16999))

        shadowOf(rig.app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        runSlot(1011)
        val children = listOf(18908, 18909).map { manager.getNotification(it).extras.getCharSequence("android.text").toString() }
        assertEquals(setOf("Oslo", "Paris"), children.toSet())
        // Two places succeeded, so only two child ids hold notifications and the third stays
        // empty.
        assertNull(manager.getNotification(18910))

        // The full-screen intent's saved intent is what launches the lock-screen activity.
        val lockScreen = shadowOf(manager.getNotification(16999).fullScreenIntent).savedIntent
        val screen = Robolectric.buildActivity(DailyHalfScreenIntentActivity::class.java, lockScreen).setup().get()
        rig.waitFor("the pages") { screen.autoScrollPager?.adapter?.count == 2 }
        val page = screen.autoScrollPager!!.getChildAt(0)
        assertEquals("Oslo", page.findViewById<TextView>(R.id.txtv_address).text.toString())
        screen.autoScrollPager!!.currentItem = 1
        // With page 1 selected, the app is opened for Paris, the second place that succeeded.
        screen.showAppOnClick(null)
        assertEquals("Paris", shadowOf(screen).nextStartedActivity.getStringExtra("KEY_ADDRESS_FORMATTED"))
    }
}
