/*
 * Posts an air-quality or UV reminder notification, picked by the hour of day, as soon as a
 * NotificationMoreHandler is constructed; the init block is the only entry point. In normal use it
 * reads the current hour, compares it with the last hour stored in PrefsStore, stores the new
 * hour, and posts UV at 9 and 13 or AQI at 10, 14 and 21. A dummyHour skips the stored-hour check.
 * Each show method checks the notification permission and builds collapsed and expanded
 * RemoteViews. It then wires a PendingIntent that opens SplashActivity with extras naming the
 * target view, registers its channel on Android O and later, and posts under its own fixed id.
 */
package com.weather.radar_maps.accurate.chanel.worker

import alvirix.module.common.CommApplication
import alvirix.module.common.utils.PermissionUtils
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.AudioAttributes
import android.os.Build
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.net.toUri
import com.weather.radar_maps.accurate.chanel.R
import com.weather.radar_maps.accurate.chanel.utils.ThemeColors
import com.weather.radar_maps.accurate.chanel.view_presenter.SplashActivity
import com.weather.radar_maps.accurate.chanel.widgets.WidgetData
import java.util.Calendar
import app.ads4.PremiumManager
import config.PrefsStore

/**
 * Constructing the object does all the work; widgetData supplies the address text and the
 * temperature used to pick the small icon.
 */
