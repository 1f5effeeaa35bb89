/*
 * A WorkManager CoroutineWorker that alerts on sharp temperature changes for up to eight saved
 * addresses. For each address it takes cached weather younger than two hours or starts a network
 * request, and collects one entry per address in weatherEntities, with null for skipped, offline,
 * failed or unparsable ones. Whichever step brings that list to the size of addresses calls
 * sendTempChangeNotifications. That step compares today's and tomorrow's daily minimum and maximum
 * and posts grouped alerts. The loader, onError and the parsing in onWeatherFetched all lock the
 * worker, so the shared lists and currentEntity are changed one step at a time.
 */
package com.weather.radar_maps.accurate.chanel.worker

import alvirix.module.common.utils.AppUtils
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Typeface
import android.os.Build
import android.text.SpannableString
import android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
import android.text.style.StyleSpan
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.android.volley.Response
import com.android.volley.VolleyError
import com.weather.radar_maps.accurate.chanel.R
import com.weather.radar_maps.accurate.chanel.network.TaskType
import com.weather.radar_maps.accurate.chanel.shared.models.location.AddressEntity
import com.weather.radar_maps.accurate.chanel.shared.models.weather.DataDay
import com.weather.radar_maps.accurate.chanel.shared.models.weather.WeatherEntity
import com.weather.radar_maps.accurate.chanel.utils.LocationStore
import com.weather.radar_maps.accurate.chanel.utils.ThemeColors
import com.weather.radar_maps.accurate.chanel.utils.WeatherUiUtils
import com.weather.radar_maps.accurate.chanel.utils.WeatherUtils
import com.weather.radar_maps.accurate.chanel.view_presenter.SplashActivity
import java.util.concurrent.Executors
import kotlinx.coroutines.coroutineScope
import app.ads4.PremiumManager
import weather.request.WeatherCallback
import weather.request.WeatherRequest
import config.BuildFlags
import weather.UnitSettings

