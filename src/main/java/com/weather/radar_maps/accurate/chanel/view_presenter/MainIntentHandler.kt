/*
 * Acts on a deep-link action carried in an Intent, opening a weather detail screen, chart sheet,
 * AQI view or notification setting for a saved address. All work starts in the constructor.
 * handleIntent finds the address by its formatted text, then opens the target from cached data if
 * that data is fresh enough, or asks WeatherRequest for new data. The handler is its own callback.
 * A weather result is parsed and cached on a worker thread, and the target is then opened on the
 * main thread. An AQI result leads to a station-list request, whose reply opens the AQI view.
 */
package com.weather.radar_maps.accurate.chanel.view_presenter

import alvirix.module.common.utils.AppUtils
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import app.ads4.AppConfig
import app.weather.sheet.HourlyChartSheet
import app.weather.sheet.HumidityChartSheet
import app.weather.sheet.PressureChartDialog
import app.weather.sheet.RainChartSheet
import app.weather.sheet.SunBottomSheet
import app.weather.sheet.TemperatureSheet
import app.weather.sheet.WindSheet
import com.weather.radar_maps.accurate.chanel.network.GetAqiDataHelper
import com.weather.radar_maps.accurate.chanel.network.TaskType
import com.weather.radar_maps.accurate.chanel.shared.models.AqiData
import com.weather.radar_maps.accurate.chanel.shared.models.location.AddressEntity
import com.weather.radar_maps.accurate.chanel.shared.models.weather.WeatherEntity
import com.weather.radar_maps.accurate.chanel.utils.FragmentNavigator
import com.weather.radar_maps.accurate.chanel.utils.LocationStore
import com.weather.radar_maps.accurate.chanel.utils.WeatherUtils
import java.util.concurrent.Executors
import weather.request.WeatherCallback
import weather.request.WeatherRequest

class MainIntentHandler(val context: Context, val intent: Intent) : WeatherCallback {
    /**
     * Set by handleIntent and read again by the callbacks to choose the screen to open.
     */
    private var intentAction: String? = null
    /**
     * The weather request is only issued after this is set, and the callbacks dereference it with
     * !!.
     */
    private var address: AddressEntity? = null
    private var aqiData: AqiData? = null
    /**
     * Both helpers report back to this object through onSuccess and onError.
     */
    private val aqiHelper = GetAqiDataHelper(this)
    private val weatherFetcher = WeatherRequest(this)
    /**
     * Start of the five-second window in which results are still acted on.
     */
    private val createdAt = System.currentTimeMillis()

    /**
     * Creating the object is enough to act on the intent.
     */
    init { handleIntent() }

    private fun handleIntent() {
        intentAction = intent.getStringExtra("KEY_MAIN_INTENT")
        if (intentAction.isNullOrEmpty()) return
        when {
            // The two notification-setting actions need no address and return before the lookup.
            intentAction == "MAIN_INTENT_OPEN_DAILY_SETTING" -> { FragmentNavigator.openDailyNotification(true); return }
            intentAction == "MAIN_INTENT_OPEN_ONGOING_SETTING" -> { FragmentNavigator.openOngoingNotification(true); return }
        }
        val formatted = intent.getStringExtra("KEY_ADDRESS_FORMATTED")
        val addresses = LocationStore.loadAddressList(context)
        // The first saved address whose formatted text equals the extra wins. With no match,
        // nothing is opened.
        for (i in 0 until addresses.size) {
            if (addresses[i] != null && addresses[i].formatted_address == formatted) { address = addresses[i]; break }
        }
        val addr = address ?: return
        when (intentAction) {
            "MAIN_INTENT_OPEN_HOURLY_VIEW",
            "MAIN_INTENT_OPEN_DAILY_VIEW",
            "MAIN_INTENT_OPEN_UV_VIEW",
            "MAIN_INTENT_OPEN_MOON_PHASE_VIEW",
            "MAIN_INTENT_OPEN_WIND_SPEED_CHART",
            "MAIN_INTENT_OPEN_PRESSURE_CHART",
            "MAIN_INTENT_OPEN_FEELS_LIKE_CHART",
            "MAIN_INTENT_OPEN_CLOUD_COVER_CHART",
            "MAIN_INTENT_OPEN_HUMIDITY_CHART",
            "MAIN_INTENT_OPEN_SUN_RISE_SET_CHART",
            "MAIN_INTENT_OPEN_PRECIP_CHART" -> {
                // The current-location address is cached under a fixed key and others under
                // "lat,lng". fetchWeatherAsync saves under the same key, so the next lookup finds
                // it.
                val key = if (addr.isCurrentAddress) "keyWeatherCurrentAddress" else "${addr.lat},${addr.lng}"
                val data = WeatherUtils.getWeatherData(context, key)
                if (data != null) {
                    // The moon phase calendar opens from cached data of any age.
                    if (intentAction == "MAIN_INTENT_OPEN_MOON_PHASE_VIEW") {
                        FragmentNavigator.openMoonPhaseCalendar(addr, data, true); return
                    }
                    // Cached data is used when throttling is off or when it was checked within
                    // updateIntervalMs. With a 15-minute interval, data checked 10 minutes ago
                    // (600000 ms < 900000 ms) opens at once. Data checked 20 minutes ago falls
                    // through to a new request.
                    if (!AppUtils.shouldUseThrottle() || System.currentTimeMillis() - data.checkUpdatedTime < AppConfig.updateIntervalMs) {
                        openIntentTarget(this, data); return
                    }
                }
                // No usable cached weather: request fresh data
                weatherFetcher.requestWeather(addr.lat, addr.lng)
            }
            "MAIN_INTENT_OPEN_AQI_VIEW" -> {
                val d = aqiHelper.getAqiData(context, addr)
                // The AQI view opens here only from data that passes the same freshness test;
                // otherwise this branch opens nothing itself.
                if (d != null && (!AppUtils.shouldUseThrottle() || System.currentTimeMillis() - d.checkUpdatedTime < AppConfig.updateIntervalMs))
                    FragmentNavigator.openAqi(addr, d, true)
            }
        }
    }

