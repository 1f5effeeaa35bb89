/*
 * Schedules and cancels the app's background jobs through WorkManager, and publishes this device's
 * FCM token with its notification settings to Firestore. Daily and temperature-change work is
 * timed by computing the seconds until the next wall-clock target. Each is then enqueued as a
 * 24-hour periodic request plus a one-time request under fixed unique names, which the cancel
 * methods later remove by the same names. Widget refreshes come from hourly periodic work plus
 * immediate and network-triggered runs, with repeated calls suppressed by timestamps kept in
 * PrefsStore or in memory. Most entry points catch an exception from the first enqueue, call
 * MyApplication's initWorkManager and retry once, so a second failure reaches the caller.
 */
package com.weather.radar_maps.accurate.chanel.worker

import androidx.core.app.NotificationManagerCompat
import alvirix.module.common.CommApplication
import alvirix.module.common.utils.AppUtils
import alvirix.module.common.utils.Logger
import alvirix.module.common.utils.PermissionUtils
import android.content.Context
import android.os.Build
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import com.google.firebase.firestore.ktx.firestore
import com.google.firebase.ktx.Firebase
import com.weather.radar_maps.accurate.chanel.MyApplication
import com.weather.radar_maps.accurate.chanel.R
import com.weather.radar_maps.accurate.chanel.tsst.BgLocationWorker
import com.weather.radar_maps.accurate.chanel.utils.SunMoonUtils
import config.FeatureFlags
import config.PrefsStore
import java.util.Calendar
import java.util.concurrent.TimeUnit
import org.joda.time.DateTime
import org.joda.time.Duration

/**
 * Holds process-wide state in two fields, lastThrottleTime and fcmToken, which start empty again
 * whenever the process restarts.
 */
object NotificationCenter {

    /**
     * Schedules daily work for one slot so that its first run falls at hourOfDay:minute:second
     * today if that moment is still ahead, otherwise at the same time tomorrow. requestCode is
     * appended to the unique work names, so calling again with the same code reschedules that slot
     * instead of adding another. Returns without scheduling when the is_enable_daily_worker flag
     * is off.
     */
    fun scheduleDailyWorker(context: Context?, requestCode: Int, hourOfDay: Int, minute: Int, second: Int) {
        if (!FeatureFlags.isEnabled("is_enable_daily_worker"))
            return
        val mContext = context ?: CommApplication.getAppContext()
        // Minutes above 59 are clamped to 59 before being set on the Calendar used for the
        // today-or-tomorrow comparison.
        var min = minute
        if (min > 59) {
            min = 59
        }
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = System.currentTimeMillis()
        calendar.set(Calendar.HOUR_OF_DAY, hourOfDay)
        calendar.set(Calendar.MINUTE, min)
        calendar.set(Calendar.SECOND, second)
        // The Calendar holds today's target in local time, and comparing it with now picks today
        // or tomorrow. Example: at 05:00 with a 06:00:56 target, the delay is 3,656 seconds. At
        // 08:00 the target has passed, so the delay runs to tomorrow's 06:00:56, which is 79,256
        // seconds.
        val delay = if (System.currentTimeMillis() < (calendar.timeInMillis)) {
            // Joda Duration from now to the target; standardSeconds drops any fraction of a
            // second.
            Duration(
                DateTime.now(),
                DateTime.now().withTimeAtStartOfDay()
                    .plusHours(hourOfDay).plusMinutes(minute).plusSeconds(second)
            ).standardSeconds
        } else {
            Duration(
                DateTime.now(),
                DateTime.now().withTimeAtStartOfDay().plusDays(1)
                    .plusHours(hourOfDay).plusMinutes(minute).plusSeconds(second)
            ).standardSeconds
        }
        // If the enqueue throws, WorkManager is initialised via MyApplication and the enqueue is
        // tried once more; an exception from the second attempt is not caught here.
        try {
            enqueueDailyWork(mContext, requestCode, delay)
        } catch (e: Exception) {
            MyApplication.getInstance().initWorkManager(mContext)
            enqueueDailyWork(mContext, requestCode, delay)
        }
    }

