/*
 * Runs as a WorkManager job that refreshes the app's widgets through WidgetUpdater and posts an
 * ongoing weather notification for one saved address. doWork hands control to
 * updateOngoingNotification, which may throttle the run, enqueue a precipitation-alert job,
 * refresh widgets and then call selectAddress. selectAddress picks an address, posts the
 * notification from stored JSON, then refreshes weather from local storage or the network. Network
 * results come back through the WeatherCallback methods, are parsed on a separate thread in
 * onWeatherLoaded, and reach saveWidgetData, which reposts the notification and stores the new
 * WidgetData JSON. The fields address, widgetData and weatherEntity carry state between a request
 * and its callbacks, and the stored keys ONGOING_WIDGET_DATA, LAST_ONGOING_NOTI_RECORDED and
 * ONGOING_REFRESH_TIME carry it between runs.
 */
package com.weather.radar_maps.accurate.chanel.worker

import alvirix.module.common.utils.AppUtils
import alvirix.module.common.utils.Logger
import alvirix.module.common.utils.PermissionUtils
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.view.View
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.work.CoroutineWorker
import androidx.work.ExistingWorkPolicy
import androidx.work.ListenableWorker
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import app.ads4.AppConfig
import app.ads4.PremiumManager
import com.android.volley.Response
import com.android.volley.VolleyError
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.weather.radar_maps.accurate.chanel.R
import com.weather.radar_maps.accurate.chanel.network.TaskType
import com.weather.radar_maps.accurate.chanel.shared.models.location.AddressEntity
import com.weather.radar_maps.accurate.chanel.shared.models.weather.WeatherEntity
import com.weather.radar_maps.accurate.chanel.utils.LocationStore
import com.weather.radar_maps.accurate.chanel.utils.SunMoonUtils
import com.weather.radar_maps.accurate.chanel.utils.TextFormatter
import com.weather.radar_maps.accurate.chanel.utils.ThemeColors
import com.weather.radar_maps.accurate.chanel.utils.WeatherUiUtils
import com.weather.radar_maps.accurate.chanel.utils.WeatherUtils
import com.weather.radar_maps.accurate.chanel.view_presenter.SplashActivity
import com.weather.radar_maps.accurate.chanel.widgets.WidgetData
import config.BuildFlags
import config.FeatureFlags
import config.PrefsStore
import kotlinx.coroutines.coroutineScope
import java.util.concurrent.Executors
import weather.request.WeatherCallback
import weather.request.WeatherRequest
import app.widget.WidgetUpdater

/**
 * The worker is its own weather callback and Volley error listener, so the instance that starts a
 * request is the one that receives its result, together with the address chosen for it.
 */
