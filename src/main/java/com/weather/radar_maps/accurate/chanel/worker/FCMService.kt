/*
 * Turns Firebase Cloud Messaging data pushes and token refreshes into WorkManager jobs and
 * NotificationCenter calls. An incoming data message goes through debug-only handling first, then
 * the min_app_version filter. It is then routed either to the ongoing path (is_ongoing), which is
 * throttled by timestamps in PrefsStore, or, when daily notifications are enabled, to one of three
 * daily slots, each gated by its own preference. PrefsStore keys are the state shared with
 * NotificationCenter and the rest of the app, and a changed token is stored and re-registered for
 * whichever features are on.
 */
package com.weather.radar_maps.accurate.chanel.worker

import android.content.Context
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import alvirix.module.common.utils.Logger
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import config.BuildFlags
import config.PrefsStore
import java.util.concurrent.TimeUnit

class FCMService : FirebaseMessagingService() {

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        // Messages with an empty data map are dropped entirely, so nothing below runs for them.
        if (remoteMessage.data.isNotEmpty()) {

            if (BuildFlags.isDebugBuild()) {
                Logger.log("Message data payload: " + remoteMessage.data)
                // Zeroing LAST_ONGOING_NOTI_RECORDED in debug builds means the ten-minute check
                // further down does not hold back the ongoing path.
                PrefsStore.putLong("LAST_ONGOING_NOTI_RECORDED", 0L)
            }

            // A missing key makes the nullable equals return false. When isTsst is "true" in a
            // debug build, one WorkerDailyPeriodic run is enqueued and all further routing is
            // skipped.
            if (BuildFlags.isDebugBuild() && remoteMessage.data.containsKey("isTsst") && remoteMessage.data[("isTsst")].equals(
                    "true"
                )
            ) {
                WorkManager
                    .getInstance(appContext())
                    .enqueue(
                        OneTimeWorkRequest.Builder(WorkerDailyPeriodic::class.java)
                            .addTag("fcm_daily_one_time_1012")
                            .build()
                    )
                return
            }


            // Messages aimed at newer app versions are ignored
            if (remoteMessage.data["min_app_version"] != null) {
                try {
                    // For example, "107" exceeds 106 and the message is dropped, while "100"
                    // passes. A non-numeric value throws, is swallowed, and the message is
                    // processed as if no version were given.
                    val minAppVersion = remoteMessage.data["min_app_version"]?.toInt() ?: 0
                    if (minAppVersion > 106) {
                        return
                    }
                } catch (_: java.lang.Exception) {

                }
            }

            if (remoteMessage.data.containsKey("is_ongoing") && remoteMessage.data["is_ongoing"].equals(
                    "true"
                )
            ) {
                // instanceRef.get() can be null when no activity instance is held, in which case
                // the safe call skips the relaunch.
                val fms =
                    DailyHalfScreenIntentActivity.instanceRef.get() as DailyHalfScreenIntentActivity?
                fms?.relaunchIfKeyguardLocked()
                // This is stored before the throttle check, so every ongoing push is recorded even
                // when it is then ignored.
                PrefsStore.putLong(
                    "LAST_FCM_ONGOING_PUSH_RECORDED",
                    System.currentTimeMillis()
                )
                // For example, if LAST_ONGOING_NOTI_RECORDED was written 4 minutes ago, 240000 ms
                // is less than 600000 ms, so the push is ignored. At 11 minutes it passes and the
                // widget work is enqueued.
                val runTimeIsBefore10Min = System.currentTimeMillis() -
                        PrefsStore.getLong(
                            "LAST_ONGOING_NOTI_RECORDED",
                            0L
                        ) < TimeUnit.MINUTES.toMillis(10)
                if (runTimeIsBefore10Min) {
                    Logger.log("no action because already ran 10 min ago")
                    return
                } else {

                    NotificationCenter.enqueueWidgetOneTimeFcmWork(this)
                }

            } else if (PrefsStore.getBoolean("KEY_DAILY_NOTIFICATION")) {
                // This timestamp is written whenever daily notifications are on, even if no slot
                // below matches.
                PrefsStore.putLong(
                    "LAST_FCM_DAILY_PUSH_RECORDED",
                    System.currentTimeMillis()
                )

                // The slots are tested in the order morning, afternoon, night, and only the first
                // one that is flagged and enabled enqueues work. A message flagging several slots
                // therefore runs at most one.
                if (remoteMessage.data.containsKey("is_daily_morning") &&
                    remoteMessage.data["is_daily_morning"].equals("true") &&
                    PrefsStore.getBoolean("KEY_DAILY_NOTIFICATION_MORNING")
                ) {

                    WorkManager
                        .getInstance(appContext())
                        .enqueue(
                            OneTimeWorkRequest.Builder(WorkerDailyPeriodic::class.java)
                                .addTag("fcm_daily_one_time_1011")
                                .build()
                        )

                } else if (remoteMessage.data.containsKey("is_daily_afternoon") &&
                    remoteMessage.data["is_daily_afternoon"].equals("true") &&
                    PrefsStore.getBoolean("KEY_DAILY_NOTIFICATION_AFTERNOON")
                ) {
                    WorkManager
                        .getInstance(appContext())
                        .enqueue(
                            OneTimeWorkRequest.Builder(WorkerDailyPeriodic::class.java)
                                .addTag("fcm_daily_one_time_1012")
                                .build()
                        )

                } else if (remoteMessage.data.containsKey("is_daily_night") &&
                    remoteMessage.data["is_daily_night"].equals("true") &&
                    PrefsStore.getBoolean("KEY_DAILY_NOTIFICATION_NIGHT")
                ) {

                    WorkManager
                        .getInstance(appContext())
                        .enqueue(
                            OneTimeWorkRequest.Builder(WorkerDailyPeriodic::class.java)
                                .addTag("fcm_daily_one_time_1013")
                                .build()
                        )

                }
            }
        }
    }

    override fun onNewToken(token: String) {
        Logger.log(" Refreshed token: $token")

        // An unchanged token returns early, so the registrations below are not repeated.
        if (token == PrefsStore.getString("FCM_TOKEN", "")) return
        PrefsStore.putString("FCM_TOKEN", token)
        NotificationCenter.fcmToken = token

        // Only the features enabled in PrefsStore are re-registered with the new token.
        if (PrefsStore.getBoolean("KEY_NOTIFICATION_ONGOING")) {
            NotificationCenter.registerFcmForOngoing()
        }
        if (PrefsStore.getBoolean("KEY_DAILY_NOTIFICATION")) {
            NotificationCenter.registerFcmForDaily()
        }
    }

    /**
     * Returns the service itself, which is a Context, for WorkManager.getInstance.
     */
    fun appContext(): Context = this
}