    /**
     * Runs the widget worker once with no delay unless passedThrottleInterval rejects the call; a
     * null context returns without doing anything. Plain enqueue is used, so every call that gets
     * through adds a separate request tagged send_widget_one_time_without_delay_worker.
     */
    fun enqueueWidgetOneTimeWork(context: Context?) {
        context ?: return
        if (!passedThrottleInterval()) {
            return
        }
        try {
            val myWorkRequestOnlyOne = OneTimeWorkRequest.Builder(
                WorkerWidgetPeriodic::class.java
            ).addTag("send_widget_one_time_without_delay_worker").build()

            WorkManager.getInstance(context)
                .enqueue(myWorkRequestOnlyOne)
        } catch (e: Exception) {
            // The request is rebuilt identically for the retry after WorkManager is initialised.
            MyApplication.getInstance().initWorkManager(context)
            val myWorkRequestOnlyOne = OneTimeWorkRequest.Builder(
                WorkerWidgetPeriodic::class.java
            ).addTag("send_widget_one_time_without_delay_worker").build()

            WorkManager.getInstance(context)
                .enqueue(myWorkRequestOnlyOne)
        }

    }

    /**
     * Same immediate widget run as enqueueWidgetOneTimeWork, but with no throttle and its own tag,
     * and with the application context used when context is null.
     */
    fun enqueueWidgetOneTimeFcmWork(context: Context?) {
        val mContext = context ?: CommApplication.getAppContext()
        try {
            val myWorkRequestOnlyOne = OneTimeWorkRequest.Builder(
                WorkerWidgetPeriodic::class.java
            ).addTag("send_widget_one_time_fcm").build()
            WorkManager.getInstance(mContext)
                .enqueue(myWorkRequestOnlyOne)
        } catch (e: Exception) {
            MyApplication.getInstance().initWorkManager(mContext)
            val myWorkRequestOnlyOne = OneTimeWorkRequest.Builder(
                WorkerWidgetPeriodic::class.java
            ).addTag("send_widget_one_time_fcm").build()
            WorkManager.getInstance(mContext)
                .enqueue(myWorkRequestOnlyOne)
        }
    }

    /**
     * Epoch milliseconds of the last call that passed the throttle; zero until the first passing
     * call in this process.
     */
    private var lastThrottleTime: Long = 0

    /**
     * Returns true and records now when more than customTime milliseconds have passed since the
     * last passing call; otherwise returns false and keeps the old timestamp. Example: with the
     * default 300, a call 200 ms after a passing one gets false, and a call 400 ms after it gets
     * true.
     */
    fun passedThrottleInterval(customTime: Int = 300): Boolean {
        return if (System.currentTimeMillis() - lastThrottleTime > customTime) {
            lastThrottleTime = System.currentTimeMillis()
            true
        } else false
    }

    /**
     * Cached FCM token shared by checkFcmTokenRegistration and both Firestore writers; it is
     * refilled from the FCM_TOKEN pref whenever it is null or empty.
     */
    var fcmToken: String? = null
    /**
     * Decides separately whether to re-send the token to the ongoing and the daily Firestore
     * collections. It returns early when no token can be found in memory or prefs.
     */
    fun checkFcmTokenRegistration() {
        if (fcmToken.isNullOrEmpty()) {
            fcmToken = PrefsStore.getString(
                "FCM_TOKEN", ""
            )
        }
        if (fcmToken.isNullOrEmpty()) return

        val createdTime: Long = System.currentTimeMillis()
        val alarmTime: Long = PrefsStore.getLong(
            "LAST_FCM_ONGOING_PUSH_RECORDED", 0L
        )
        // Ongoing registration is redone in three cases. The first is when the last attempt is
        // still marked failed. The second is when ongoing notifications are on and no ongoing push
        // has been recorded for over 259,200,000 ms (3 days). The third is when the token was last
        // written over 1,814,400,000 ms (21 days) ago. The failed flag is set at the start of
        // every attempt and cleared only on success, so a write that never succeeds is retried on
        // each check.
        if ((PrefsStore.getBoolean(
                "IS_FCM_TOKEN_ONGOING_REG_FAILED", false
            ) || (PrefsStore.getBoolean("KEY_NOTIFICATION_ONGOING") && (createdTime - alarmTime) > 259_200_000L)) || createdTime - PrefsStore.getLong(
                "FCM_ONGOING_TOKEN_UPDATE_TIMESTAMP"
            ) > 1_814_400_000L
        ) {
            registerFcmForOngoing()
        }

        val alarmTimeDaily: Long = PrefsStore.getLong(
            "LAST_FCM_DAILY_PUSH_RECORDED", 0L
        )
        // The same three conditions are checked for the daily collection, each using its own
        // failed flag, push timestamp and update timestamp.
        if ((PrefsStore.getBoolean(
                "IS_FCM_TOKEN_REG_DAILY_FAILED", false
            ) || (PrefsStore.getBoolean("KEY_DAILY_NOTIFICATION") && (createdTime - alarmTimeDaily) > 259_200_000L)) || createdTime - PrefsStore.getLong(
                "FCM_DAILY_TOKEN_UPDATE_TIMESTAMP"
            ) > 1_814_400_000L
        ) {
            registerFcmForDaily()
        }
    }

