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
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.ads4.PremiumManager
import com.weather.radar_maps.accurate.chanel.R
import com.weather.radar_maps.accurate.chanel.network.TaskType
import com.weather.radar_maps.accurate.chanel.shared.models.location.AddressEntity
import com.weather.radar_maps.accurate.chanel.shared.models.weather.DataHour
import com.weather.radar_maps.accurate.chanel.shared.models.weather.WeatherEntity
import com.weather.radar_maps.accurate.chanel.utils.LocationStore
import com.weather.radar_maps.accurate.chanel.utils.ThemeColors
import com.weather.radar_maps.accurate.chanel.utils.WeatherUiUtils
import com.weather.radar_maps.accurate.chanel.utils.WeatherUtils
import com.weather.radar_maps.accurate.chanel.view_presenter.SplashActivity
import config.PrefsStore
import java.util.concurrent.Executors
import kotlinx.coroutines.coroutineScope
import weather.UnitSettings
import weather.request.WeatherCallback
import weather.request.WeatherRequest

/**
 * Precipitation alert ("Precipitation in the next hour"): enqueued by WorkerWidgetPeriodic on its
 * hourly runs while KEY_NOTIFICATION_PRECIP_ALERT is on. Looks at the hourly forecast of the
 * ongoing notification's place and posts one alert when the coming hour is likely wet.
 */
class WorkerPrecipAlertPeriodic(private val context: Context, workerParams: WorkerParameters) :
    CoroutineWorker(context, workerParams), WeatherCallback {
    private val channelId = "PrecipAlertNotifyChannel"

    /**
     * As in the other workers, a weather request answers later through onSuccess, after the
     * result is returned.
     */
    override suspend fun doWork(): Result {
        return coroutineScope {
            checkPrecipitation()
            Result.success()
        }
    }

    private fun checkPrecipitation() {
        if (!PrefsStore.getBoolean("KEY_NOTIFICATION_PRECIP_ALERT")) return
        if (!PermissionUtils.canPostNotifications(context)) return
        val address = selectAddress() ?: return
        // An address without coordinates has no forecast to read.
        if (address.geometry?.location == null) return
        val key = if (address.isCurrentAddress) "keyWeatherCurrentAddress" else "${address.lat},${address.lng}"
        val cached = WeatherUtils.getWeatherData(context, key)
        // 7,200,000 ms is 2 hours: younger cached weather is used without a request.
        if (cached != null && System.currentTimeMillis() - cached.checkUpdatedTime < 7_200_000L) {
            cached.addressFormatted = address.formatted_address
            notifyIfPrecipitation(cached)
        } else if (AppUtils.isNetworkAvailable(context)) {
            val request = WeatherRequest(TaskType.NOTIFI_WEATHER, this)
            // The key and the address travel through the request joined by ";,;;", as in the
            // daily and temperature-change workers.
            request.updateResult(key + ";,;;" + address.formatted_address)
            request.requestWeather(address.lat, address.lng)
        }
    }

    /**
     * The place of the ongoing notification: the one chosen under
     * KEY_NOTIFICATION_ONGOING_LOCATION, the current location when none or that one is chosen,
     * else the first saved address.
     */
    private fun selectAddress(): AddressEntity? {
        val addresses = LocationStore.loadAddressList(context)
        if (addresses.isEmpty()) return null
        val chosen = LocationStore.getAddressByKey(context, "KEY_NOTIFICATION_ONGOING_LOCATION")
        val found = if (chosen == null || chosen.isCurrentAddress) {
            addresses.firstOrNull { it.isCurrentAddress }
        } else {
            addresses.firstOrNull { it.formatted_address == chosen.formatted_address }
        }
        return found ?: addresses[0]
    }

    private fun notifyIfPrecipitation(entity: WeatherEntity) {
        val hour = findComingPrecipHour(entity, System.currentTimeMillis()) ?: return
        // One alert per forecast hour: a later run for the same hour posts nothing.
        if (PrefsStore.getLong("KEY_PRECIP_ALERT_NOTIFIED_HOUR", 0L) == hour.time) {
            Logger.log("no action because this hour was already alerted")
            return
        }
        PrefsStore.putLong("KEY_PRECIP_ALERT_NOTIFIED_HOUR", hour.time)

        val intent = Intent(context, SplashActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
        intent.putExtra("KEY_ADDRESS_FORMATTED", entity.addressFormatted)
        intent.putExtra("KEY_MAIN_INTENT", "MAIN_INTENT_OPEN_HOURLY_VIEW")
        intent.putExtra("KEY_SPLASH_LOG", "WorkerPrecipAlertPeriodic")
        val chance = context.getString(
            if (hour.precipType.equals("snow", true)) R.string.chance_of_snow else R.string.chance_of_rain
        ) + " " + UnitSettings.formatPercent(hour.precipProbability)

        val notificationManager = NotificationManagerCompat.from(context)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(
                NotificationChannel(channelId, channelId, NotificationManager.IMPORTANCE_DEFAULT)
            )
        }
        val notification = NotificationCompat.Builder(context, channelId)
            .setShowWhen(true)
            .setContentIntent(PendingIntent.getActivity(context, 14999, intent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT))
            .setSmallIcon(WeatherUiUtils.getNotiWeatherIcon(hour.icon))
            .setColor(if (PremiumManager.isProUser()) ThemeColors.getPremiumColor(context) else ThemeColors.getPrimaryColor(context))
            .setContentTitle(context.getString(R.string.precip_alert))
            .setContentText(entity.addressFormatted + ": " + chance)
            .setAutoCancel(true)
            .build()
        if (PermissionUtils.canPostNotifications(context)) {
            notificationManager.notify(14999, notification)
        }
    }

    /**
     * The response is parsed and saved on its own thread, then checked like cached weather.
     */
    override fun onSuccess(taskType: TaskType, result: String, params: String) {
        val executor = Executors.newSingleThreadExecutor()
        executor.execute {
            val info = params.split(";,;;")
            val entity = WeatherUtils.parseJsonData(result) ?: return@execute
            entity.updatedTime = System.currentTimeMillis()
            entity.addressFormatted = info.getOrNull(1)
            try {
                WeatherUtils().saveWeatherData(context, info[0], entity)
            } catch (e: Exception) {
                Logger.logException(e)
            }
            notifyIfPrecipitation(entity)
        }
        executor.shutdown()
    }

    /** A failed request posts nothing; the next hourly run tries again. */
    override fun onError(taskType: TaskType, error: Int, params: String?) {}

    companion object {
        /** The chance from which the coming hour counts as wet. */
        const val MIN_PRECIP_PROBABILITY = 0.5

        /**
         * The hourly entry that starts within the hour after nowMillis, when its chance of rain or
         * snow is at least MIN_PRECIP_PROBABILITY; null otherwise. Hourly times are in seconds.
         */
        fun findComingPrecipHour(entity: WeatherEntity, nowMillis: Long): DataHour? {
            val hours = entity.hourly?.data ?: return null
            val next = hours.firstOrNull { it.time * 1000L > nowMillis } ?: return null
            if (next.time * 1000L - nowMillis > 3_600_000L) return null
            return if (next.precipProbability >= MIN_PRECIP_PROBABILITY) next else null
        }
    }
}