class WorkerWidgetPeriodic(
    private val context: Context,
    workerParams: WorkerParameters
) : CoroutineWorker(context, workerParams), Response.ErrorListener, WeatherCallback {
    /**
     * Most recent WeatherEntity, either read from local storage in selectAddress or parsed in
     * onWeatherLoaded; it is null when nothing was found or parsing failed.
     */
    var weatherEntity: WeatherEntity? = null
    /**
     * Starts as an empty AddressEntity, but selectAddress sets it to null before choosing. After
     * selectAddress it is either a saved address or null, and saveWidgetData needs it non-null.
     */
    var address: AddressEntity? = AddressEntity()
    /**
     * Tag that identifies the scheduler that started this run. It is compared with three fixed
     * names to decide the throttle, the precipitation enqueue and the background GPS fetch.
     */
    private var workerTag: String? = null
    var weatherRequested: Boolean = false
    /**
     * Last WidgetData decoded from ONGOING_WIDGET_DATA. onError and a failed parse in
     * onWeatherLoaded repost it, so the notification keeps its previous values.
     */
    var widgetData: WidgetData? = null

    init {
        // Keeps the last tag containing "send_"; if several tags match, the later one in iteration
        // order wins. With no match the field stays null, which counts as not coming from a
        // widget.
        for (tag in workerParams.tags) {
            if (tag.contains("send_")) {
                this.workerTag = tag
            }
        }
    }

    // DECIDE TO RUN THE UPDATE ON A SEPARATE THREAD OR INLINE
    override suspend fun doWork(): ListenableWorker.Result = coroutineScope {
        // On the executor path the update runs on a new single thread, and success is returned as
        // soon as the task is submitted, without waiting for it. shutdown only blocks new tasks
        // and lets the submitted one finish.
        if (BuildFlags.useBackgroundExecutor()) {
            val executorService = Executors.newSingleThreadExecutor()
            executorService.execute(
                { runOngoingUpdate(this@WorkerWidgetPeriodic) })
            executorService.shutdown()
        } else {
            runOngoingUpdate(this@WorkerWidgetPeriodic)
        }
        // Success is reported whether or not a notification was posted or a request failed;
        // failures are handled through the callbacks, not by a WorkManager retry.
        ListenableWorker.Result.success()
    }

    private fun updateOngoingNotification() {
        // Only these three tags count as widget-triggered. Any other tag, including other "send_"
        // tags, skips the throttle, the precipitation job and the background GPS fetch.
        val isFromWidget = workerTag != null && (
                workerTag == "send_widget_periodic_worker" ||
                        workerTag == "send_widget_one_time_worker" ||
                        workerTag == "send_widget_one_time_fcm")
        if (isFromWidget) {
            val now = System.currentTimeMillis()
            // LAST_ONGOING_NOTI_RECORDED is written at the end of showOngoingNotification, so the
            // window runs from the last posted notification, not from the last run. Example: a
            // post 7 minutes ago gives 420000 ms, which is below 600000, so the run returns before
            // widgets are touched.
            val lastRecorded = PrefsStore.getLong("LAST_ONGOING_NOTI_RECORDED", 0)
            if (now - lastRecorded < 10 * 60 * 1000) {
                Logger.log("no action because already ran 10 min ago")
                return
            }
            // The precipitation worker is enqueued only for widget-triggered runs that pass the
            // throttle, and only when the alert setting is on.
            if (PrefsStore.getBoolean("KEY_NOTIFICATION_PRECIP_ALERT")) {
                val precipOneTimeRequest: OneTimeWorkRequest =
                    OneTimeWorkRequest.Builder(
                        WorkerPrecipAlertPeriodic::class.java
                    )
                        .addTag("WorkerPrecipAlertPeriodic")
                        .build()
                // REPLACE under a fixed unique name keeps at most one such job: a new enqueue
                // cancels any queued or running one and starts this request.
                WorkManager.getInstance(context)
                    .enqueueUniqueWork(
                        "WorkerPrecipAlertPeriodic",
                        ExistingWorkPolicy.REPLACE, precipOneTimeRequest
                    )
            }
        }
        // Widgets are refreshed here with whatever is already stored, and again from
        // saveWidgetData once fresh data is available.
        WidgetUpdater.updateWidgets(context)
        // selectAddress runs synchronously and may start a network request whose result arrives
        // later through onSuccess or onError.
        selectAddress()
        // GPS refresh needs the current-location setting and at least AppConfig.timeoutMs elapsed
        // since LAST_RECORDED_GPS_CALL (0 when never recorded, so the first check passes).
        if (PrefsStore.getBoolean("KEY_ENABLE_CURRENT_LOCATION") &&
            System.currentTimeMillis() - PrefsStore.getLong("LAST_RECORDED_GPS_CALL", 0) >= AppConfig.timeoutMs
        ) {
            // Background GPS also needs a widget-triggered run, background location permission and
            // LocationStore.isSyncing returning true. When all hold, both a direct fetch and a
            // queued GPS work item are started.
            if (isFromWidget &&
                PermissionUtils.canLocateInBackground(context) &&
                LocationStore.isSyncing()
            ) {
                BackgroundGPSHandler(context).startBackgroundLocationFetch()
                NotificationCenter.enqueueBackgroundGpsWork(context)
            }
        }
    }

    /**
     * Volley errors that reach this listener are dropped. Failures delivered to onError repost the
     * stored notification instead.
     */
    override fun onErrorResponse(error: VolleyError) {
    }

    /**
     * Fills the legacy noti_ongoing layouts with fixed default backgrounds. Both views get the
     * address, translated summary, temperature, min/max and status icon, and the large view also
     * gets up to six hourly columns.
     */
    fun fillWidgetViews(
        smallView: RemoteViews,
        largeView: RemoteViews,
        widgetData: WidgetData,
        pendingIntent: PendingIntent?
    ) {
        // SMALL VIEW
        smallView.setImageViewResource(
            R.id.iv_default_background_noti,
            R.drawable.bg_noti_small_default
        )
        smallView.setTextViewText(R.id.tv_address_widget, widgetData.addressFormatted)

        val weatherSummaryTranslate =
            WeatherUiUtils.translateCondition(widgetData.weatherSummary, context)
        smallView.setTextViewText(R.id.tv_summary_widget, weatherSummaryTranslate)
        // A degree sign is appended to temperatureText, while the unit string goes in its own
        // view; for example, "21" is shown as "21°".
        smallView.setTextViewText(R.id.tv_temp_widget, widgetData.temperatureText + "°")
        smallView.setTextViewText(
            R.id.tv_temp_type_widget,
            widgetData.temperatureTypeString
        )
        // min_temp and max_temp are joined with a slash, so "12" and "20" show as "12/20".
        smallView.setTextViewText(
            R.id.tv_temp_min_max,
            widgetData.min_temp + "/" + widgetData.max_temp
        )

        // With a null pendingIntent, which happens when no refresh-related flag is on, the refresh
        // icon gets no click action.
        if (pendingIntent != null) smallView.setOnClickPendingIntent(
            R.id.iv_refresh_widget,
            pendingIntent
        )
        smallView.setImageViewResource(
            R.id.iv_weather_status_widget,
            WeatherUiUtils.getWeatherIcon(widgetData.icon)
        )

        // LARGE VIEW
        largeView.setImageViewResource(
            R.id.iv_default_background_noti,
            R.drawable.bg_noti_large_default
        )
        largeView.setTextViewText(R.id.tv_address_widget, widgetData.addressFormatted)
        largeView.setTextViewText(R.id.tv_summary_widget, weatherSummaryTranslate)
        largeView.setTextViewText(R.id.tv_temp_widget, widgetData.temperatureText + "°")
        largeView.setTextViewText(
            R.id.tv_temp_type_widget,
            widgetData.temperatureTypeString
        )
        largeView.setTextViewText(
            R.id.tv_temp_min_max,
            widgetData.min_temp + "/" + widgetData.max_temp
        )
        // The large legacy layout hides the small refresh icon and puts the refresh action on
        // iv_refresh_widget_large instead.
        largeView.setViewVisibility(R.id.iv_refresh_widget, View.GONE)

        if (pendingIntent != null) largeView.setOnClickPendingIntent(
            R.id.iv_refresh_widget_large,
            pendingIntent
        )
        largeView.setImageViewResource(
            R.id.iv_weather_status_widget,
            WeatherUiUtils.getWeatherIcon(widgetData.icon)
        )

        // Only a manually chosen language rewrites the details label and sets the layout
        // direction. When the setting is empty, those views keep what the layout defines.
        val manualSetLang = PrefsStore.getString("KEY_LANGUAGE")
        if (manualSetLang.isNotEmpty()) {
            largeView.setTextViewText(
                R.id.txtv_more_details,
                TextFormatter.getLocalizedText(
                    context,
                    R.string.click_for_more_details,
                    manualSetLang
                )
            )
            val isRTL = AppUtils.isRtlLanguage(manualSetLang)
            smallView.setInt(R.id.ll_noti_ongoing_small, "setLayoutDirection", isRTL)
            largeView.setInt(R.id.ll_noti_ongoing_large, "setLayoutDirection", isRTL)
        }

        // The six ID arrays are parallel: slot i of each array belongs to the same hourly column
        // of the large layout.
        val imagesIds = intArrayOf(
            R.id.img_1,
            R.id.img_2,
            R.id.img_3,
            R.id.img_4,
            R.id.img_5,
            R.id.img_6
        )
        val timesIds = intArrayOf(
            R.id.time_1,
            R.id.time_2,
            R.id.time_3,
            R.id.time_4,
            R.id.time_5,
            R.id.time_6
        )
        val ams_pm_Ids = intArrayOf(
            R.id.time_1_ampm,
            R.id.time_2_ampm,
            R.id.time_3_ampm,
            R.id.time_4_ampm,
            R.id.time_5_ampm,
            R.id.time_6_ampm
        )
        val tempsIds = intArrayOf(
            R.id.temp_1,
            R.id.temp_2,
            R.id.temp_3,
            R.id.temp_4,
            R.id.temp_5,
            R.id.temp_6
        )
        val imgsPrecipIds = intArrayOf(
            R.id.img_precip_1,
            R.id.img_precip_2,
            R.id.img_precip_3,
            R.id.img_precip_4,
            R.id.img_precip_5,
            R.id.img_precip_6
        )
        val chanceOfPrecipIds = intArrayOf(
            R.id.precip_chance_1,
            R.id.precip_chance_2,
            R.id.precip_chance_3,
            R.id.precip_chance_4,
            R.id.precip_chance_5,
            R.id.precip_chance_6
        )

        val timesArray = widgetData.dataHourlyHourString
        val ams_pm_arr = widgetData.dataHourlyAmPmString
        val temps = widgetData.dataHourlyTempString
        val icons = widgetData.dataHourlyIconString
        val chancePrecipTypes = widgetData.dataHourlyPrecipTypeString
        val chancePrecip = widgetData.dataHourlyPrecipChanceString

        val colors = context.getColor(R.color.clr_rain_chance)
        val colorsSnow = context.getColor(R.color.clr_snow_chance)

        // At most six columns are filled. With fewer hourly entries the trailing columns keep
        // their layout defaults; for example, 4 entries fill columns 1 to 4 only.
        val size = minOf(6, timesArray.size)
        for (i in 0..size - 1) {
            // With 24 entries the columns show indices 0, 2, 4, 6, 8 and 10; with 8 entries they
            // show 0 to 5. The largest index, 10, stays in range because that branch needs at
            // least 12 entries.
            val index = if (timesArray.size < 12) i else i * 2  // EVERY SECOND ENTRY WHEN THERE ARE 12 OR MORE
            // ams_pm_arr, temps, icons, chancePrecipTypes and chancePrecip are read at the same
            // index as timesArray, so each must reach the largest index used.
            largeView.setTextViewText(timesIds[i], timesArray[index])
            largeView.setTextViewText(ams_pm_Ids[i], ams_pm_arr[index])
            largeView.setTextViewText(tempsIds[i], temps[index])
            largeView.setImageViewResource(
                imagesIds[i],
                WeatherUiUtils.getWeatherIcon(icons[index])
            )
            // Only the type "snow", in any letter case, switches to the snow icon and color. Every
            // other type, including unknown ones, is shown as rain.
            if (chancePrecipTypes[index].equals("snow", ignoreCase = true)) {
                largeView.setInt(imgsPrecipIds[i], "setColorFilter", colorsSnow)
                largeView.setImageViewResource(
                    imgsPrecipIds[i],
                    R.drawable.svg_ic_chance_of_snow
                )
                largeView.setTextColor(chanceOfPrecipIds[i], colorsSnow)
            } else {
                largeView.setInt(imgsPrecipIds[i], "setColorFilter", colors)
                largeView.setImageViewResource(
                    imgsPrecipIds[i],
                    R.drawable.svg_ic_chance_of_rain
                )
                largeView.setTextColor(chanceOfPrecipIds[i], colors)
            }
            // The chance value is shown exactly as stored; no percent sign is added here.
            largeView.setTextViewText(chanceOfPrecipIds[i], chancePrecip[index])
        }
    }

    /**
     * Fills the new simple and complex layouts. It differs from fillWidgetViews in three ways:
     * backgrounds come from the weather icon and day/night state, a red dot is toggled, and five
     * shortcut buttons open SplashActivity at a chosen screen. The hourly part matches
     * fillWidgetViews, so changes there usually need copying here.
     */
    fun fillNotificationViews(
        smallView: RemoteViews,
        largeView: RemoteViews,
        widgetData: WidgetData,
        pendingIntent: PendingIntent?
    ) {
        // NOTIFICATION SMALL
        val weatherIcon = widgetData.icon
        // The background depends on the icon and on SunMoonUtils.isDaytimeForWidget, so the same
        // condition can show different backgrounds by day and by night.
        WeatherUiUtils.setSmallNotiBackground(
            smallView,
            R.id.iv_default_background_noti,
            weatherIcon, SunMoonUtils.isDaytimeForWidget(widgetData)
        )
        smallView.setTextViewText(R.id.tv_address_widget, widgetData.addressFormatted)
        val weatherSummaryTranslate =
            WeatherUiUtils.translateCondition(widgetData.weatherSummary, context)
        smallView.setTextViewText(R.id.tv_summary_widget, weatherSummaryTranslate)
        smallView.setTextViewText(R.id.tv_temp_widget, widgetData.temperatureText + "°")
        smallView.setTextViewText(
            R.id.tv_temp_type_widget,
            widgetData.temperatureTypeString
        )
        smallView.setTextViewText(
            R.id.tv_temp_min_max,
            widgetData.min_temp + "/" + widgetData.max_temp
        )

        if (pendingIntent != null) smallView.setOnClickPendingIntent(
            R.id.iv_refresh_widget,
            pendingIntent
        )
        smallView.setImageViewResource(
            R.id.iv_weather_status_widget,
            WeatherUiUtils.getWeatherIcon(widgetData.icon)
        )


        // NOTIFICATION LARGE
        WeatherUiUtils.setLargeWidgetBackground(
            largeView,
            R.id.iv_default_background_noti,
            widgetData.icon,
            SunMoonUtils.isDaytimeForWidget(widgetData)
        )
        // The dot is set on both views on every fill, so turning the flag off also hides a dot
        // left from an earlier post.
        if (FeatureFlags.isEnabled("ENABLE_NOTI_REFRESH_RED_DOT")) {
            smallView.setViewVisibility(R.id.llyt_red_dot, View.VISIBLE)
            largeView.setViewVisibility(R.id.llyt_red_dot, View.VISIBLE)
        } else {
            smallView.setViewVisibility(R.id.llyt_red_dot, View.GONE)
            largeView.setViewVisibility(R.id.llyt_red_dot, View.GONE)
        }

        var i: Intent
        var openPendingIntent: PendingIntent
        // Each shortcut builds a fresh Intent to SplashActivity. Its KEY_MAIN_INTENT extra selects
        // the screen to open, and KEY_SPLASH_LOG carries the same value.
        i = Intent(context, SplashActivity::class.java)
        i.setFlags(872448000)
        i.putExtra("KEY_ADDRESS_FORMATTED", widgetData.addressFormatted)
        i.putExtra("KEY_MAIN_INTENT", "MAIN_INTENT_OPEN_HOURLY_VIEW")
        i.putExtra("KEY_SPLASH_LOG", "MAIN_INTENT_OPEN_HOURLY_VIEW")

        // Each shortcut needs its own request code. The intents differ only in extras, which
        // PendingIntent matching ignores, so a shared code would make all buttons reuse one
        // PendingIntent. FLAG_UPDATE_CURRENT refreshes the extras, such as the address, on each
        // post.
        openPendingIntent = PendingIntent.getActivity(
            context,
            54174,
            i,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )
        largeView.setOnClickPendingIntent(R.id.llyt_open_hourly, openPendingIntent)
        largeView.setTextViewText(R.id.txtv_open_hourly, context.getText(R.string.txtid_hourly))

        i = Intent(context, SplashActivity::class.java)
        i.setFlags(872448000)
        i.putExtra("KEY_ADDRESS_FORMATTED", widgetData.addressFormatted)
        i.putExtra("KEY_MAIN_INTENT", "MAIN_INTENT_OPEN_DAILY_VIEW")
        i.putExtra("KEY_SPLASH_LOG", "MAIN_INTENT_OPEN_DAILY_VIEW")

        openPendingIntent = PendingIntent.getActivity(
            context,
            54175,
            i,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )
        largeView.setOnClickPendingIntent(R.id.llyt_open_daily, openPendingIntent)
        largeView.setTextViewText(R.id.txtv_open_daily, context.getText(R.string.txtid_30_days))

        i = Intent(context, SplashActivity::class.java)
        i.setFlags(872448000)
        i.putExtra("KEY_ADDRESS_FORMATTED", widgetData.addressFormatted)
        i.putExtra("KEY_MAIN_INTENT", "MAIN_INTENT_OPEN_AQI_VIEW")
        i.putExtra("KEY_SPLASH_LOG", "MAIN_INTENT_OPEN_AQI_VIEW")

        openPendingIntent = PendingIntent.getActivity(
            context,
            54176,
            i,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )
        largeView.setOnClickPendingIntent(R.id.llyt_open_air_quality, openPendingIntent)
        largeView.setTextViewText(R.id.txtv_open_air_quality, context.getText(R.string.txtid_air))

        i = Intent(context, SplashActivity::class.java)
        i.setFlags(872448000)
        i.putExtra("KEY_ADDRESS_FORMATTED", widgetData.addressFormatted)
        i.putExtra("KEY_MAIN_INTENT", "MAIN_INTENT_OPEN_UV_VIEW")
        i.putExtra("KEY_SPLASH_LOG", "MAIN_INTENT_OPEN_UV_VIEW")

        // This code must also stay distinct from the other four shortcut codes, for the same
        // matching reason.
        openPendingIntent = PendingIntent.getActivity(
            context,
            511219,
            i,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )
        largeView.setOnClickPendingIntent(R.id.llyt_open_uv_details, openPendingIntent)
        largeView.setTextViewText(R.id.txtv_open_uv_details, context.getText(R.string.lbl_index_uv))

        i = Intent(context, SplashActivity::class.java)
        i.setFlags(872448000)
        i.putExtra("KEY_ADDRESS_FORMATTED", widgetData.addressFormatted)
        i.putExtra("KEY_MAIN_INTENT", "MAIN_INTENT_OPEN_ONGOING_SETTING")
        i.putExtra("KEY_SPLASH_LOG", "MAIN_INTENT_OPEN_ONGOING_SETTING")

        openPendingIntent = PendingIntent.getActivity(
            context,
            54177,
            i,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )
        largeView.setOnClickPendingIntent(R.id.llyt_open_setting, openPendingIntent)
        largeView.setTextViewText(R.id.txtv_open_setting, context.getText(R.string.settings))

        // The large new-style view repeats the header values already set on the small view.
        largeView.setTextViewText(R.id.tv_address_widget, widgetData.addressFormatted)
        largeView.setTextViewText(R.id.tv_summary_widget, weatherSummaryTranslate)
        largeView.setTextViewText(R.id.tv_temp_widget, widgetData.temperatureText + "°")
        largeView.setTextViewText(
            R.id.tv_temp_type_widget,
            widgetData.temperatureTypeString
        )
        largeView.setTextViewText(
            R.id.tv_temp_min_max,
            widgetData.min_temp + "/" + widgetData.max_temp
        )

        // Here the refresh action goes on iv_refresh_widget in the large view, unlike the legacy
        // fill, which uses iv_refresh_widget_large.
        if (pendingIntent != null) largeView.setOnClickPendingIntent(
            R.id.iv_refresh_widget,
            pendingIntent
        )
        largeView.setImageViewResource(
            R.id.iv_weather_status_widget,
            WeatherUiUtils.getWeatherIcon(widgetData.icon)
        )

        val manualSetLang = PrefsStore.getString("KEY_LANGUAGE")
        if (manualSetLang.isNotEmpty()) {
            largeView.setTextViewText(
                R.id.txtv_more_details,
                TextFormatter.getLocalizedText(
                    context,
                    R.string.click_for_more_details,
                    manualSetLang
                )
            )
            val isRTL = AppUtils.isRtlLanguage(manualSetLang)
            smallView.setInt(R.id.ll_noti_ongoing_small, "setLayoutDirection", isRTL)
            largeView.setInt(R.id.ll_noti_ongoing_large, "setLayoutDirection", isRTL)
        }

        val imagesIds = intArrayOf(
            R.id.img_1,
            R.id.img_2,
            R.id.img_3,
            R.id.img_4,
            R.id.img_5,
            R.id.img_6
        )
        val timesIds = intArrayOf(
            R.id.time_1,
            R.id.time_2,
            R.id.time_3,
            R.id.time_4,
            R.id.time_5,
            R.id.time_6
        )
        val ams_pm_Ids = intArrayOf(
            R.id.time_1_ampm,
            R.id.time_2_ampm,
            R.id.time_3_ampm,
            R.id.time_4_ampm,
            R.id.time_5_ampm,
            R.id.time_6_ampm
        )
        val tempsIds = intArrayOf(
            R.id.temp_1,
            R.id.temp_2,
            R.id.temp_3,
            R.id.temp_4,
            R.id.temp_5,
            R.id.temp_6
        )
        val imgsPrecipIds = intArrayOf(
            R.id.img_precip_1,
            R.id.img_precip_2,
            R.id.img_precip_3,
            R.id.img_precip_4,
            R.id.img_precip_5,
            R.id.img_precip_6
        )
        val chanceOfPrecipIds = intArrayOf(
            R.id.precip_chance_1,
            R.id.precip_chance_2,
            R.id.precip_chance_3,
            R.id.precip_chance_4,
            R.id.precip_chance_5,
            R.id.precip_chance_6
        )

        val timesArray = widgetData.dataHourlyHourString
        val ams_pm_arr = widgetData.dataHourlyAmPmString
        val temps = widgetData.dataHourlyTempString
        val icons = widgetData.dataHourlyIconString
        val chancePrecipTypes = widgetData.dataHourlyPrecipTypeString
        val chancePrecip = widgetData.dataHourlyPrecipChanceString

        val colors = context.getColor(R.color.clr_rain_chance)
        val colorsSnow = context.getColor(R.color.clr_snow_chance)

        // Column selection is the same as in fillWidgetViews: at most six columns, taking every
        // second entry when there are 12 or more.
        val size = minOf(6, timesArray.size)
        for (i in 0..size - 1) {
            val index = if (timesArray.size < 12) i else i * 2  // EVERY SECOND ENTRY WHEN THERE ARE 12 OR MORE
            largeView.setTextViewText(timesIds[i], timesArray[index])
            largeView.setTextViewText(ams_pm_Ids[i], ams_pm_arr[index])
            largeView.setTextViewText(tempsIds[i], temps[index])
            largeView.setImageViewResource(
                imagesIds[i],
                WeatherUiUtils.getWeatherIcon(icons[index])
            )
            if (chancePrecipTypes[index].equals("snow", ignoreCase = true)) {
                largeView.setInt(imgsPrecipIds[i], "setColorFilter", colorsSnow)
                largeView.setImageViewResource(
                    imgsPrecipIds[i],
                    R.drawable.svg_ic_chance_of_snow
                )
                largeView.setTextColor(chanceOfPrecipIds[i], colorsSnow)
            } else {
                largeView.setInt(imgsPrecipIds[i], "setColorFilter", colors)
                largeView.setImageViewResource(
                    imgsPrecipIds[i],
                    R.drawable.svg_ic_chance_of_rain
                )
                largeView.setTextColor(chanceOfPrecipIds[i], colors)
            }
            largeView.setTextViewText(chanceOfPrecipIds[i], chancePrecip[index])
        }
    }

    /**
     * Posts or reposts the notification under id 6251688. It is called from selectAddress with
     * stored data, from saveWidgetData with fresh data and from the error paths, so one run can
     * post it more than once.
     */
    fun showOngoingNotification(widgetData: WidgetData?) {
        // Turning the setting off removes any existing notification on the next call, even when
        // widgetData is null.
        if (!PrefsStore.getBoolean("KEY_NOTIFICATION_ONGOING")) {
            NotificationManagerCompat.from(context)
                .cancel(6251688)
            return
        }
        // With no data nothing is posted and LAST_ONGOING_NOTI_RECORDED is not written, so the
        // next widget-triggered run is not held back by the throttle.
        if (widgetData == null) {
            return
        }
        // NotificationMoreHandler is constructed only for non-premium users with the flag on, and
        // the created object is not stored here.
        if (!PremiumManager.isProUser() && FeatureFlags.isEnabled("IS_NOTI_MORE_ENABLED")) {
            NotificationMoreHandler(context, widgetData)
        }

        //FORCE REFRESH EVERY 50 MINUTES
        val currentTime: Long = System.currentTimeMillis()
        val lastRefreshTime: Long = PrefsStore.getLong("ONGOING_REFRESH_TIME", 0)
        // Cancelling before the notify below turns the next post into a new notification instead
        // of an in-place update. Example: a refresh 55 minutes ago gives 3300000 ms, above
        // 3000000, so the notification is removed, reposted and the time reset; at 40 minutes it
        // is only updated.
        if (currentTime - lastRefreshTime > 50 * 60 * 1000) {
            NotificationManagerCompat.from(context)
                .cancel(6251688)
            PrefsStore.putLong(
                "ONGOING_REFRESH_TIME",
                System.currentTimeMillis()
            )
        }

        val isNotiComplexStyle = FeatureFlags.isEnabled("IS_NOTI_NEW_COMPLEX_STYLE")
        val isNotiSimpleStyle = FeatureFlags.isEnabled("IS_NOTI_NEW_SIMPLE_STYLE")

        // The refresh broadcast to NotificationClickHandler exists only when a new style or
        // ENABLE_NOTI_REFRESH is on. Otherwise null reaches the fill methods and no refresh click
        // is set.
        var i =
            Intent(context, NotificationClickHandler::class.java)
        // NEW STYLE NOTIFICATION
        val pendingIntentTemp = if (isNotiComplexStyle || isNotiSimpleStyle || FeatureFlags.isEnabled("ENABLE_NOTI_REFRESH")) PendingIntent
            .getBroadcast(
                context,
                5,
                i,
                PendingIntent.FLAG_IMMUTABLE
            ) else null

        val notificationSmallView: RemoteViews
        val notificationLargeView: RemoteViews
        // Complex takes precedence when both style flags are on; with neither flag on, the legacy
        // layouts are used.
        if (isNotiComplexStyle) {
            notificationSmallView = RemoteViews(
                context.getPackageName(),
                R.layout.noti_new_small_complex
            )
            notificationLargeView = RemoteViews(
                context.getPackageName(),
                R.layout.noti_new_large_complex
            )
        } else if (isNotiSimpleStyle) {
            notificationSmallView = RemoteViews(
                context.getPackageName(),
                R.layout.noti_new_small_simple
            )
            notificationLargeView = RemoteViews(
                context.getPackageName(),
                R.layout.noti_new_large_simple
            )
        } else {
            notificationSmallView = RemoteViews(
                context.getPackageName(),
                R.layout.noti_ongoing_small
            )
            notificationLargeView = RemoteViews(
                context.getPackageName(),
                R.layout.noti_ongoing_large
            )
        }

        // ENABLE_NOTI_REFRESH alone still goes through the legacy fill, but with a non-null
        // refresh intent.
        if (isNotiComplexStyle || isNotiSimpleStyle) {
            fillNotificationViews(
                notificationSmallView,
                notificationLargeView,
                widgetData,
                pendingIntentTemp
            )
        } else {
            fillWidgetViews(
                notificationSmallView,
                notificationLargeView,
                widgetData,
                pendingIntentTemp
            )
        }

        i = Intent(context, SplashActivity::class.java)
        i.setFlags(872448000)
        i.putExtra("KEY_ADDRESS_FORMATTED", widgetData.addressFormatted)
        val logAction = "WorkerWidgetPeriodic_pushNotification"
        i.putExtra("KEY_SPLASH_LOG", logAction)
        // The action includes the address, so each address yields its own PendingIntent. Without
        // FLAG_UPDATE_CURRENT, a matching existing one would keep its old extras, so this action
        // is what carries a changed address.
        i.setAction("WorkerOngoingPeriodic_action_" + widgetData.addressFormatted)

        val pendingIntent = PendingIntent.getActivity(
            context,
            3133,
            i,
            PendingIntent.FLAG_IMMUTABLE
        )

        val notificationManager =
            applicationContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val channelId = "OngoingNotifyChannel"
        // Channels exist only from API 26. Creating the same id again on each post is allowed, and
        // an existing channel keeps the importance it was first created with.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val importance = NotificationManager.IMPORTANCE_HIGH
            val notificationChannel =
                NotificationChannel(channelId, channelId, importance)
            notificationChannel.setShowBadge(false)
            notificationManager.createNotificationChannel(notificationChannel)
        }

        // On versions before API 26, NotificationCompat ignores the channel id passed here.
        val builder = NotificationCompat.Builder(context, channelId)
        builder.setSilent(true)
        builder.setPriority(2)
        // The alternate style shows a temperature icon in the status bar with the condition alone
        // as the title. The default style puts the temperature text into the title instead.
        if (PrefsStore.getBoolean("KEY_NOTIFICATION_ONGOING_STYLE")) {
            // The icon is looked up by the temperature string; when the map has no entry, the
            // weather icon is used instead.
            val iconInt =
                NotificationUtils.temperatureIcons[widgetData.temperature]
            if (iconInt != null) builder.setSmallIcon(iconInt) else builder.setSmallIcon(WeatherUiUtils.getNotiWeatherIcon(widgetData.icon))
            builder.setContentTitle(
                WeatherUiUtils.translateCondition(
                    widgetData.weatherSummary,
                    context
                )
            )
        } else {
            builder.setSmallIcon(WeatherUiUtils.getNotiWeatherIcon(widgetData.icon))
            // Example: temperatureText "21" and condition "Cloudy" give the title "21 Cloudy",
            // without a degree sign.
            builder.setContentTitle(
                widgetData.temperatureText + " " + WeatherUiUtils.translateCondition(
                    widgetData.weatherSummary,
                    context
                )
            )
        }

        // The accent color follows premium status at the time of each post.
        builder.setColor(
            if (PremiumManager.isProUser())
                ThemeColors.getPremiumColor(context)
            else
                ThemeColors.getPrimaryColor(context)
        )

        builder.setAutoCancel(false)
        // The notification is marked ongoing and stays after a tap; the cancel calls in this
        // class, using the same id, remove it.
        builder.setOngoing(true)
        builder.setShowWhen(true)
        builder.setContentText(widgetData.addressFormatted)
        builder.setNumber(0)
        builder.setStyle(NotificationCompat.DecoratedCustomViewStyle())

        // The custom views replace the standard body inside the decorated frame: the small view is
        // shown collapsed and the large view expanded.
        builder.setCustomContentView(notificationSmallView)
        builder.setCustomBigContentView(notificationLargeView)
        builder.setContentIntent(pendingIntent)
        // The fixed id means each notify replaces the previous notification instead of adding
        // another. It matches the id cancelled above and in selectAddress.
        notificationManager.notify(
            6251688,
            builder.build()
        )

        // Written only after a post; updateOngoingNotification reads it for its 10-minute
        // throttle.
        PrefsStore.putLong("LAST_ONGOING_NOTI_RECORDED", System.currentTimeMillis())
    }

    // ADDRESS FLOW: SAVED KEY_NOTIFICATION_ONGOING_LOCATION
    // IF NONE OR CURRENT -> CURRENT GPS ADDRESS OF ADDRESS LIST
    // IF STILL DONT HAVE -> FIRST ADDRESS IN LIST
    private fun selectAddress() {
        // Reset first so a value from an earlier call is not reused; with an empty saved list it
        // stays null.
        address = null
        val preloadAddresses = LocationStore.loadAddressList(context)
        if (preloadAddresses.isNotEmpty()) {
            val myLocation = LocationStore.getAddressByKey(
                context,
                "KEY_NOTIFICATION_ONGOING_LOCATION"
            )
            var addrObjectFound = false
            // A missing saved choice and a choice marked as current both mean following the
            // current-location entry in the list.
            if (myLocation == null || myLocation.isCurrentAddress) {
                for (addressObj in preloadAddresses) {
                    if (addressObj.isCurrentAddress) {
                        address = addressObj
                        addrObjectFound = true
                        break
                    }
                }
            } else {
                for (addressObj in preloadAddresses) {
                    // Non-current choices are matched by formatted_address, so two entries with
                    // the same text resolve to the first one in list order.
                    if (addressObj.formatted_address == myLocation.formatted_address) {
                        address = addressObj
                        addrObjectFound = true
                        break
                    }
                }
            }

            // Example: if the saved choice was deleted from the list, no match is found and the
            // first saved address is used.
            if (!addrObjectFound) {
                address = preloadAddresses[0]
            }
        }

        // With no saved addresses there is nothing to show, so any existing notification is
        // removed.
        if (address == null) {
            NotificationManagerCompat.from(context)
                .cancel(6251688)
            return
        }

        // An address without a geometry location ends the run with nothing posted and no request
        // sent.
        if (address!!.geometry?.location != null) {
            val widgetJsonString = PrefsStore.getString("ONGOING_WIDGET_DATA", "")
            var widgetData: WidgetData? = null
            // A malformed stored string throws, the exception is swallowed and widgetData stays
            // null, so the call below posts nothing.
            try {
                val type = object : TypeToken<WidgetData?>() {
                }.type
                widgetData = Gson().fromJson<WidgetData?>(widgetJsonString, type)
            } catch (e: Exception) {
            }
            this.widgetData = widgetData

            // Posts the last stored data right away, so the notification appears before any fresh
            // data arrives.
            showOngoingNotification(widgetData)

            val lat = address!!.lat
            val lng = address!!.lng

            val addr: String

            // The current location is stored under one fixed key, and saved places under
            // "lat,lng"; for example, 40.7 and -74.0 give "40.7,-74.0". onWeatherLoaded saves with
            // the same scheme, so the next run finds the data here.
            if (address!!.isCurrentAddress) {
                addr = "keyWeatherCurrentAddress"
            } else {
                addr = address!!.lat.toString() + "," + address!!.lng.toString()
            }
            val weadEntity = WeatherUtils.getWeatherData(context, addr)
            this.weatherEntity = weadEntity
            if (weadEntity != null) {
                // Stored weather is turned into widget data and posted even when it is old; only
                // its age decides whether a network request follows.
                saveWidgetData(weadEntity)
                // 9.0E6 ms is 150 minutes. Data checked 2 hours ago (7200000 ms) stops the run
                // here, while data checked 3 hours ago (10800000 ms) goes on to a request.
                if (System.currentTimeMillis() - weadEntity.checkUpdatedTime < 9.0E6) return
            }

            weatherRequested = false
            // Without network, NotificationCenter.enqueueWidgetNetworkWork is queued, but the
            // request below is still sent.
            if (!AppUtils.isNetworkAvailable()) NotificationCenter.enqueueWidgetNetworkWork(
                context
            )
            // The worker is passed as the callback, so the result returns to onSuccess or onError
            // on this instance, which still holds address and widgetData.
            val weatherRequest = WeatherRequest(TaskType.NOTIFI_TEMP_WEATHER, this)
            weatherRequest.requestWeather(lat, lng)
        }
    }

    /**
     * Parsing and saving run on a new single-thread executor rather than the callback's thread,
     * and shutdown lets that one task finish.
     */
    override fun onSuccess(taskType: TaskType, response: String, adInfo: String) {
        val executorService = Executors.newSingleThreadExecutor()
        executorService.execute(
            { onWeatherLoaded(this@WorkerWidgetPeriodic, response) })
        executorService.shutdown()
    }

    /**
     * Needs address to be non-null because of the !! dereference. The address text is copied onto
     * the entity before WidgetData is built from it.
     */
    fun saveWidgetData(weatherData: WeatherEntity) {
        weatherData.addressFormatted = address!!.formatted_address

        val widget = WidgetData(context, weatherData)
        showOngoingNotification(widget)
        WidgetUpdater.updateWidgets(context)
        // The stored JSON is what selectAddress decodes on the next run to post the notification
        // before fresh data arrives.
        PrefsStore.putString(
            "ONGOING_WIDGET_DATA",
            Gson().toJson(widget)
        )
    }

    /**
     * Reposts the last decoded data; if nothing was decoded, showOngoingNotification returns
     * without posting.
     */
    override fun onError(taskType: TaskType, errorCode: Int, errorMessage: String?) {
        showOngoingNotification(widgetData)
    }

    companion object {

        /**
         * Shared entry point for both the inline path and the executor path in doWork.
         */
        fun runOngoingUpdate(currentInstance: WorkerWidgetPeriodic) {
            currentInstance.updateOngoingNotification()
        }

        fun onWeatherLoaded(currentInstance: WorkerWidgetPeriodic, responseResult: String?) {
            // responseResult must be non-null because of the !!. A parse that yields null takes
            // the else branch and reposts the previous data.
            val responseWeatherData =
                WeatherUtils.parseJsonData(responseResult!!)
            currentInstance.weatherEntity = responseWeatherData
            if (responseWeatherData != null) {
                // updatedTime is stamped with the time the response was received, before the data
                // is saved.
                responseWeatherData.updatedTime = System.currentTimeMillis()
                val address = currentInstance.address
                if (address != null) {
                    responseWeatherData.addressFormatted = address.formatted_address
                    // Save errors are printed and ignored, so the widget data below is still built
                    // and posted.
                    try {
                        val id: String
                        if (address.isCurrentAddress) {
                            id = "keyWeatherCurrentAddress"
                        } else {
                            id = address.lat.toString() + "," + address.lng.toString()
                        }
                        val weatherUtils = WeatherUtils()
                        weatherUtils.saveWeatherData(
                            currentInstance.context,
                            id, responseWeatherData
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                currentInstance.saveWidgetData(responseWeatherData)
            } else {
                currentInstance.showOngoingNotification(currentInstance.widgetData)
            }
        }
    }
}