    /**
     * Enqueues a daily worker for each of morning, afternoon and night whose pref switch is on.
     * Times come from prefs, with defaults of 6:00, 12:00 and 20:00, and the second is fixed at
     * 56. Both the feature flag and KEY_DAILY_NOTIFICATION must be on, and slots that are switched
     * off are not cancelled here.
     */
    fun scheduleDailyNotifications(context: Context?) {
        if (!FeatureFlags.isEnabled("is_enable_daily_worker"))
            return
        val mContext = context ?: CommApplication.getAppContext()
        val prefsStore = PrefsStore
        if (!prefsStore.getBoolean("KEY_DAILY_NOTIFICATION")) return
        val morningHour =
            prefsStore.getInt("key_notiff_hour_morning", 6)
        val morningMinute =
            prefsStore.getInt("key_notiff_minutes", 0)
        val afternoonHour =
            prefsStore.getInt("key_notiff_hour_afternoon", 12)
        val afternoonMinute =
            prefsStore.getInt("key_notiff_minutes_afternoon", 0)
        val nightHour =
            prefsStore.getInt("key_notiff_hour_night", 20)
        val nightMinute =
            prefsStore.getInt("key_notiff_minutes_night", 0)

        if (prefsStore.getBoolean(
                "KEY_DAILY_NOTIFICATION_MORNING"
            )
        ) {
            // Request codes 1011, 1012 and 1013 stand for morning, afternoon and night, and must
            // match the names removed by cancelDailyWorkers.
            scheduleDailyWorker(
                mContext,
                1011,
                morningHour,
                morningMinute,
                56
            )
        }
        if (prefsStore.getBoolean(
                "KEY_DAILY_NOTIFICATION_AFTERNOON"
            )
        ) {
            scheduleDailyWorker(
                mContext,
                1012,
                afternoonHour,
                afternoonMinute,
                56
            )
        }
        if (prefsStore.getBoolean(
                "KEY_DAILY_NOTIFICATION_NIGHT"
            )
        ) {
            scheduleDailyWorker(
                mContext,
                1013,
                nightHour,
                nightMinute,
                56
            )
        }

    }

    /**
     * Zeroes the three per-slot KEY_TIME_CALLED_DAILY_NOTIFICATION_ timestamps; nothing in this
     * object reads them.
     */
    fun resetDailyNotificationTimes() {
        val prefsStore = PrefsStore
        prefsStore.putLong("KEY_TIME_CALLED_DAILY_NOTIFICATION_MORNING", 0L)
        prefsStore.putLong("KEY_TIME_CALLED_DAILY_NOTIFICATION_AFTERNOON", 0L)
        prefsStore.putLong("KEY_TIME_CALLED_DAILY_NOTIFICATION_NIGHT", 0L)
    }

    /**
     * Schedules the temperature-change worker for 07:00:00 local time, today if that time is still
     * ahead and otherwise tomorrow. It uses the same delay computation as scheduleDailyWorker but
     * checks no feature flag. Example: at 07:30 the delay is 84,600 seconds, which is 23.5 hours.
     */
    fun scheduleTempChangeEntry(context: Context?) {
        val mContext = context ?: CommApplication.getAppContext()
        val targetHour = 7
        val targetMinute = 0

        val calendar = Calendar.getInstance()
        calendar.timeInMillis = System.currentTimeMillis()
        calendar.set(Calendar.HOUR_OF_DAY, targetHour)
        calendar.set(Calendar.MINUTE, targetMinute)
        calendar.set(Calendar.SECOND, 0)

        val delay = if (System.currentTimeMillis() < calendar.timeInMillis) {
            Duration(
                DateTime.now(),
                DateTime.now().withTimeAtStartOfDay()
                    .plusHours(targetHour)
                    .plusMinutes(targetMinute)
                    .plusSeconds(0)
            ).standardSeconds
        } else {
            Duration(
                DateTime.now(),
                DateTime.now().withTimeAtStartOfDay().plusDays(1)
                    .plusHours(targetHour)
                    .plusMinutes(targetMinute)
                    .plusSeconds(0)
            ).standardSeconds
        }

        try {
            enqueueTempChangeWork(mContext, delay)
        } catch (e: Exception) {
            MyApplication.getInstance().initWorkManager(mContext)
            enqueueTempChangeWork(mContext, delay)
        }
    }

