/*
 * Posts daily weather notifications for the addresses picked for a morning, afternoon or night
 * slot, as a WorkManager coroutine worker. doWork calls checkAndNotify, which checks the slot's
 * configured hour and a 22-hour last-run stamp, then calls loadWeatherForAddresses. That method
 * fills addresses and gathers one WeatherEntity, or null, per address into weatherEntities, either
 * from a cache younger than two hours or through the WeatherRequest callbacks onSuccess and
 * onError. Whichever step brings weatherEntities up to the length of addresses calls
 * postNotifications, which posts a pre-N inbox notification, a single custom-view notification, or
 * child notifications under a group summary, and then stamps the slot's run time. The tag read
 * once in init picks the slot and preview behaviour everywhere.
 */
package com.weather.radar_maps.accurate.chanel.worker

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat

import alvirix.module.common.CommApplication
import alvirix.module.common.utils.AppUtils
import alvirix.module.common.utils.Logger

import android.Manifest
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Typeface
import android.media.AudioAttributes
import android.net.Uri
import android.os.Build
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StyleSpan
import android.view.View
import android.widget.RemoteViews

import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters

import com.android.volley.Response
import com.android.volley.VolleyError
import com.weather.radar_maps.accurate.chanel.R
import com.weather.radar_maps.accurate.chanel.network.TaskType
import com.weather.radar_maps.accurate.chanel.shared.models.location.AddressEntity
import com.weather.radar_maps.accurate.chanel.shared.models.weather.Currently
import com.weather.radar_maps.accurate.chanel.shared.models.weather.DataDay
import com.weather.radar_maps.accurate.chanel.shared.models.weather.WeatherEntity
import com.weather.radar_maps.accurate.chanel.utils.DateFormatter
import com.weather.radar_maps.accurate.chanel.utils.LocationStore
import com.weather.radar_maps.accurate.chanel.utils.TextFormatter
import com.weather.radar_maps.accurate.chanel.utils.ThemeColors
import com.weather.radar_maps.accurate.chanel.utils.WeatherUiUtils
import com.weather.radar_maps.accurate.chanel.utils.WeatherUtils
import com.weather.radar_maps.accurate.chanel.view_presenter.SplashActivity
import com.weather.radar_maps.accurate.chanel.widgets.WidgetData

import config.BuildFlags
import config.PrefsStore
import app.ads4.PremiumManager
import weather.request.WeatherCallback
import weather.request.WeatherRequest
import weather.UnitSettings

import java.util.concurrent.Executors

import kotlinx.coroutines.coroutineScope
import androidx.core.content.ContextCompat

/**
 * Acts as its own WeatherRequest callback, so the mutable fields below are shared between the
 * thread that runs checkAndNotify and the executor threads that onSuccess starts; the methods that
 * change the list lock on this instance.
 */