class WorkerTempChangePeriodic(private val context: Context, workerParams: WorkerParameters) :
    CoroutineWorker(context, workerParams), Response.ErrorListener, WeatherCallback {
    /**
     * The channel id doubles as its display name; the summary and every child notification use it.
     */
    private val channelId: String = "TempChangeNotifyChannelWeather"
    // WorkManager tag that started this run
    private var triggerTag: String? = null
    /**
     * A scratch field that the loader and each parsed response use in turn, under the worker's
     * lock.
     */
    private var currentEntity: WeatherEntity? = null
    /**
     * Ties the per-address notifications and the summary into one group on Android N and later.
     */
    private var groupKey: String = "com.weather.radar_maps.accurate.chanel.GROUP_TEMP_CHANGE_WEATHER"
    private var currentAddress: String? = null

    /**
     * Holds at most eight addresses; its size is the count that weatherEntities must reach before
     * alerts are sent.
     */
    private var addresses = mutableListOf<AddressEntity>()
    /**
     * One entry per address in the order results come in, null where no weather was obtained.
     */
    private var weatherEntities: MutableList<WeatherEntity?> = mutableListOf()

    init {
        // Keeps the first tag that contains either name, and leaves triggerTag null if none does.
        val tags = workerParams.tags
        for (t in tags) {
            if (t.contains("send_temp_change_periodic") || t.contains("send_temp_change_one_time")) {
                triggerTag = t
                break
            }
        }
    }


    override suspend fun doWork(): Result {
        return coroutineScope {
            // With the background executor flag set, loading runs on a new single thread and
            // Result.success() is returned without waiting for it. shutdown() only stops new
            // tasks, so the queued load still runs.
            if (BuildFlags.useBackgroundExecutor()) Executors.newSingleThreadExecutor()
                .apply { execute { startLoading(this@WorkerTempChangePeriodic) }; shutdown() }
            else startLoading(this@WorkerTempChangePeriodic)
            Result.success()
        }
    }

    private fun sendTempChangeNotifications(
    ) {
        // Below Android N, grouped notifications are not used, and a single inbox-style
        // notification is built instead.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            createGroupNotificationPreN()
            return
        }

        val channelId = channelId
        val lstSubNotify: MutableList<Notification> = ArrayList()
        // Reverses the shared list in place, so alerts are built and numbered in reverse arrival
        // order; its size stays the same.
        weatherEntities.reverse()
        for (weatherEntity in weatherEntities.filterNotNull()) {
            // Index 0 of the daily data is read as today and index 1 as tomorrow, so each entity
            // needs at least two daily entries.
            val dataToday = weatherEntity.daily!!.data!![0] as DataDay
            val dataTodayMinTem = dataToday.temperatureMin
            val dataTodayMaxTem = dataToday.temperatureMax

            val dataTomorrow = weatherEntity.daily!!.data!![1] as DataDay
            val dataTomorrowMinTem = dataTomorrow.temperatureMin
            val dataTomorrowMaxTem = dataTomorrow.temperatureMax

            //cold
            if (dataTomorrowMinTem - dataTodayMinTem < -9) lstSubNotify.add(
                createSubNotification(weatherEntity, true)
            )
            //increases
            else if (dataTomorrowMaxTem - dataTodayMaxTem > 9) lstSubNotify.add(
                createSubNotification(weatherEntity, false)
            )
        }
        // If no address passes either threshold, neither the children nor the summary is posted.
        if (lstSubNotify.isEmpty()) return

        // The summary carries setGroupSummary(true), so the system can show the children beneath
        // it.
        val notificationBuilder: Notification = NotificationCompat.Builder(context, channelId)
            .setStyle(NotificationCompat.InboxStyle().setSummaryText(context.getString(R.string.temperature_change_alert)))
            .setSmallIcon(WeatherUiUtils.getNotiWeatherIcon(null))
            .setColor(if (PremiumManager.isProUser()) ThemeColors.getPremiumColor(context) else ThemeColors.getPrimaryColor(context))
            .setGroup(groupKey)
            .setGroupSummary(true)
            .build()
        val notificationManager = NotificationManagerCompat.from(context)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(
                channelId, channelId, NotificationManager.IMPORTANCE_DEFAULT
            )
            notificationManager.createNotificationChannel(channel)
        }
        // Without the notification grant, the method returns after creating the channel and posts
        // nothing.
        if (ContextCompat.checkSelfPermission(
                context,
                android.Manifest.permission.POST_NOTIFICATIONS
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            return
        }
        // Children get ids 18968, 18969 and so on by position; three alerts use 18968 to 18970,
        // and the next run reuses those ids, replacing the old ones.
        for (id in lstSubNotify.indices) {
            val notification = lstSubNotify[id]
            notificationManager.notify(18968 + id, notification)
        }
        // The summary is posted after its children, under id 15999, which the pre-N path also
        // uses.
        notificationManager.notify(15999, notificationBuilder)
    }

    /**
     * Builds one notification covering every alerting address, using the same thresholds as the N
     * and later path, but without reversing the list.
     */
    private fun createGroupNotificationPreN() {
        val inboxStyle = Notification.InboxStyle()
        var shortestEntity: WeatherEntity? = null
        // Overwritten for each alerting address, so the content text shows the message of the last
        // one.
        var shortestEntityTem: String? = null

        for (weatherEntity in weatherEntities.filterNotNull()) {
            val lastDay = weatherEntity.daily!!.data!![0] as DataDay
            val lastDayMinTem = lastDay.temperatureMin
            val lastDayMaxTem = lastDay.temperatureMax

            val thisDay = weatherEntity.daily!!.data!![1] as DataDay
            val thisDayMinTem = thisDay.temperatureMin
            val thisDayMaxTem = thisDay.temperatureMax

            val unitSettings = UnitSettings
            val thisDayMinTemC = unitSettings.formatTemperature(thisDay.temperatureMin)
            val thisDayMaxTemC = unitSettings.formatTemperature(thisDay.temperatureMax)

            // Today is index 0 and tomorrow index 1; the drop test runs first, so an address that
            // passes both tests gets the drop message.
            if (thisDayMinTem - lastDayMinTem < -9) {
                //cold
                shortestEntityTem = context.getString(R.string.temp_drop_to, thisDayMinTemC)
            } else if (thisDayMaxTem - lastDayMaxTem > 9) {
                //increases
                shortestEntityTem = context.getString(R.string.temp_increases_to, thisDayMaxTemC)
            } else {
                // Addresses with no sharp change add no inbox lines.
                continue
            }

            val spannableString =
                SpannableString(weatherEntity.addressFormatted + " " + WeatherUiUtils.translateCondition(weatherEntity.currently!!.summary, context))
            spannableString.setSpan(
                StyleSpan(Typeface.BOLD), 0, spannableString.length, SPAN_EXCLUSIVE_EXCLUSIVE
            ) // Bôi đậm từ đầu (index 0) đến cuối (dòng cuối cùng)
            // Each alerting address adds two lines: the bold address with its translated current
            // condition, then the "open to see details" line.
            inboxStyle.addLine(spannableString)
            inboxStyle.addLine(context.getString(R.string.open_to_see_details))

            shortestEntity = weatherEntity
        }

        // No alerting address means no notification.
        if (shortestEntity == null) {
            return
        }
        // The small icon comes from the current condition of the last alerting address.
        val icon = WeatherUiUtils.getWeatherIcon(shortestEntity.currently!!.icon).toInt()
        var intent = Intent(context, SplashActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
        intent.putExtra("KEY_SPLASH_LOG", "WorkerTempChangePeriodic_createGroupNotificationPreN")
        val notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // This path runs only below Android N, where no mutability flag is required, so
        // FLAG_UPDATE_CURRENT alone is used.
        val groupPendingIntentNoti = PendingIntent.getActivity(
            context,
            99415,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT
        )
        // Built without a channel, which this path does not need because it runs only on versions
        // without channels; maximum priority and DEFAULT_ALL bring sound, vibration and lights
        // there.
        val builder = Notification.Builder(context)
            .setContentIntent(groupPendingIntentNoti)
            .setContentTitle(context.getString(R.string.temperature_change_alert))
            .setContentText(shortestEntityTem)
            .setShowWhen(true) // Hiển thị thời gian cho group notification
            .setStyle(inboxStyle)
            .setColor(if (PremiumManager.isProUser()) ThemeColors.getPremiumColor(context) else ThemeColors.getPrimaryColor(context))
            .setPriority(Notification.PRIORITY_MAX)
            .setDefaults(Notification.DEFAULT_ALL)
            .setSmallIcon(icon)

        notificationManager.notify(15999, builder.build())
    }

    /**
     * Builds one child notification for an address; isColder chooses between the drop message with
     * tomorrow's minimum and the rise message with tomorrow's maximum.
     */
    private fun createSubNotification(
        weatherEntity: WeatherEntity,
        isColder: Boolean
    ): Notification {
        val intent = Intent(context, SplashActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK or
                Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP
        intent.putExtra("KEY_ADDRESS_FORMATTED", weatherEntity.addressFormatted)
        intent.putExtra("KEY_SPLASH_LOG", "WorkerTempChangePeriodic_createSubNotification")
        // All children share request code 3681. A PendingIntent match compares the action but not
        // the extras, so a per-address action gives each address its own PendingIntent.
        intent.action =
            "WorkerTempChangePeriodic_action_" + weatherEntity.addressFormatted //unique action per address

        // From Android S on, a mutability flag is required, so FLAG_IMMUTABLE is used alone. An
        // existing PendingIntent with the same action then keeps its first extras, which hold the
        // same address.
        val flag = when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.S -> PendingIntent.FLAG_IMMUTABLE
            else -> PendingIntent.FLAG_UPDATE_CURRENT
        }

        val currently = weatherEntity.currently!!
        // The text reports tomorrow's values, taken from daily index 1.
        val tomorrow = weatherEntity.daily!!.data!![1] as DataDay

        val unitSettings = UnitSettings
        val temMin = unitSettings.formatTemperature(tomorrow.temperatureMin)
        val temMax = unitSettings.formatTemperature(tomorrow.temperatureMax)

        var text = ""
        if (isColder)
            text = context.getString(R.string.temp_drop_to, temMin)
        else
            text = context.getString(R.string.temp_increases_to, temMax)

        // Set to the same groupKey as the summary, so the child nests under it.
        return NotificationCompat.Builder(context, channelId)
            .setShowWhen(true)
            .setContentIntent(
                PendingIntent.getActivity(
                    context,
                    3681,
                    intent,
                    flag
                )
            )
            .setSmallIcon(
                WeatherUiUtils.getNotiWeatherIcon(currently.icon)
            )
            .setColor(if (PremiumManager.isProUser()) ThemeColors.getPremiumColor(context) else ThemeColors.getPrimaryColor(context))
            .setContentTitle(weatherEntity.addressFormatted)
            .setContentText(text)
            .setStyle(
                NotificationCompat.BigTextStyle().bigText(text + "\n" + context.getString(R.string.open_to_see_details))
            )
            .setGroup(groupKey)
            .build()
    }

    /**
     * Multi-address handling
     */
    @Synchronized
    private fun loadWeatherForAddresses() {
        // Reset on each load, so counts from an earlier run do not carry over.
        addresses = mutableListOf<AddressEntity>()

        val addressList = LocationStore.loadAddressList(context)

        // With no saved addresses, nothing is requested or posted.
        if (addressList.isEmpty()) {
            return
        }
        var i = 0
        val size = addressList.size
        // Copies at most the first eight addresses; with twelve saved, only the first eight are
        // checked.
        while (i < size) {
            if (i == 8) break
            val item = addressList[i]
            addresses.add(item)
            i++
        }

        weatherEntities = mutableListOf<WeatherEntity?>()
        if (addresses.size == 0) addresses.add(addressList[0])

        for (i in 0 until addresses.size) {
            val addressInfo = addresses[i]
            // An address without a geometry location gets no request; a null entry counts it as
            // done, so the other addresses are still notified.
            if (addressInfo.geometry?.location == null) {
                weatherEntities.add(null)
                continue
            }
            currentAddress = addressInfo.formatted_address
            val lat = addressInfo.lat
            val lng = addressInfo.lng
            // The current-location address uses one fixed cache key; any other address uses
            // "lat,lng".
            val weatherKey = if (addressInfo.isCurrentAddress) "keyWeatherCurrentAddress"
            else "${addressInfo.lat},${addressInfo.lng}"

            val weatherRepo = WeatherUtils
            currentEntity = weatherRepo.getWeatherData(context, weatherKey)
            if (currentEntity == null || (System.currentTimeMillis() - currentEntity!!.checkUpdatedTime) >= (3600 * 2 * 1000)) { // request new data if older than 2 hours
                if (AppUtils.isNetworkAvailable()) {
                    val request = WeatherRequest(TaskType.NOTIFI_WEATHER, this)
                    // The key and the formatted address are joined with ";,;;", the separator that
                    // onWeatherFetched splits on to recover them.
                    request.updateResult(weatherKey + ";,;;" + addressInfo.formatted_address)
                    request.requestWeather(lat, lng)
                } else {
                    // Offline: counted as done, like a failed request.
                    weatherEntities.add(null)
                }
            } else {
                weatherEntities.add(currentEntity!!)
            }
        }
        // Alerts are sent here when every address was settled in the loop. Example: three
        // addresses, two cached and one requested, leave the sizes at 2 and 3, and the response
        // adds the third entry and sends. Callbacks wait on the worker's lock until this method
        // returns.
        if (weatherEntities.size == addresses.size) sendTempChangeNotifications()
    }


    /**
     * A failed request adds a null entry, so the count still reaches addresses.size and the other
     * addresses get their alerts.
     */
    @Synchronized
    override fun onError(params: TaskType, errId: Int, errString: String?) {
        weatherEntities.add(null)
        // Only the call that adds the last missing entry sends the alerts.
        if (weatherEntities.size == addresses.size) sendTempChangeNotifications()
    }

    /**
     * Parsing and saving run on a new single-thread executor for each response, under the
     * worker's lock, which onError and loadWeatherForAddresses also hold, so concurrent responses
     * do not overwrite the shared currentEntity or lose a count.
     */
    override fun onSuccess(params: TaskType, weatherData: String, addressInfo: String) {
        val executor = Executors.newSingleThreadExecutor()
        // Inside the lambda, this is still the worker, so the lock is the same monitor that the
        // @Synchronized methods use.
        executor.execute { synchronized(this) { onWeatherFetched(addressInfo, this, weatherData) } }
        executor.shutdown()
    }

    override fun onErrorResponse(error: VolleyError) {
    }
    companion object {

        /**
         * Kept in the companion object but run under the worker's lock, it writes the worker's
         * private fields directly.
         */
        fun onWeatherFetched(
            addressInfo: String,
            weatherPeriodicWorker: WorkerTempChangePeriodic,
            weatherData: String
        ) {
            // Splits "key;,;;name" into the cache key and the display name; the separator has no
            // special regex characters, so it matches literally.
            val info =
                addressInfo.split(";,;;".toRegex()).dropLastWhile { it.isEmpty() }
                    .toTypedArray()
            val weatherKey = info[0]
            val formatName = info[1]

            weatherPeriodicWorker.currentEntity =
                WeatherUtils.parseJsonData(weatherData)
            // A response that fails to parse adds a null entry, counted like a failed request.
            if (weatherPeriodicWorker.currentEntity == null) {
                weatherPeriodicWorker.weatherEntities.add(null)
            } else {
                // Stamps the fetch time and the address name onto the entity before storing it.
                weatherPeriodicWorker.currentEntity!!.updatedTime = System.currentTimeMillis()
                weatherPeriodicWorker.currentEntity!!.addressFormatted = formatName
                weatherPeriodicWorker.weatherEntities.add(weatherPeriodicWorker.currentEntity!!)
                try {
                    // Saves under the same key that loadWeatherForAddresses reads with
                    // getWeatherData. A failed save is only printed, and the entry still counts.
                    WeatherUtils().saveWeatherData(
                        weatherPeriodicWorker.context,
                        weatherKey,
                        weatherPeriodicWorker.currentEntity!!
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            // Sends the alerts when this response completes the count.
            if (weatherPeriodicWorker.weatherEntities.size == weatherPeriodicWorker.addresses.size) weatherPeriodicWorker.sendTempChangeNotifications()
        }

        fun startLoading(weatherPeriodicWorker: WorkerTempChangePeriodic) {
            // Used by doWork on either the calling thread or the single background thread.
            weatherPeriodicWorker.loadWeatherForAddresses()
        }
    }
}