    override fun onSuccess(type: TaskType, result: String, params: String) {
        // Ignore results arriving more than 5 seconds after creation
        if (System.currentTimeMillis() - createdAt > 5000) return
        if (type === TaskType.WEATHER_REQUEST) {
            // Each result gets its own single-thread executor. Calling shutdown after execute lets
            // the queued task finish and then ends the thread.
            val executor = Executors.newSingleThreadExecutor()
            executor.execute { fetchWeatherAsync(result, this, Handler(Looper.getMainLooper())) }
            executor.shutdown()
        } else if (type === TaskType.AQI_REQUEST) {
            val executor = Executors.newSingleThreadExecutor()
            executor.execute { fetchAqiAsync(this) }
            executor.shutdown()
        } else if (type === TaskType.AQI_STATION_LIST_REQUEST && intentAction == "MAIN_INTENT_OPEN_AQI_VIEW") {
            // The station-list reply opens the AQI view only for the AQI action, using the data
            // stored by fetchAqiAsync.
            FragmentNavigator.openAqi(address!!, aqiData!!, true)
        }
    }

    /**
     * Errors are ignored, so a failed request opens nothing.
     */
    override fun onError(type: TaskType, errorCode: Int, message: String?) {}

    companion object {
        private fun fetchWeatherAsync(result: String?, intentHandler: MainIntentHandler, handler: Handler) {
            // JSON that does not parse ends the flow without opening anything.
            val data = WeatherUtils.parseJsonData(result) ?: return
            val addr = intentHandler.address!!
            data.addressFormatted = addr.formatted_address
            // The data is tagged with the address text and the current time before caching. A
            // failed save is printed and does not stop the target from opening.
            data.updatedTime = System.currentTimeMillis()
            try {
                val cacheKey = if (addr.isCurrentAddress) "keyWeatherCurrentAddress" else "${addr.lat},${addr.lng}"
                WeatherUtils().saveWeatherData(intentHandler.context, cacheKey, data)
            } catch (e: Exception) { e.printStackTrace() }
            // This method runs on the executor's thread, so opening is posted to the main thread.
            handler.post { openIntentTarget(intentHandler, data) }
        }

        private fun openIntentTarget(intentHandler: MainIntentHandler, data: WeatherEntity) {
            val addr = intentHandler.address!!
            // Each weather action maps to one target, and the sheets are constructed with the
            // context, address and data. Any other action does nothing.
            when (intentHandler.intentAction) {
                "MAIN_INTENT_OPEN_HOURLY_VIEW" -> FragmentNavigator.openHourlyInfo(addr, data, allowStateLoss = true)
                "MAIN_INTENT_OPEN_DAILY_VIEW" -> FragmentNavigator.openDailyInfo(addr, data, allowStateLoss = true)
                "MAIN_INTENT_OPEN_UV_VIEW" -> FragmentNavigator.openUvDetails(addr, data, true)
                "MAIN_INTENT_OPEN_MOON_PHASE_VIEW" -> FragmentNavigator.openMoonPhaseCalendar(addr, data, true)
                "MAIN_INTENT_OPEN_WIND_SPEED_CHART" -> WindSheet(intentHandler.context, addr, data)
                "MAIN_INTENT_OPEN_PRECIP_CHART" -> RainChartSheet(intentHandler.context, addr, data)
                "MAIN_INTENT_OPEN_PRESSURE_CHART" -> PressureChartDialog(intentHandler.context, addr, data)
                "MAIN_INTENT_OPEN_FEELS_LIKE_CHART" -> TemperatureSheet(intentHandler.context, addr, data)
                "MAIN_INTENT_OPEN_CLOUD_COVER_CHART" -> HourlyChartSheet(intentHandler.context, addr, data)
                "MAIN_INTENT_OPEN_HUMIDITY_CHART" -> HumidityChartSheet(intentHandler.context, addr, data)
                "MAIN_INTENT_OPEN_SUN_RISE_SET_CHART" -> SunBottomSheet(intentHandler.context, addr, data)
            }
        }

        private fun fetchAqiAsync(intentHandler: MainIntentHandler) {
            val addr = intentHandler.address ?: return
            // The cached AQI record is kept on the handler so the station-list callback can open
            // the view with it. Its key drives the station-list request.
            intentHandler.aqiData = intentHandler.aqiHelper.getCachedAqiData(intentHandler.context, addr)
            if (intentHandler.aqiData != null) intentHandler.aqiHelper.fetchStationList(intentHandler.context, intentHandler.aqiData!!.key, addr)
        }
    }
}