    /**
     * Cancels both temperature-change unique works, retrying once after initialising WorkManager
     * if the first cancel throws.
     */
    fun cancelTempChangeWorkSafely(context: Context?) {
        val mContext = context ?: CommApplication.getAppContext()
        try {
            cancelTempChangeWorkers(mContext)
        } catch (e: Exception) {
            MyApplication.getInstance().initWorkManager(mContext)
            cancelTempChangeWorkers(mContext)
        }
    }

    fun scheduleWidgetWorkers(context: Context?) {
        val mContext = context ?: CommApplication.getAppContext()
        // The immediate run goes through passedThrottleInterval, while the hourly setup below has
        // its own 60-second guard in prefs.
        enqueueWidgetOneTimeWork(mContext)
        // Cập nhật thời gian chỉnh hướng giờ đúng cho timer 1 giờ
        scheduleWidgetWork(mContext)

    }

    /**
     * Cancels all six daily unique works. It returns without cancelling anything while the
     * is_enable_daily_worker flag is off.
     */
    fun cancelDailyWorkSafely(context: Context?) {
        if (!FeatureFlags.isEnabled("is_enable_daily_worker"))
            return
        val mContext = context ?: CommApplication.getAppContext()
        try {
            cancelDailyWorkers(mContext)
        } catch (e: Exception) {
            MyApplication.getInstance().initWorkManager(mContext)
            cancelDailyWorkers(mContext)
        }
    }

    /**
     * Removes the notification posted with id 6251688, using the application context when context
     * is null.
     */
    fun cancelNotification(context: Context?) {
        NotificationManagerCompat.from(context ?: CommApplication.getAppContext()).cancel(
            6251688
        )
    }

