/*
 * Checks the push service under Robolectric from both ends. Incoming data messages must enqueue
 * the WorkManager work their keys name, and each new token must be written to Firestore with the
 * user's notification settings. Each test builds its own BackgroundRig and service, and stops the
 * rig afterwards.
 */
package com.weather.radar_maps.accurate.chanel.worker

import android.Manifest
import com.google.firebase.firestore.ktx.firestore
import com.google.firebase.ktx.Firebase
import com.google.firebase.messaging.RemoteMessage
import config.PrefsStore
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Push messages and the registration of the push token. */
@RunWith(RobolectricTestRunner::class)
class PushMessagesTest {
    private val rig = BackgroundRig()
    private val service = Robolectric.buildService(FCMService::class.java).create().get()

    @After
    fun tearDown() = rig.stop()

    /**
     * Hands a data-only message straight to onMessageReceived; each pair becomes one data entry.
     */
    private fun push(vararg data: Pair<String, String>) =
        service.onMessageReceived(RemoteMessage.Builder("app").apply { data.forEach { addData(it.first, it.second) } }.build())

    @Test
    fun pushesEnqueueTheWorkTheyName() {
        // The app reports version 106 (see app_version below), so a minimum of 107 must enqueue
        // nothing and a minimum of 106 must enqueue one run.
        push("is_ongoing" to "true", "min_app_version" to "107")
        assertTrue(rig.workTagged("send_widget_one_time_fcm").isEmpty())
        push("is_ongoing" to "true", "min_app_version" to "106")
        assertEquals(1, rig.workTagged("send_widget_one_time_fcm").size)
        push("is_daily_night" to "true")
        assertEquals(1, rig.workTagged("fcm_daily_one_time_1013").size)
        assertTrue(rig.workTagged("fcm_daily_one_time_1011").isEmpty())
    }

    /**
     * Task.result throws if the read has not completed, so this relies on the get being finished
     * by the time it is called.
     */
    private fun document(collection: String, token: String) =
        Firebase.firestore.collection(collection).document(token).get().result.data

    @Test
    fun eachNewTokenIsRegisteredForOngoingAndDaily() {
        // Ongoing is switched on, but until POST_NOTIFICATIONS is granted the stored token must
        // say that notifications are not allowed.
        PrefsStore.putBoolean("KEY_NOTIFICATION_ONGOING", true)
        service.onNewToken("token-1")
        assertEquals("false", document("fcm_token", "token-1")!!["is_allow_notification"])

        shadowOf(rig.app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        service.onNewToken("token-2")
        val ongoing = document("fcm_token", "token-2")!!
        // Values come back as the app stored them: flags as the strings "true" and "false",
        // numbers as doubles.
        assertEquals(listOf("true", 106.0, "true"), listOf(ongoing["is_ongoing"], ongoing["app_version"], ongoing["is_allow_notification"]))
        val daily = document("fcm_token_daily", "token-2")!!
        assertEquals(listOf("true", 6.0, 0.0, 20.0), listOf(daily["is_daily"], daily["hour_morning"], daily["minute_morning"], daily["hour_night"]))
        // Passing true as the default makes a missing flag count as failed, so the wait ends only
        // once both writes have cleared their flags.
        rig.waitFor("both writes confirmed") {
            !PrefsStore.getBoolean("IS_FCM_TOKEN_ONGOING_REG_FAILED", true) && !PrefsStore.getBoolean("IS_FCM_TOKEN_REG_DAILY_FAILED", true)
        }
    }
}