class NotificationMoreHandler(
    private val context: Context,
    private val widgetData: WidgetData,
    dummyHour: Int? = null
) {

    /**
     * The channel display names are these ids with "name" appended.
     */
    private val aqiChannelId = "NotificationMoreHandlerAqi"
    private val uvChannelId = "NotificationMoreHandlerUV"
    /**
     * The AQI and UV notifications use different ids, so one can be shown next to the other;
     * posting again under the same id replaces the earlier one.
     */
    private val aqiNotificationId = 426914
    private val uvNotificationId = 822412

    companion object {
    }

    init {
        if (dummyHour != null) {
            // a given hour forces a notification: 9 shows UV, any other hour shows AQI
            if (dummyHour == 9) showUvNotification()
            else showAqiNotification()
        } else {
            // Calendar.getInstance() uses the device's default time zone, so the hour is local
            // time from 0 to 23.
            val nowHour = Calendar.getInstance()[Calendar.HOUR_OF_DAY]
            // The stored value is -1 until the first run, so the first run of any hour passes the
            // check.
            val lastHour = PrefsStore.getInt("NotificationMoreHandler_prefKeyLastHour", -1)
            // Only show once per hour
            if (lastHour != nowHour) {
                // The hour is stored before anything is posted, and also for hours with no case
                // below. A run that fails the permission check is therefore not retried within
                // that hour. Only the hour is compared, not the date: runs at 9 on two days with
                // no run in between post only the first time.
                PrefsStore.putInt("NotificationMoreHandler_prefKeyLastHour", nowHour)
                // Example: the first run at 13:05 posts UV and stores 13, and a second run at
                // 13:40 finds 13 stored and posts nothing.
                when (nowHour) {
                    9, 13 -> showUvNotification()
                    10, 14, 21 -> showAqiNotification()
                }
            }
        }
    }


    /**
     * Returns the compat manager on every API level; only on O and later does it register the
     * channel.
     */
    private fun createAqiChannel(): NotificationManagerCompat {
        val notificationManager =
            NotificationManagerCompat.from(context)
        // Once a channel exists, the system keeps the sound and importance it was first created
        // with, so later calls with the same id do not change them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel =
                NotificationChannel(aqiChannelId, aqiChannelId + "name", NotificationManager.IMPORTANCE_HIGH)
            val sound =
                ("android.resource://" + context.packageName + "/" + R.raw.sound_notific).toUri()
            channel.setSound(
                sound, AudioAttributes.Builder().setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .setUsage(AudioAttributes.USAGE_ALARM).build()
            )
            notificationManager.createNotificationChannel(channel)
        }
        return notificationManager
    }


    /**
     * Same as createAqiChannel except for the channel id and name.
     */
    private fun createUvChannel(): NotificationManagerCompat {
        val notificationManager =
            NotificationManagerCompat.from(context)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel =
                NotificationChannel(
                    uvChannelId,
                    uvChannelId + "name",
                    NotificationManager.IMPORTANCE_HIGH
                )
            val sound =
                ("android.resource://" + context.packageName + "/" + R.raw.sound_notific).toUri()
            channel.setSound(
                sound, AudioAttributes.Builder().setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .setUsage(AudioAttributes.USAGE_ALARM).build()
            )
            notificationManager.createNotificationChannel(channel)
        }
        return notificationManager
    }

    private fun showAqiNotification() {
        // Without permission to post, nothing is built and the method returns quietly.
        if (!PermissionUtils.canPostNotifications(context)) return

        // Tạo RemoteViews cho shrunk state
        val remoteViewsShrunk =
            RemoteViews(context.packageName, R.layout.noti_more_aqi_shrunk)


        // Tạo RemoteViews cho expanded state
        val remoteViewsExpand =
            RemoteViews(context.packageName, R.layout.noti_more_aqi_expanded)


        // Set payload data to UI components
        remoteViewsShrunk.setTextViewText(R.id.tv_address_widget, widgetData.addressFormatted)
        // Both the collapsed and the expanded views show the formatted address.
        remoteViewsExpand.setTextViewText(R.id.tv_address_widget, widgetData.addressFormatted)

        //Click -> open AQI view
        var intent = Intent(context, SplashActivity::class.java)
        // NEW_TASK is needed to start an activity from a non-activity context, and with CLEAR_TASK
        // the existing task is cleared so SplashActivity starts as its root.
        intent.flags =
            Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK or
                    Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
        // The extras carry the address and a marker naming the AQI view as the target.
        intent.putExtra("KEY_ADDRESS_FORMATTED", widgetData.addressFormatted)
        intent.putExtra("KEY_MAIN_INTENT", "MAIN_INTENT_OPEN_AQI_VIEW")
        intent.putExtra("KEY_SPLASH_LOG", "MAIN_INTENT_OPEN_AQI_VIEW")
        // Request code 154163 differs from the one in the UV path, so the two PendingIntents stay
        // separate. FLAG_UPDATE_CURRENT puts the latest extras into an existing matching
        // PendingIntent.
        val pendingIntent = PendingIntent.getActivity(
            context,
            154163,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        // Map data items to remoteView
        remoteViewsExpand.setOnClickPendingIntent(R.id.llyt_open_air_quality, pendingIntent)

        // Tạo NotificationChannel (for Android O+)
        val notificationManager = createAqiChannel()
        // Cancels whatever this app has posted under id 16999 before posting; the new notification
        // itself goes under aqiNotificationId.
        val id = 16999
        notificationManager.cancel(id) //dismiss

        // Tạo notification with expanded layout
        val builderNoti = NotificationCompat.Builder(context, aqiChannelId)
            .setShowWhen(true)
            .setContentIntent(pendingIntent)
            .setSmallIcon(
                (NotificationUtils.temperatureIcons[widgetData.temperature] as Number).toInt()
            )
            .setColor(if (PremiumManager.isProUser()) ThemeColors.getPremiumColor(context) else ThemeColors.getPrimaryColor(context))
            .setChannelId(aqiChannelId)
            .setSound(
                ("android.resource://" + context.packageName + "/" + R.raw.sound_notific).toUri()
            )
            .setSilent(CommApplication.isNotificationSilent())
            .setStyle(NotificationCompat.DecoratedCustomViewStyle())
            .setCustomContentView(remoteViewsShrunk)
            .setCustomBigContentView(remoteViewsExpand)
            .setCategory(NotificationCompat.CATEGORY_CALL)
            .setFullScreenIntent(null, true)
        // The builder above takes its small icon from NotificationUtils.temperatureIcons keyed by
        // the widget temperature, cast to Number, and takes its tint from the premium or the
        // primary theme color. The builder sound applies below O, where there are no channels. On
        // O and later the channel sound applies, and setSilent follows CommApplication.
        notificationManager.notify(aqiNotificationId, builderNoti.build())
    }

    /**
     * Same flow as showAqiNotification, with the UV layouts and channel, and no address text set
     * on the views.
     */
    private fun showUvNotification() {
        if (!PermissionUtils.canPostNotifications(context)) return
        // Tạo RemoteViews cho shrunk state
        val remoteViewsShrunk =
            RemoteViews(context.packageName, R.layout.noti_more_uv_shrunk)


        // Tạo RemoteViews cho expanded state
        val remoteViewsExpand =
            RemoteViews(context.packageName, R.layout.noti_more_uv_expanded)


        //Click -> open UV view
        var intent = Intent(context, SplashActivity::class.java)
        intent.flags =
            Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK or
                    Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
        intent.putExtra("KEY_ADDRESS_FORMATTED", widgetData.addressFormatted)
        intent.putExtra("KEY_MAIN_INTENT", "MAIN_INTENT_OPEN_UV_VIEW")
        intent.putExtra("KEY_SPLASH_LOG", "MAIN_INTENT_OPEN_UV_VIEW")
        // Uses its own request code, 314469, so it does not share a PendingIntent with the AQI
        // notification.
        var pendingIntent = PendingIntent.getActivity(
            context,
            314469,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        // Map data items to remoteView
        remoteViewsExpand.setOnClickPendingIntent(R.id.llyt_open_air_quality, pendingIntent)

        // Tạo NotificationChannel (for Android O+)
        val notificationManager = createUvChannel()
        val id = 16999
        notificationManager.cancel(id) //dismiss

        // Tạo notification with expanded layout
        val builderNoti = NotificationCompat.Builder(context, uvChannelId)
            .setShowWhen(true)
            .setContentIntent(pendingIntent)
            .setSmallIcon(
                (NotificationUtils.temperatureIcons[widgetData.temperature] as Number).toInt()
            )
            .setColor(if (PremiumManager.isProUser()) ThemeColors.getPremiumColor(context) else ThemeColors.getPrimaryColor(context))
            .setChannelId(uvChannelId)
            .setSound(
                ("android.resource://" + context.packageName + "/" + R.raw.sound_notific).toUri()
            )
            .setSilent(CommApplication.isNotificationSilent())
            .setStyle(NotificationCompat.DecoratedCustomViewStyle())
            .setCustomContentView(remoteViewsShrunk)
            .setCustomBigContentView(remoteViewsExpand)
            .setCategory(NotificationCompat.CATEGORY_CALL)
            .setFullScreenIntent(null, true)
        // Posted under uvNotificationId, so it replaces an earlier UV notification but not an AQI
        // one.
        notificationManager.notify(uvNotificationId, builderNoti.build())
    }
}