class WorkerDailyPeriodic(val context: Context, workerParams: WorkerParameters) : CoroutineWorker(context, workerParams),
    Response.ErrorListener, WeatherCallback {
    /**
     * Written once per address by loadWeatherForAddresses and once per response by onSuccess;
     * postNotifications and postInboxNotification use locals of the same name instead.
     */
    var currentEntity: WeatherEntity? = null
    /**
     * Set to "1011", "1012" or "1013" in loadWeatherForAddresses and passed to
     * enqueueDailyNetworkWork when offline; it stays null until that method runs.
     */
    var timeSlot: String? = null
    /**
     * Empty when no tag matches; then checkAndNotify skips the hour check, isTimeToRun compares
     * against 0 and passes, and loadWeatherForAddresses falls through to the night list.
     */
    var workTag: String = ""
    /**
     * The addresses to report on; its size is the count weatherEntities must reach before anything
     * is posted.
     */
    var addresses: MutableList<AddressEntity?> = ArrayList()
    /**
     * One entry per address, in the order results arrive, with null for a failed, unparsable or
     * coordinate-less address; loadWeatherForAddresses replaces it with a fresh list on each load.
     */
    var weatherEntities: MutableList<WeatherEntity?>? = ArrayList()
    /**
     * The builders and getNotificationManager use the same id, so the channel that the builders
     * target is the one created with IMPORTANCE_HIGH.
     */
    private val channelId = "DailyNotifyChannelWeatherNewSilent2"
    /**
     * The summary and every child share this key so that Android bundles them under the summary.
     */
    private var groupKey = "com.weather.radar_maps.accurate.chanel.GROUP_DAILY_WEATHER"

    /**
     * When BuildFlags.useBackgroundExecutor is on, checkAndNotify runs on a new single-thread
     * executor; shutdown only refuses new tasks, so the queued call still runs. Either branch
     * returns Result.success.
     */
    override suspend fun doWork(): Result {
        return coroutineScope {
            if (BuildFlags.useBackgroundExecutor()) {
                val executor = Executors.newSingleThreadExecutor()
                executor.execute {
                    checkAndNotify()
                }
                executor.shutdown()
            } else {
                checkAndNotify()
            }
            Result.success()
        }
    }

    /**
     * Takes the first tag that contains one of the five prefixes. Later code reads the substrings
     * "1011", "1012" and "1013" of this tag to pick the slot, and the preview prefix to skip
     * gating and stamping.
     */
    init {
        for (s in workerParams.tags) {
            if (s.contains("send_daily_periodic_")
                || s.contains("send_daily_one_time_")
                || s.contains("fcm_daily_one_time_")
                || s.contains("send_daily_network_connected_worker_")
                || s.contains("send_daily_preview_worker_")
            ) {
                this.workTag = s
                break
            }
        }
        Logger.log("WorkerDailyPeriodic: " + this.workTag)
    }

    override fun onErrorResponse(volleyError: VolleyError) {}

    @Synchronized
    override fun onError(taskType: TaskType, code: Int, message: String?) {
        weatherEntities!!.add(null)
        if (weatherEntities!!.size == addresses.size) {
            postNotifications()
        }
    }

    /**
     * The address string is the one set through updateResult in loadWeatherForAddresses: the cache
     * key and the formatted address joined by ";,;;". Parsing and saving run on a new executor
     * thread under the worker's lock.
     */
    override fun onSuccess(taskType: TaskType, data: String, address: String) {
        val executor = Executors.newSingleThreadExecutor()
        executor.execute {
            synchronized(this) {
                // "10.0,20.0;,;;Some Place" splits into ["10.0,20.0", "Some Place"]; dropLastWhile
                // removes trailing empty pieces, so an empty formatted address leaves a
                // one-element array.
                val strs_request: Array<String> = address.split(";,;;".toRegex())
                    .dropLastWhile { it.isEmpty() }
                    .toTypedArray()
                val request = strs_request[0]
                val addr = strs_request[1]
                // The shared currentEntity field and list are written under the worker's lock,
                // which onError and loadWeatherForAddresses also hold, so concurrent callbacks do
                // not overwrite each other's entity or miss the last count.
                currentEntity = WeatherUtils.parseJsonData(data)
                if (currentEntity != null) {
                    // The response is saved under the same key string that loadWeatherForAddresses
                    // passes to WeatherUtils.getWeatherData, so the next run can find it in the
                    // cache.
                    currentEntity!!.updatedTime = System.currentTimeMillis()
                    currentEntity!!.addressFormatted = addr
                    weatherEntities!!.add(currentEntity)
                    // A failed save is only printed; the entity has already been added and still
                    // appears in the notification.
                    try {
                        WeatherUtils().saveWeatherData(context, request, currentEntity!!)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                } else {
                    // An unparsable response still adds an entry, so the count can reach
                    // addresses.size and posting is not held up.
                    weatherEntities!!.add(null)
                }
                if (weatherEntities!!.size == addresses.size) {
                    postNotifications()
                }
            }
        }
        executor.shutdown()
    }

    /**
     * Checks the scheduled hour and the last run time, then loads the weather
     */
    private fun checkAndNotify() {
        // With the reset flag on, all three stamps are zeroed before the gates, so isTimeToRun
        // finds more than 22 hours elapsed for every slot.
        if (BuildFlags.isDailyResetEnabled()) {
            PrefsStore.putLong("KEY_TIME_CALLED_DAILY_NOTIFICATION_MORNING", 0)
            PrefsStore.putLong("KEY_TIME_CALLED_DAILY_NOTIFICATION_AFTERNOON", 0)
            PrefsStore.putLong("KEY_TIME_CALLED_DAILY_NOTIFICATION_NIGHT", 0)
        }

        // Only periodic and one-time tags must wait for the configured hour; fcm,
        // network-connected and preview tags go straight to the 22-hour check.
        if (workTag.contains("send_daily_periodic_") || workTag.contains("send_daily_one_time_")) {

            //morning
            if (workTag.contains("1011")) {
                val hourFromPrefs =
                    PrefsStore.getInt("key_notiff_hour_morning", 6)
                // Only the hour is compared and there is no upper bound: with the default 6, a
                // morning run at 5:59 stops, while runs at 6:00, 14:00 or 23:00 go on.
                if (DateFormatter.getCurrentHour() < hourFromPrefs) {
                    Logger.log(
                        "no action because not time morning yet"
                    )
                    return
                }
            } else if (workTag.contains("1012")) {
                val hourFromPrefs =
                    PrefsStore.getInt("key_notiff_hour_afternoon", 12)
                if (DateFormatter.getCurrentHour() < hourFromPrefs) {
                    Logger.log(
                        "no action because not time afternoon yet"
                    )
                    return
                }
            } else if (workTag.contains("1013")) {
                val hourFromPrefs =
                    PrefsStore.getInt("key_notiff_hour_night", 20)
                if (DateFormatter.getCurrentHour() < hourFromPrefs) {
                    Logger.log(
                        "no action because not time night yet"
                    )
                    return
                }
            }
        }
        // Runs after the hour check, so an early run returns before reading the stamp and leaves
        // it unchanged.
        val isTime = isTimeToRun()
        if (!isTime) {
            Logger.log("no action because already ran 22 hour ago")
            return
        }

        loadWeatherForAddresses()
    }

    /**
     * check update weather if call more than 22 hour
     *
     * @return true if 22 hour, false less 22 hour
     */
    fun isTimeToRun(): Boolean {
        // Preview work always runs
        if (workTag.contains("send_daily_preview_worker_")) {
            return true
        } else {
            // 79200000 ms is 22 × 3,600,000. A stamp saved at 08:00 lets the slot run again only
            // after 06:00 the next day. A tag with no slot code uses 0, so the elapsed time is the
            // whole epoch value and the check passes.
            val timeCalled: Long
            if (workTag.contains("1011")) {
                // Morning
                timeCalled = PrefsStore.getLong("KEY_TIME_CALLED_DAILY_NOTIFICATION_MORNING")
            } else if (workTag.contains("1012")) timeCalled =
                PrefsStore.getLong("KEY_TIME_CALLED_DAILY_NOTIFICATION_AFTERNOON")
            else if (workTag.contains("1013")) // Night
                timeCalled = PrefsStore.getLong("KEY_TIME_CALLED_DAILY_NOTIFICATION_NIGHT")
            else timeCalled = 0
            return (System.currentTimeMillis() - timeCalled) > 79200000L
        }
    }

    /**
     * post notification to android device
     */
    private fun postNotifications() {
        // All three posting paths use id 16999 for the summary or single notification, so the
        // previous day's one is removed before a new one is built.
        NotificationManagerCompat.from(context).cancel(16999)

        // Below API 24 every entry is merged into one inbox-style notification, and the permission
        // check below is not reached.
        val isPreNotificationEra: Boolean = Build.VERSION.SDK_INT < Build.VERSION_CODES.N
        if (isPreNotificationEra) {
            postInboxNotification()
            return
        }
        // When the permission is not granted nothing is posted and saveLastCalledTime is never
        // reached, so isTimeToRun lets a later run try again.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
            return
        }
        // One address gets the custom single notification; if its entry is null, nothing is posted
        // and no stamp is saved.
        if (weatherEntities!!.size == 1) {
            val entity = weatherEntities!![0]
            if (entity != null) {
                postSingleNotification(entity)
            }
            return
        }
        val intent = Intent(context, SplashActivity::class.java).apply {
            flags =
                Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
            putExtra("KEY_SPLASH_LOG", "WorkerDailyPeriodic_createGroupNotification_${workTag}")
        }
        var currentEntity: WeatherEntity? = null
        val groupedAlerts: MutableList<Notification> = ArrayList()
        // Reversing the list means children are numbered from the last arrival back, and the local
        // currentEntity ends as the first non-null entry that arrived, which sets the summary
        // icon. For [A, null, B], B gets 18908, A gets 18909, and the icon comes from A.
        weatherEntities!!.reverse()
        for (e in weatherEntities!!) {
            if (e != null) {
                currentEntity = e
                val noti = buildSubNotification(e)
                groupedAlerts.add(noti)
            }
        }
        // When every entry is null nothing is posted and the last-called time is not saved, as with
        // a single null entry, so a later run may retry.
        if (groupedAlerts.isEmpty()) return
        val halfScreenIntent = Intent(this.context, DailyHalfScreenIntentActivity::class.java)
        halfScreenIntent.putExtra("KEY_DAILY_NOTIFICATION_TYPE_INTENT", this.workTag)
        halfScreenIntent.flags =
            Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        var halfScreenAction: PendingIntent? = null
        // Check if full screen intent is enabled
        val isFullScreenEnabled = PrefsStore.getBoolean("IS_FULLSCREEN_INTENT_ENABLED")
        // The full-screen PendingIntent exists only when IS_FULLSCREEN_INTENT_ENABLED is set. Each
        // path uses its own request code: 5307 here, 26003 pre-N, 2357 for a single notification.
        if (isFullScreenEnabled) {
            halfScreenAction = PendingIntent.getActivity(
                context,
                5307,
                halfScreenIntent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
        }

        NotificationManagerCompat.from(context).cancel(16999)
        val groupSummaryBuilder = NotificationCompat.Builder(context, channelId)
            .setShowWhen(true)
            .setContentIntent(PendingIntent.getActivity(context, 16999, intent, PendingIntent.FLAG_IMMUTABLE))
            .setSmallIcon(
                if (currentEntity != null) {
                    WeatherUiUtils.getNotiWeatherIcon(currentEntity.currently!!.icon)
                } else {
                    R.mipmap.ic_launcher
                }
            )
            .setContentTitle(context.getString(R.string.weather_updates))
            .setContentText(context.getString(R.string.weather_updates))
            .setChannelId(channelId)
            .setColor(
                if (PremiumManager.isProUser()) ThemeColors.getPremiumColor(context) else ThemeColors.getPrimaryColor(context)
            )
            .setSound(Uri.parse("android.resource://" + this.context.packageName + "/" + R.raw.empty))
            .setStyle(NotificationCompat.InboxStyle().setSummaryText(context.getString(R.string.weather_updates)))
            .setGroup(groupKey)
            .setGroupSummary(true)
            .setPriority(Notification.PRIORITY_HIGH)
            .setCategory(Notification.CATEGORY_CALL)

        // Preview runs skip setSilent and keep the builder's default; all other runs follow
        // CommApplication.isNotificationSilent().
        if (!this.workTag.contains("send_daily_preview_worker_")) {
            groupSummaryBuilder.setSilent(CommApplication.isNotificationSilent())
        }

        // Check if halfScreenAction is available
        if (halfScreenAction != null || PrefsStore.getBoolean("IS_FULLSCREEN_HALF_NOTI_INTENT")) {
            groupSummaryBuilder.setFullScreenIntent(halfScreenAction, true)
        }

        val groupSummaryNotification = groupSummaryBuilder.build()
        // On API 26+ getNotificationManager also creates the channel, so it is called before any
        // notify on this path.
        val notificationManager: NotificationManagerCompat = getNotificationManager()
        // Send the children
        for (i in groupedAlerts.indices) {
            val childNotification = groupedAlerts[i]
            val id = 18908 + i
            notificationManager.notify(id, childNotification)
        }
        // finally, send the summary
        notificationManager.notify(16999, groupSummaryNotification)
        // Save last called time
        saveLastCalledTime()
    }

    /**
     * post notification for API level lower than 24
     */
    private fun postInboxNotification() {
        // Uses the platform builder, with one bold line and one plain line per entity that has
        // weather data. shortContent comes from the first such entity and currentEntity from the
        // last, which sets the small icon.
        val inboxStyle: Notification.InboxStyle = Notification.InboxStyle()
        var shortContent: String? = null
        var currentEntity: WeatherEntity? = null
        for (entity in weatherEntities!!) {
            if (entity != null) {
                var currentlyWeatherData = entity.currently
                val currentHourIndex = WeatherUtils.findCurrentHourIndex(entity)
                val dataHour = entity.hourly!!.data!!
                // From hourly index 2 onward, the hourly entry at that index replaces currently
                // for temperature, summary and icon; at index 0 or 1 currently is kept.
                // postSingleNotification and buildSubNotification apply the same rule.
                if (currentHourIndex >= 2) {
                    currentlyWeatherData = Currently(dataHour[currentHourIndex])
                }

                if (currentlyWeatherData != null) {
                    // daily.data[0] is read as today, and its min and max fill the "L: … | H: …"
                    // line under the address.
                    val todayHourlyWeatherData = entity.daily!!.data!![0] as DataDay
                    val todayTemperature = UnitSettings.formatTemperature(
                        currentlyWeatherData.temperature
                    )
                    val temperatureMin = UnitSettings.formatTemperature(
                        todayHourlyWeatherData.temperatureMin
                    )
                    val temperatureMax = UnitSettings.formatTemperature(
                        todayHourlyWeatherData.temperatureMax
                    )
                    if (shortContent == null) {
                        shortContent = (todayTemperature + " "
                                + WeatherUiUtils.translateCondition(currentlyWeatherData.summary, context))
                    }

                    // The bold line repeats the text of shortContent for each entity, for example
                    // "<temp> <condition>", followed by a plain line with the address and the L/H
                    // values.
                    val bulletLine = SpannableString(
                        todayTemperature + " "
                                + WeatherUiUtils.translateCondition(currentlyWeatherData.summary, context)
                    )

                    bulletLine.setSpan(StyleSpan(Typeface.BOLD), 0, bulletLine.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    inboxStyle.addLine(bulletLine)

                    val content: String = entity.addressFormatted + "\n" +
                            "L: " + temperatureMin + " | H: " + temperatureMax
                    inboxStyle.addLine(content)
                    currentEntity = entity
                }
            }
        }

        val intent = Intent(context, SplashActivity::class.java).apply {
            val splashLog: String? = "WorkerDailyPeriodic_createGroupNotificationPreN_" + workTag
            putExtra("KEY_SPLASH_LOG", splashLog)
            flags =
                Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
        }

        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        // Prepare Half Screen Action
        val halfScreenIntent = Intent(this.context, DailyHalfScreenIntentActivity::class.java)
        halfScreenIntent.putExtra("KEY_DAILY_NOTIFICATION_TYPE_INTENT", this.workTag)
        halfScreenIntent.flags =
            Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK

        var halfScreenAction: PendingIntent? = null
        val isFullScreenEnabled = PrefsStore.getBoolean("IS_FULLSCREEN_INTENT_ENABLED")
        if (isFullScreenEnabled) {
            halfScreenAction = PendingIntent.getActivity(
                context,
                26003,
                halfScreenIntent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
        }

        // No channel is set; this path is reached only below API 24, where channels do not exist.
        val builder = Notification.Builder(context)
            .setContentIntent(PendingIntent.getActivity(context, 46730, intent, PendingIntent.FLAG_UPDATE_CURRENT))
            .setContentTitle(context.getString(R.string.weather_updates))
            .setContentText(shortContent)
            .setShowWhen(true)
            .setStyle(inboxStyle)
            .setColor(
                if (PremiumManager.isProUser()) ThemeColors.getPremiumColor(context) else ThemeColors.getPrimaryColor(context)
            )
            .setPriority(Notification.PRIORITY_MAX)
            .setCategory(Notification.CATEGORY_CALL)
            .setSound(null)
            .setSmallIcon(if (currentEntity != null) WeatherUiUtils.getNotiWeatherIcon(currentEntity.currently!!.icon) else R.mipmap.ic_launcher)

        // Set Full Screen Intent
        if (halfScreenAction != null || PrefsStore.getBoolean("IS_FULLSCREEN_HALF_NOTI_INTENT")) {
            builder.setFullScreenIntent(halfScreenAction, true)
        }

        // Uses the same id 16999 as the other paths, so each run replaces the earlier daily
        // notification.
        notificationManager.notify(16999, builder.build())
        // Save last called time
        saveLastCalledTime()
    }

    /**
     * Hiển thị notification đơn khi chỉ có một địa chỉ
     */
    private fun postSingleNotification(entity: WeatherEntity) {
        // Checks the permission again; if it is denied, the method returns before posting or
        // saving the stamp.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
            return
        }
        // Request code 3703 is shared by every address, and PendingIntent matching ignores extras,
        // so the address-specific action is what keeps each address's PendingIntent separate.
        val intent = Intent(context, SplashActivity::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
            putExtra("KEY_ADDRESS_FORMATTED", entity.addressFormatted)
            putExtra("KEY_SPLASH_LOG", "WorkerDailyPeriodic_createSingleNotification_${workTag}")

            // Unique action for this address
            action = "WorkerDailyPeriodic_action_" + entity.addressFormatted
        }
        // The same hourly rule as in postInboxNotification sets the title's temperature, condition
        // and small icon.
        var todayWeather = entity.currently!!
        val currentHourIndex = WeatherUtils.findCurrentHourIndex(entity)
        val dataHourly = entity.hourly!!.data!!
        if (currentHourIndex >= 2) {
            todayWeather = Currently(dataHourly[currentHourIndex])
        }

        val widgetData = WidgetData(context, entity)
        val notificationLayout: RemoteViews
        val notificationLayoutExpand: RemoteViews

        // Night tags get the night layouts, which bindWidgetViews fills with tomorrow's min and
        // max instead of today's.
        if (this.workTag.contains("1013")) {
            notificationLayout = RemoteViews(context.packageName, R.layout.noti_ongoing_small_daily_night)
            notificationLayoutExpand = RemoteViews(context.packageName, R.layout.noti_ongoing_large_daily_night)
        } else {
            notificationLayout = RemoteViews(context.packageName, R.layout.noti_ongoing_small)
            notificationLayoutExpand = RemoteViews(context.packageName, R.layout.noti_ongoing_large)
        }

        // The refresh intent is null, so both refresh icons are hidden.
        bindWidgetViews(notificationLayout, notificationLayoutExpand, widgetData, null)
        val temp = UnitSettings.formatTemperature(todayWeather.temperature)

        // Prepare Half Screen Action
        val halfScreenIntent = Intent(this.context, DailyHalfScreenIntentActivity::class.java)
        halfScreenIntent.putExtra("KEY_DAILY_NOTIFICATION_TYPE_INTENT", this.workTag)
        halfScreenIntent.flags =
            Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK

        var halfScreenAction: PendingIntent? = null
        val isFullScreenEnabled = PrefsStore.getBoolean("IS_FULLSCREEN_INTENT_ENABLED")
        if (isFullScreenEnabled) {
            halfScreenAction = PendingIntent.getActivity(
                context,
                2357,
                halfScreenIntent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
        }

        // Called before notify so that, on API 26+, the channel exists when the notification is
        // posted.
        val notificationManager = getNotificationManager()
        NotificationManagerCompat.from(context).cancel(16999)

        val builder = NotificationCompat.Builder(this.context, channelId)
            .setShowWhen(true)
            .setContentIntent(PendingIntent.getActivity(context, 3703, intent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT))
            .setSmallIcon(WeatherUiUtils.getNotiWeatherIcon(todayWeather.icon))
            .setContentTitle(temp + " " + WeatherUiUtils.translateCondition(todayWeather.summary, this.context))
            .setContentText(entity.addressFormatted)
            .setColor(
                if (PremiumManager.isProUser()) ThemeColors.getPremiumColor(context) else ThemeColors.getPrimaryColor(context)
            )
            .setChannelId(channelId)
            .setSound(Uri.parse("android.resource://" + this.context.packageName + "/" + R.raw.empty))
            .setStyle(NotificationCompat.DecoratedCustomViewStyle())
            .setCustomContentView(notificationLayout)
            .setCustomBigContentView(notificationLayoutExpand)
            .setGroup(groupKey)
            .setCategory(Notification.CATEGORY_CALL)

        if (!this.workTag.contains("send_daily_preview_worker_")) {
            builder.setSilent(CommApplication.isNotificationSilent())
        }

        // Check if halfScreenAction is available
        if (halfScreenAction != null || PrefsStore.getBoolean("IS_FULLSCREEN_HALF_NOTI_INTENT")) {
            builder.setFullScreenIntent(halfScreenAction, true)
        }

        val notification = builder.build()

        notificationManager.notify(16999, notification)
        // Save last called time
        saveLastCalledTime()
    }

    /**
     * Xây dựng notification con cho từng địa chỉ trong notification nhóm
     */
    private fun buildSubNotification(weatherEntity: WeatherEntity): Notification {
        // Builds a child but does not post it. The action holds the address because every child
        // shares request code 6804. Each child is silent with no sound, so only the summary can
        // alert.
        val intent = Intent(context, SplashActivity::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
            putExtra("KEY_ADDRESS_FORMATTED", weatherEntity.addressFormatted)
            putExtra("KEY_SPLASH_LOG", "WorkerDailyPeriodic_createSubNotification_${workTag}")

            // Unique action for this address
            action = "WorkerDailyPeriodic_action_" + weatherEntity.addressFormatted
        }
        // The same hourly rule as in the other two builders sets the child's temperature,
        // condition and icon.
        var currentlyWeatherData = weatherEntity.currently!!
        val currentHourIndex = WeatherUtils.findCurrentHourIndex(weatherEntity)
        val dataHour = weatherEntity.hourly!!.data!!
        if (currentHourIndex >= 2) {
            currentlyWeatherData = Currently(dataHour[currentHourIndex])
        }

        val widgetData = WidgetData(context, weatherEntity)
        val notificationLayout: RemoteViews = if (this.workTag.contains("1013")) {
            RemoteViews(context.packageName, R.layout.noti_ongoing_small_daily_night)
        } else {
            RemoteViews(context.packageName, R.layout.noti_ongoing_small)
        }
        val notificationLayoutExpand: RemoteViews = if (this.workTag.contains("1013")) {
            RemoteViews(context.packageName, R.layout.noti_ongoing_large_daily_night)
        } else {
            RemoteViews(context.packageName, R.layout.noti_ongoing_large)
        }

        bindWidgetViews(notificationLayout, notificationLayoutExpand, widgetData, null)

        val temp = UnitSettings.formatTemperature(currentlyWeatherData.temperature)
        return NotificationCompat.Builder(this.context, channelId)
            .setShowWhen(true)
            .setContentIntent(PendingIntent.getActivity(context, 6804, intent, PendingIntent.FLAG_IMMUTABLE))
            .setSmallIcon(WeatherUiUtils.getNotiWeatherIcon(currentlyWeatherData.icon))
            .setContentTitle(temp + " " + WeatherUiUtils.translateCondition(currentlyWeatherData.summary, this.context))
            .setContentText(weatherEntity.addressFormatted)
            .setColor(
                if (PremiumManager.isProUser()) ThemeColors.getPremiumColor(context) else ThemeColors.getPrimaryColor(context)
            )
            .setSound(null)
            .setSilent(true)
            .setStyle(NotificationCompat.DecoratedCustomViewStyle())
            .setCustomContentView(notificationLayout)
            .setCustomBigContentView(notificationLayoutExpand)
            .setGroup(groupKey)
            .setCategory(Notification.CATEGORY_CALL)
            .build()
    }

    /**
     * On API 26+ it creates the channel with IMPORTANCE_HIGH and alarm-usage audio attributes.
     * Creating a channel that already exists only updates its name, so the importance and sound
     * from the first creation are kept.
     */
    private fun getNotificationManager(): NotificationManagerCompat {
        val notificationManager = NotificationManagerCompat.from(
            context
        )
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(channelId, channelId + "name", NotificationManager.IMPORTANCE_HIGH)
            val audioAttributes = AudioAttributes.Builder()
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .setUsage(AudioAttributes.USAGE_ALARM)
                .build()
            channel.setSound(Uri.parse("android.resource://" + this.context.packageName + "/" + R.raw.empty), audioAttributes)
            notificationManager.createNotificationChannel(channel)
        }
        return notificationManager
    }

    /**
     * Fills the collapsed and expanded RemoteViews from WidgetData. Both layouts and the data must
     * be non-null, because they are dereferenced with !!. A non-null refreshIntent is wired to the
     * refresh buttons; a null one hides them.
     */
    fun bindWidgetViews(notificationLayout: RemoteViews?, notificationLayoutExpand: RemoteViews, data: WidgetData?, refreshIntent: PendingIntent?) {
        notificationLayout!!.setImageViewResource(R.id.iv_default_background_noti, R.drawable.bg_noti_small_default)
        notificationLayout.setTextViewText(R.id.tv_address_widget, data!!.addressFormatted)
        notificationLayout.setTextViewText(R.id.tv_summary_widget, WeatherUiUtils.translateCondition(data.weatherSummary, context))
        notificationLayout.setTextViewText(R.id.tv_temp_widget, data.temperatureText + "°")
        notificationLayout.setTextViewText(R.id.tv_temp_type_widget, data.temperatureTypeString)
        // Night tags show tomorrow's values with a degree sign added to each, as in "12°/20°";
        // other tags show min_temp and max_temp exactly as WidgetData gives them.
        if (this.workTag.contains("1013")) {
            notificationLayout.setTextViewText(
                R.id.tv_temp_min_max,
                data.min_temp_tomorrow  + "°" + "/" + data.max_temp_tomorrow + "°"
            )
        } else {
            notificationLayout.setTextViewText(R.id.tv_temp_min_max, data.min_temp + "/" + data.max_temp)
        }
        if (refreshIntent != null) {
            notificationLayout.setOnClickPendingIntent(R.id.iv_refresh_widget, refreshIntent)
        } else {
            notificationLayout.setViewVisibility(
                R.id.iv_refresh_widget, View.GONE
            )
        }
        notificationLayout.setImageViewResource(R.id.iv_weather_status_widget, WeatherUiUtils.getWeatherIcon(data.icon))
        notificationLayoutExpand.setImageViewResource(R.id.iv_default_background_noti, R.drawable.bg_noti_large_default)
        notificationLayoutExpand.setTextViewText(R.id.tv_address_widget, data.addressFormatted)
        notificationLayoutExpand.setTextViewText(R.id.tv_summary_widget, WeatherUiUtils.translateCondition(data.weatherSummary, context))
        notificationLayoutExpand.setTextViewText(R.id.tv_temp_widget, data.temperatureText + "°")
        notificationLayoutExpand.setTextViewText(R.id.tv_temp_type_widget, data.temperatureTypeString)
        if (this.workTag.contains("1013")) {
            notificationLayoutExpand.setTextViewText(
                R.id.tv_temp_min_max, data.min_temp_tomorrow + "°/" + data.max_temp_tomorrow + "°"
            )
        } else {
            notificationLayoutExpand.setTextViewText(R.id.tv_temp_min_max, data.min_temp + "/" + data.max_temp)
        }
        // The small-layout refresh id is always hidden in the expanded view; only
        // iv_refresh_widget_large can hold the refresh intent.
        notificationLayoutExpand.setViewVisibility(R.id.iv_refresh_widget, View.GONE)
        if (refreshIntent != null) {
            notificationLayoutExpand.setOnClickPendingIntent(R.id.iv_refresh_widget_large, refreshIntent)
        } else {
            notificationLayoutExpand.setViewVisibility(R.id.iv_refresh_widget_large, View.GONE)
        }
        // The localized "more details" text and the layout direction are set only when a language
        // is stored; otherwise both layouts keep the defaults from their XML.
        val language = PrefsStore.getString("KEY_LANGUAGE")
        if (language.isNotEmpty()) {
            notificationLayoutExpand.setTextViewText(
                R.id.txtv_more_details,
                TextFormatter.getLocalizedText(context, R.string.click_for_more_details, language)
            )
            notificationLayout.setInt(
                R.id.ll_noti_ongoing_small,
                "setLayoutDirection",
                AppUtils.isRtlLanguage(language)
            )
            notificationLayoutExpand.setInt(
                R.id.ll_noti_ongoing_large,
                "setLayoutDirection",
                AppUtils.isRtlLanguage(language)
            )
        }
        notificationLayoutExpand.setImageViewResource(R.id.iv_weather_status_widget, WeatherUiUtils.getWeatherIcon(data.icon))
        // The six id arrays run in parallel, so index i of each array names a view in the same
        // hourly column.
        val hourlyImageResource = intArrayOf(R.id.img_1, R.id.img_2, R.id.img_3, R.id.img_4, R.id.img_5, R.id.img_6)
        val hourlyTime1Resource = intArrayOf(R.id.time_1, R.id.time_2, R.id.time_3, R.id.time_4, R.id.time_5, R.id.time_6)
        val hourlyTime2Resource = intArrayOf(
            R.id.time_1_ampm, R.id.time_2_ampm, R.id.time_3_ampm, R.id.time_4_ampm,
            R.id.time_5_ampm, R.id.time_6_ampm
        )
        val hourlyTempResource = intArrayOf(R.id.temp_1, R.id.temp_2, R.id.temp_3, R.id.temp_4, R.id.temp_5, R.id.temp_6)
        val hourlyPrecipImageResource = intArrayOf(
            R.id.img_precip_1, R.id.img_precip_2, R.id.img_precip_3, R.id.img_precip_4,
            R.id.img_precip_5, R.id.img_precip_6
        )
        val hourlyPrecipChanceResource = intArrayOf(
            R.id.precip_chance_1, R.id.precip_chance_2, R.id.precip_chance_3, R.id.precip_chance_4,
            R.id.precip_chance_5, R.id.precip_chance_6
        )
        val hourlyTime1Data = data.dataHourlyHourString
        val hourlyTime2Data = data.dataHourlyAmPmString
        val hourlyTempData = data.dataHourlyTempString
        val hourlyConditionData = data.dataHourlyIconString
        val precipTypeData = data.dataHourlyPrecipTypeString
        val precipChanceData = data.dataHourlyPrecipChanceString
        val rainColor = context.getColor(R.color.clr_rain_chance)
        val snowColor = context.getColor(R.color.clr_snow_chance)
        var i = 0
        // Stops after six columns or when the hour strings run out; the other hourly arrays must
        // have at least as many entries as the index read from them.
        while (i < 6 &&
            i < 6 &&
            i < hourlyTime1Data.size
        ) {
            // with at least 12 hours of data, show every second hour
            val index = if (hourlyTime1Data.size < 12) i else i * 2
            // With 24 hourly entries the columns read indices 0, 2, 4, 6, 8 and 10. With 5
            // entries, columns 0 to 4 read indices 0 to 4, and column 6 keeps its layout default.
            notificationLayoutExpand.setTextViewText(hourlyTime1Resource[i], hourlyTime1Data[index])
            notificationLayoutExpand.setTextViewText(hourlyTime2Resource[i], hourlyTime2Data[index])
            notificationLayoutExpand.setTextViewText(hourlyTempResource[i], hourlyTempData[index])
            notificationLayoutExpand.setImageViewResource(
                hourlyImageResource[i],
                WeatherUiUtils.getWeatherIcon(hourlyConditionData[index])
            )
            // check rain or snow
            if (precipTypeData[index].equals("snow", true)) {
                notificationLayoutExpand.setInt(hourlyPrecipImageResource[i], "setColorFilter", snowColor)
                notificationLayoutExpand.setImageViewResource(
                    hourlyPrecipImageResource[i],
                    R.drawable.svg_ic_chance_of_snow
                )
                notificationLayoutExpand.setTextColor(hourlyPrecipChanceResource[i], snowColor)
            } else {
                notificationLayoutExpand.setInt(hourlyPrecipImageResource[i], "setColorFilter", rainColor)
                notificationLayoutExpand.setImageViewResource(
                    hourlyPrecipImageResource[i],
                    R.drawable.svg_ic_chance_of_rain
                )
                notificationLayoutExpand.setTextColor(hourlyPrecipChanceResource[i], rainColor)
            }
            notificationLayoutExpand.setTextViewText(
                hourlyPrecipChanceResource[i],
                precipChanceData[index]
            )
            i++
        }
    }

    /**
     * save last time call notification
     */
    private fun saveLastCalledTime() {
        // don't save if it is preview mode
        if (workTag.contains("send_daily_preview_worker_")) return
        // A tag with no slot code saves nothing, which matches isTimeToRun treating such tags as
        // never run.
        if (workTag.contains("1011")) {  // morning
            PrefsStore.putLong(
                "KEY_TIME_CALLED_DAILY_NOTIFICATION_MORNING", System.currentTimeMillis()
            )
        } else if (workTag.contains("1012")) { // afternoon
            PrefsStore.putLong(
                "KEY_TIME_CALLED_DAILY_NOTIFICATION_AFTERNOON", System.currentTimeMillis()
            )
        } else if (workTag.contains("1013")) { // night
            PrefsStore.putLong(
                "KEY_TIME_CALLED_DAILY_NOTIFICATION_NIGHT", System.currentTimeMillis()
            )
        }
    }

    /**
     * Holds the worker's lock for the whole loop, so callbacks that arrive on other threads wait
     * until every request has been started before they add their entries and check the count.
     */
    @Synchronized
    private fun loadWeatherForAddresses() {
        addresses = ArrayList<AddressEntity?>()
        val addressList = LocationStore.loadAddressList(context)
        // With no saved addresses nothing is requested or posted, and no stamp is saved.
        if (addressList.isEmpty()) {
            return
        }
        //get list selected for send notification daily
        val listAddressesSelected: MutableList<AddressEntity>
        // Any tag without "1011" or "1012" takes the night list, including a preview tag that has
        // no slot code.
        if (workTag.contains("1011")) {  // morning
            timeSlot = "1011"
            listAddressesSelected =
                LocationStore.getAddressesByKey(context, "WEATHER_LIST_DAILY_MORNING")
        } else if (workTag.contains("1012")) { // afternoon
            timeSlot = "1012"
            listAddressesSelected =
                LocationStore.getAddressesByKey(context, "WEATHER_LIST_DAILY_AFTERNOON")
        } else { // night
            timeSlot = "1013"
            listAddressesSelected =
                LocationStore.getAddressesByKey(context, "WEATHER_LIST_DAILY_NIGHT")
        }
        // Keeps the order of the selection. Each selected entry maps to the first saved address
        // with the same formatted_address, or to the first saved current-location entry when both
        // are current-location; two selected entries that match the same saved address add it
        // twice.
        for (address in listAddressesSelected) {
            for (i in addressList.indices) {
                // make sure not both addressList has current location
                if (addressList[i].formatted_address == address.formatted_address
                    || (address.isCurrentAddress && addressList[i].isCurrentAddress)
                ) {
                    addresses.add(addressList[i])
                    break
                }
            }
        }
        // Reset only after addresses is rebuilt, so every size comparison is between lists from
        // this run.
        weatherEntities = ArrayList<WeatherEntity?>()
        if (addresses.size == 0) { // fall back to the first saved address
            addresses.add(addressList[0])
        }

        for (i in addresses.indices) {
            val addressEntity = addresses[i]
            if (addressEntity?.geometry?.location != null) {
                val lat = addressEntity.lat
                val lng = addressEntity.lng
                // The cache key matches the request key built below, so a response saved by
                // onSuccess is found here on later runs.
                val key: String?
                if (addressEntity.isCurrentAddress) {
                    key = "keyWeatherCurrentAddress"
                } else {
                    key = (addressEntity.lat.toString() + "," + addressEntity.lng)
                }
                currentEntity = WeatherUtils.getWeatherData(context, key)
                if (currentEntity != null) {
                    // check last time updated, if < 2h, not get weather again
                    currentEntity!!.addressFormatted = addressEntity.formatted_address
                    val lastUpdatedInterval =
                        System.currentTimeMillis() - currentEntity!!
                            .checkUpdatedTime
                    // The cache is judged by checkUpdatedTime: data checked 90 minutes ago is
                    // reused, and at exactly 7,200,000 ms it is fetched again.
                    if (lastUpdatedInterval < 7200000L) {
                        weatherEntities!!.add(currentEntity)
                        continue
                    }
                }

                // When online, the entry is added later by onSuccess or onError. When offline,
                // network-connected work is queued for this slot and this address's cached entity
                // is added, whether stale or null.
                if (AppUtils.isNetworkAvailable()) {
                    val main = WeatherRequest(TaskType.NOTIFI_WEATHER, this@WorkerDailyPeriodic)
                    val address = if (addressEntity.isCurrentAddress) {
                        "keyWeatherCurrentAddress"
                    } else {
                        addressEntity.lat.toString() + "," + addressEntity.lng
                    }
                    // The key and the formatted address are joined by ";,;;" so that onSuccess can
                    // split them apart again.
                    main.updateResult(address + ";,;;" + addressEntity.formatted_address)
                    main.requestWeather(lat, lng)
                } else {
                    // No internet
                    NotificationCenter.enqueueDailyNetworkWork(
                        context, timeSlot!!
                    )
                    weatherEntities!!.add(currentEntity)
                }
            } else {
                // An address without coordinates still counts, so the other addresses get posted.
                weatherEntities!!.add(null)
            }
        }
        // Posts here when every entry was filled during the loop, through cache hits, offline
        // fallbacks or missing coordinates; otherwise the callback that adds the last entry does
        // the posting.
        if (weatherEntities!!.size == addresses.size) {
            postNotifications()
        }
    }

    companion object {
    }
}