    /**
     * Queues one background location job, but only if background location permission is granted.
     * The job waits 8 seconds and then for a connected network and a battery that is not low.
     * REPLACE on the unique name means a new call cancels a still-pending job and restarts the
     * 8-second wait.
     */
    fun enqueueBackgroundGpsWork(context: Context?) {
        val mContext = context ?: CommApplication.getAppContext()
        if (!PermissionUtils.canLocateInBackground(mContext)) return
        try {
            val myWorkRequest = OneTimeWorkRequest.Builder(
                BgLocationWorker::class.java
            )
                .setConstraints(
                    Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED)
                        .setRequiresBatteryNotLow(true).build()
                )
                .setInitialDelay(8L, TimeUnit.SECONDS)
                .addTag("send_background_gps_call").build()
            WorkManager.getInstance(mContext)
                .enqueueUniqueWork("send_background_gps_call", ExistingWorkPolicy.REPLACE, myWorkRequest)

        } catch (e: Exception) {
            MyApplication.getInstance().initWorkManager(mContext)
            val myWorkRequest = OneTimeWorkRequest.Builder(
                BgLocationWorker::class.java
            )
                .setConstraints(
                    Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED)
                        .setRequiresBatteryNotLow(true).build()
                )
                .setInitialDelay(8L, TimeUnit.SECONDS)
                .addTag("send_background_gps_call").build()
            WorkManager.getInstance(mContext)
                .enqueueUniqueWork("send_background_gps_call", ExistingWorkPolicy.REPLACE, myWorkRequest)

        }

    }

    /**
     * Wraps enqueueWidgetPeriodicWork in the initialise-and-retry fallback used by the other entry
     * points.
     */
    fun scheduleWidgetWork(context: Context) {
        try {
            enqueueWidgetPeriodicWork(context)
        } catch (e: Exception) {
            MyApplication.getInstance().initWorkManager(context)
            enqueueWidgetPeriodicWork(context)
        }
    }

    /**
     * Sets up the hourly widget refresh: a 60-minute periodic request plus a one-time request,
     * both timed from the current minute. Calls within 60 seconds of the last completed setup
     * return early. The guard timestamp is kept in PrefsStore, so it still holds after a process
     * restart.
     */
    fun enqueueWidgetPeriodicWork(context: Context?) {
        val mContext: Context = context ?: CommApplication.getAppContext()
        val timeEnqueue =
            PrefsStore.getLong(
                "KEY_TIME_ENQUEUE_WIDGET",
                0L
            )
        val currentTimeMillis = System.currentTimeMillis()
        if (currentTimeMillis - timeEnqueue < 60_000L) {
            return
        }
        val currentTime = Calendar.getInstance()
        // Example: at 10:20 minutes is 20, so the periodic work first waits 46 minutes (11:06) and
        // the one-time work waits 45 minutes (11:05). With minutes from 0 to 59, these delays
        // range over 7–66 and 6–65 minutes. The 5-minute flex lets each periodic run fall in the
        // last 5 minutes of its hour, and failed runs retry with a linear 10-second backoff.
        val minutes = currentTime[Calendar.MINUTE]
        // First runs land a few minutes after the next full hour
        val periodicWorkRequest = PeriodicWorkRequest.Builder(
            WorkerWidgetPeriodic::class.java,
            60L,
            TimeUnit.MINUTES,
            300_000L,
            TimeUnit.MILLISECONDS
        ).setInitialDelay(
            66L - minutes, TimeUnit.MINUTES
        )
            .setBackoffCriteria(
                BackoffPolicy.LINEAR,
                10_000L,
                TimeUnit.MILLISECONDS
            )
            .addTag("send_widget_periodic_worker").build()
        // UPDATE keeps a single periodic work under this name and applies the new request to it
        // rather than queuing a second one.
        WorkManager.getInstance(mContext)
            .enqueueUniquePeriodicWork("send_widget_periodic_worker", ExistingPeriodicWorkPolicy.UPDATE, periodicWorkRequest)

        val myWorkRequestOneTime = OneTimeWorkRequest.Builder(
            WorkerWidgetPeriodic::class.java
        )
            .setInitialDelay(
                65L - minutes,
                TimeUnit.MINUTES
            )
            .setBackoffCriteria(
                BackoffPolicy.LINEAR,
                10_000L,
                TimeUnit.MILLISECONDS
            )
            .addTag("send_widget_one_time_worker").build()

        // REPLACE cancels any pending one-time widget run before queuing this one.
        WorkManager.getInstance(mContext)
            .enqueueUniqueWork("send_widget_one_time_worker", ExistingWorkPolicy.REPLACE, myWorkRequestOneTime)

        // The guard timestamp is written only after both enqueues succeed. If either enqueue
        // throws, the retry in scheduleWidgetWork is not blocked by the 60-second check.
        PrefsStore.putLong(
            "KEY_TIME_ENQUEUE_WIDGET",
            currentTimeMillis
        )
    }

    /**
     * Enqueues a daily slot's periodic 24-hour request and its one-time request, both delayed by
     * seconds. Unique names end in requestCode, so each slot keeps its own pair. The 300,000 ms
     * (5-minute) flex lets each periodic run fall in the last 5 minutes of its 24-hour window, and
     * failed runs retry with a linear 10-second backoff.
     */
    fun enqueueDailyWork(context: Context, requestCode: Int, seconds: Long) {
        val periodicWorkRequest = PeriodicWorkRequest.Builder(
            WorkerDailyPeriodic::class.java,
            24L,
            TimeUnit.HOURS,
            300_000L,
            TimeUnit.MILLISECONDS
        ).setInitialDelay(seconds, TimeUnit.SECONDS)
            .setBackoffCriteria(
                BackoffPolicy.LINEAR,
                10_000L,
                TimeUnit.MILLISECONDS
            )
            .addTag("send_daily_periodic_" + requestCode).build()
        WorkManager.getInstance(context).enqueueUniquePeriodicWork(
            "send_daily_periodic_" + requestCode,
            ExistingPeriodicWorkPolicy.UPDATE,
            periodicWorkRequest
        )

        // The one-time request fires at the same moment as the periodic work's first run, and
        // REPLACE restarts its delay on every call.
        val myWorkRequestOneTime = OneTimeWorkRequest.Builder(
            WorkerDailyPeriodic::class.java
        )
            .setInitialDelay(seconds, TimeUnit.SECONDS)
            .setBackoffCriteria(
                BackoffPolicy.LINEAR,
                10_000L,
                TimeUnit.MILLISECONDS
            )
            .addTag("send_daily_one_time_" + requestCode).build()

        WorkManager.getInstance(context).enqueueUniqueWork(
            "send_daily_one_time_" + requestCode,
            ExistingWorkPolicy.REPLACE,
            myWorkRequestOneTime
        )


    }

    /**
     * Builds the same periodic and one-time pair as enqueueDailyWork, but for
     * WorkerTempChangePeriodic under fixed names, so only one temperature-change schedule exists
     * at a time.
     */
    fun enqueueTempChangeWork(context: Context, seconds: Long) {
        val periodicWorkRequest = PeriodicWorkRequest.Builder(
            WorkerTempChangePeriodic::class.java,
            24L,
            TimeUnit.HOURS,
            300_000L,
            TimeUnit.MILLISECONDS
        ).setInitialDelay(seconds, TimeUnit.SECONDS)
            .setBackoffCriteria(
                BackoffPolicy.LINEAR,
                10_000L,
                TimeUnit.MILLISECONDS
            )
            .addTag("send_temp_change_periodic").build()

        WorkManager.getInstance(context).enqueueUniquePeriodicWork(
            "send_temp_change_periodic", ExistingPeriodicWorkPolicy.UPDATE, periodicWorkRequest
        )

        val myWorkRequestOneTime = OneTimeWorkRequest.Builder(
            WorkerTempChangePeriodic::class.java
        )
            .setInitialDelay(seconds, TimeUnit.SECONDS)
            .setBackoffCriteria(
                BackoffPolicy.LINEAR,
                10_000L,
                TimeUnit.MILLISECONDS
            )
            .addTag("send_temp_change_one_time").build()

        WorkManager.getInstance(context).enqueueUniqueWork(
            "send_temp_change_one_time", ExistingWorkPolicy.REPLACE, myWorkRequestOneTime
        )
    }

    /**
     * These names must match those used in enqueueTempChangeWork, or the cancel has no effect.
     */
    fun cancelTempChangeWorkers(context: Context) {
        WorkManager.getInstance(context).cancelUniqueWork("send_temp_change_periodic")
        WorkManager.getInstance(context).cancelUniqueWork("send_temp_change_one_time")
    }

    /**
     * Cancels the periodic and one-time works for request codes 1011–1013 only; work scheduled
     * with any other code stays queued.
     */
    fun cancelDailyWorkers(context: Context) {
        WorkManager.getInstance(context)
            .cancelUniqueWork("send_daily_periodic_1011")
        WorkManager.getInstance(context)
            .cancelUniqueWork("send_daily_one_time_1011")
        WorkManager.getInstance(context)
            .cancelUniqueWork("send_daily_periodic_1012")
        WorkManager.getInstance(context)
            .cancelUniqueWork("send_daily_one_time_1012")
        WorkManager.getInstance(context)
            .cancelUniqueWork("send_daily_periodic_1013")
        WorkManager.getInstance(context)
            .cancelUniqueWork("send_daily_one_time_1013")
    }

    /**
     * Runs the widget worker once the device has a network connection. Calls within 10 seconds of
     * the previous one are dropped, and the timestamp is stored before the enqueue. REPLACE keeps
     * at most one such run pending.
     */
    fun enqueueWidgetNetworkWork(context: Context?) {
        val mContext = context ?: CommApplication.getAppContext()
        val timeEnqueue =
            PrefsStore.getLong(
                "KEY_TIME_ENQUEUE_WIDGET_WORKER_NETWORK_CONNECTED",
                0L
            )
        val currentTimeMillis = System.currentTimeMillis()
        if (currentTimeMillis - timeEnqueue < 10_000L) {
            return
        }
        PrefsStore.putLong(
            "KEY_TIME_ENQUEUE_WIDGET_WORKER_NETWORK_CONNECTED",
            currentTimeMillis
        )

        val myWorkRequest = OneTimeWorkRequest.Builder(
            WorkerWidgetPeriodic::class.java
        )
            .setConstraints(
                Constraints.Builder()
                    .setRequiredNetworkType(NetworkType.CONNECTED)
                    .build()
            )
            .addTag("send_widget_network_connected_worker")
            .build()
        WorkManager.getInstance(mContext)
            .enqueueUniqueWork(
                "send_widget_network_connected_worker",
                ExistingWorkPolicy.REPLACE,
                myWorkRequest
            )

    }

    /**
     * Queues a one-time daily worker that waits for a network connection. The daily string is part
     * of the unique name and tag, so each value has its own pending job. A single 10-second
     * throttle is shared across all values, and its timestamp is stored only after the enqueue
     * returns.
     */
    fun enqueueDailyNetworkWork(context: Context?, daily: String) {
        val mContext = context ?: CommApplication.getAppContext()
        val timeEnqueue =
            PrefsStore.getLong(
                "KEY_TIME_ENQUEUE_DAILY_WORKER_NETWORK_CONNECTED",
                0L
            )
        val currentTimeMillis = System.currentTimeMillis()
        if (currentTimeMillis - timeEnqueue < 10_000L) {
            return
        }
        val myWorkRequest = OneTimeWorkRequest.Builder(
            WorkerDailyPeriodic::class.java
        )
            .setConstraints(
                Constraints.Builder()
                    .setRequiredNetworkType(NetworkType.CONNECTED)
                    .build()
            )
            .addTag("send_daily_network_connected_worker_" + daily)
            .build()
        WorkManager.getInstance(mContext)
            .enqueueUniqueWork(
                "send_daily_network_connected_worker_" + daily,
                ExistingWorkPolicy.REPLACE,
                myWorkRequest
            )
        PrefsStore.putLong(
            "KEY_TIME_ENQUEUE_DAILY_WORKER_NETWORK_CONNECTED",
            currentTimeMillis
        )

    }

    /**
     * Writes this token's document in fcm_token with the ongoing switch, notification permission,
     * OS release and app version 106. The failed flag is set before anything else and is cleared
     * only by the success listener. Returns false only when no token is available; otherwise it
     * returns true as soon as the write is started, before Firestore answers, and also when
     * building the map throws.
     */
    fun registerFcmForOngoing(isShowToast: Boolean = false): Boolean {
        PrefsStore.putBoolean(
            "IS_FCM_TOKEN_ONGOING_REG_FAILED", true
        )
        if (fcmToken.isNullOrEmpty()) {
            fcmToken =
                PrefsStore.getString("FCM_TOKEN", "")
        }
        if (fcmToken.isNullOrEmpty()) return false

        val contexts = CommApplication.getAppContext()
        try {
            val context: Context = contexts
            val map: MutableMap<String, Any> = HashMap()
            if (PrefsStore.getBoolean("KEY_NOTIFICATION_ONGOING")) {
                map["is_ongoing"] = "true"
            } else {
                map["is_ongoing"] = "false"
            }
            // client_updated_time is epoch milliseconds, and os_api_level holds the release string
            // from Build.VERSION.RELEASE.
            map["client_updated_time"] = System.currentTimeMillis()
            map["os_api_level"] = Build.VERSION.RELEASE
            map["app_version"] = 106
            if (PermissionUtils.canPostNotifications(context)) {
                map["is_allow_notification"] = "true"
            } else {
                map["is_allow_notification"] = "false"
            }
            // Firestore set without merge replaces the whole document keyed by the token with
            // exactly this map.
            Firebase.firestore.collection("fcm_token").document(fcmToken!!)
                .set(map).addOnSuccessListener { unused: Void? ->
                    Logger.log(fcmToken)
                    // On success the failed flag is cleared and both timestamps are set to now,
                    // which resets the 3-day and 21-day conditions in checkFcmTokenRegistration.
                    Logger.log("Firestore_updated_ongoing_successfully")
                    if (isShowToast) {
                        AppUtils.showToastReplacing(context, context.getString(R.string.updated_successfully))
                    }
                    PrefsStore.putBoolean(
                        "IS_FCM_TOKEN_ONGOING_REG_FAILED", false
                    )
                    PrefsStore.putLong(
                        "LAST_FCM_ONGOING_PUSH_RECORDED", System.currentTimeMillis()
                    )

                    PrefsStore.putLong(
                        "FCM_ONGOING_TOKEN_UPDATE_TIMESTAMP", System.currentTimeMillis()
                    )

                }
                .addOnFailureListener { e: Exception? ->
                    if (isShowToast) {
                        // On failure only a toast is shown, and only when requested; the failed
                        // flag stays true, so the next checkFcmTokenRegistration tries again.
                        AppUtils.showToastReplacing(context, context.getString(R.string.update_failed))
                    }
                }

        } catch (e: Exception) {
            Logger.log("" + e)
        }

        return true

    }

    /**
     * Daily counterpart of registerFcmForOngoing, writing to fcm_token_daily. It adds per-slot
     * times and the GMT offset, and uses the same failed-flag handling and return values.
     */
    fun registerFcmForDaily(isShowToast: Boolean = false): Boolean {
        PrefsStore.putBoolean(
            "IS_FCM_TOKEN_REG_DAILY_FAILED", true
        )
        // A null or empty cached token is reloaded from prefs, as in registerFcmForOngoing.
        if (fcmToken.isNullOrEmpty()) {
            fcmToken =
                PrefsStore.getString("FCM_TOKEN", "")
        }
        if (fcmToken.isNullOrEmpty()) return false
        val contexts = CommApplication.getAppContext()
        try {
            val context: Context = contexts
            val map: MutableMap<String, Any> = HashMap()
            val prefsStore = PrefsStore
            if (prefsStore.getBoolean("KEY_DAILY_NOTIFICATION")) {
                map["is_daily"] = "true"
            } else {
                map["is_daily"] = "false"
            }


            // Each enabled slot sends its hour clamped to 0–24 and its minute to 0–59, while a
            // disabled slot sends hour -1 and no minute field. Example: a stored morning hour of
            // 25 with minute 70 is sent as 24 and 59.
            if (prefsStore.getBoolean(
                    "KEY_DAILY_NOTIFICATION_MORNING"
                )
            ) {
                val hourOfDay =
                    prefsStore.getInt("key_notiff_hour_morning", 6)
                val minute =
                    prefsStore.getInt("key_notiff_minutes", 0)
                val safeHour = hourOfDay.coerceIn(
                    0, 24
                )
                val safeMin = minute.coerceIn(
                    0, 59
                )
                map["hour_morning"] = safeHour
                map["minute_morning"] = safeMin
            } else {
                map["hour_morning"] = -1
            }
            if (prefsStore.getBoolean("KEY_DAILY_NOTIFICATION_AFTERNOON")) {
                val hourOfDay =
                    prefsStore.getInt("key_notiff_hour_afternoon", 12)
                val minute =
                    prefsStore.getInt("key_notiff_minutes_afternoon", 0)
                map["hour_afternoon"] = hourOfDay.coerceIn(
                    0, 24
                )
                map["minute_afternoon"] = minute.coerceIn(
                    0, 59
                )
            } else {
                map["hour_afternoon"] = -1
            }
            if (prefsStore.getBoolean("KEY_DAILY_NOTIFICATION_NIGHT")) {
                val hourOfDay =
                    prefsStore.getInt("key_notiff_hour_night", 20)
                val minute =
                    prefsStore.getInt("key_notiff_minutes_night", 0)

                map["hour_night"] = hourOfDay.coerceIn(
                    0, 24
                )
                map["minute_night"] = minute.coerceIn(
                    0, 59
                )
            } else {
                map["hour_night"] = -1
            }

            map["client_updated_time"] = System.currentTimeMillis()
            map["os_api_level"] = Build.VERSION.RELEASE
            map["app_version"] = 106
            // The offset comes from SunMoonUtils, which lets the stored hours be read against this
            // device's time zone.
            map["timezone"] = SunMoonUtils.getGmtOffset()

            if (PermissionUtils.canPostNotifications(context)) {
                map["is_allow_notification"] = "true"
            } else {
                map["is_allow_notification"] = "false"
            }
            // Replaces the whole daily document for this token, so a slot that has been switched
            // off is left with only its -1 hour.
            Firebase.firestore.collection("fcm_token_daily").document(fcmToken!!)
                .set(map).addOnSuccessListener { unused: Void? ->

                    Logger.log(fcmToken)
                    Logger.log("Firestore_updated_daily_successfully")
                    if (isShowToast) {
                        AppUtils.showToastReplacing(context, context.getString(R.string.updated_successfully))
                    }
                    // On success the daily failed flag is cleared, and the push and update
                    // timestamps below are set to now.
                    PrefsStore.putBoolean(
                        "IS_FCM_TOKEN_REG_DAILY_FAILED", false
                    )

                    PrefsStore.putLong(
                        "LAST_FCM_DAILY_PUSH_RECORDED", System.currentTimeMillis()
                    )

                    PrefsStore.putLong(
                        "FCM_DAILY_TOKEN_UPDATE_TIMESTAMP", System.currentTimeMillis()
                    )

                }
                .addOnFailureListener { e: Exception? ->
                    if (isShowToast) {
                        // On failure the daily failed flag stays true, so the next
                        // checkFcmTokenRegistration retries the daily write.
                        AppUtils.showToastReplacing(context, context.getString(R.string.update_failed))
                    }
                }

        } catch (e: Exception) {
            Logger.log("" + e)

        }
        return true

    }
}
