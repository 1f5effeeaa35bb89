/*
 * Base app widget provider that turns broadcasts into weather redraws for the saved address each
 * widget points at. Previous, next and refresh actions mark the widget as updating and hand off to
 * WidgetAddressHolder or WidgetUpdater; any other broadcast walks every instance of the concrete
 * subclass and, on the shared pool, draws cached weather and may request fresh data.
 * WidgetAddressCallback parses the answer, saves it under the same cache key, clears the mark and
 * redraws. Delayed redraws act only while the mark is set, so the first to run clears it and later
 * ones skip.
 */
package app.widget

import alvirix.module.common.utils.AppUtils
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.widget.RemoteViews
import com.weather.radar_maps.accurate.chanel.R
import com.weather.radar_maps.accurate.chanel.network.TaskType
import com.weather.radar_maps.accurate.chanel.shared.models.location.AddressEntity
import com.weather.radar_maps.accurate.chanel.shared.models.location.Location
import com.weather.radar_maps.accurate.chanel.shared.models.weather.WeatherEntity
import com.weather.radar_maps.accurate.chanel.utils.LocationStore
import com.weather.radar_maps.accurate.chanel.utils.WeatherUiUtils
import com.weather.radar_maps.accurate.chanel.utils.WeatherUtils
import com.weather.radar_maps.accurate.chanel.widgets.WidgetData
import com.weather.radar_maps.accurate.chanel.worker.NotificationCenter
import config.BuildFlags
import config.PrefsStore
import java.util.concurrent.Executors
import weather.request.WeatherCallback
import weather.request.WeatherRequest

abstract class BaseWidgetProvider : AppWidgetProvider() {

    /**
     * Subclasses draw one widget here; weather is null when the address has no formatted text or a
     * delayed redraw finds no cached data.
     */
    abstract fun updateWidget(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetId: Int,
        weather: WidgetData?,
    )

    override fun onReceive(context: Context, intent: Intent) {
        // Debug builds handle the intent on the shared widget pool, so super.onReceive below may run
        // before handling finishes; release builds handle it synchronously first.
        if (BuildFlags.isDebugBuild()) {
            widgetExecutor.execute {
                dispatchIntent(this, context, intent)
            }
        } else {
            handleAction(context, intent)
        }
        // super.onReceive still runs for every intent, so the framework's onUpdate, onEnabled,
        // onDeleted and onDisabled callbacks fire as well.
        super.onReceive(context, intent)
    }

    private fun dispatchIntent(baseWidget: BaseWidgetProvider, context: Context, intent: Intent) {
        baseWidget.handleAction(context, intent)
    }

    fun handleAction(context: Context, intent: Intent) {
        val extras = intent.extras ?: return
        val actionKey = WidgetUpdater.getActionKey()
        // A missing action key gives "", which matches no branch below and so refreshes every
        // widget.
        val action = if (extras.containsKey(actionKey)) extras.getString(actionKey, "") else ""
        // Without the widget-id extra the id is -1; with it, LocationStore state is cleared before
        // the id is read.
        val appWidgetId = if (extras.containsKey(AppWidgetManager.EXTRA_APPWIDGET_ID)) {
            LocationStore.clearState()
            extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID)
        } else -1
        when (action) {
            "WIDGET_PREVIOUS" -> {
                // The updating mark is what later lets a delayed refreshCached, refreshNetwork or
                // refreshEmpty redraw this widget; without it they return early.
                WidgetStateStore.markUpdating(appWidgetId)
                WidgetAddressHolder.movePrevious(context, appWidgetId)
                LocationStore.clearState()
                return
            }

            "WIDGET_NEXT" -> {
                WidgetStateStore.markUpdating(appWidgetId)
                WidgetAddressHolder.moveNext(context, appWidgetId)
                LocationStore.clearState()
                return
            }

            "WIDGET_REFRESH" -> {
                WidgetStateStore.markUpdating(appWidgetId)
                WidgetUpdater.updateAppWidget(context, appWidgetId)
                return
            }
        }

        val appWidgetManager = AppWidgetManager.getInstance(context)
        val componentName = ComponentName(context, javaClass)
        // ComponentName is built from javaClass, so only instances of the concrete subclass are
        // refreshed.
        val appWidgetIds = appWidgetManager.getAppWidgetIds(componentName)

        appWidgetIds.forEach { appWidgetId: Int ->
            try {
                // If nothing is stored for this id, getAddressPosition saves the default position
                // and returns it.
                var addressPosition =
                    WidgetStateStore.getAddressPosition(context, appWidgetId)
                var addressEntity: AddressEntity? =
                    WidgetAddressHolder.resolveAddress(context, addressPosition, appWidgetId)
                var key = ""
                var result = false
                if (addressEntity != null) {
                    val formattedAddress = addressEntity.formatted_address
                    // An address whose formatted_address is null or "" is drawn with null weather;
                    // a null address skips the widget and leaves its last drawing.
                    result = formattedAddress.isNullOrEmpty()
                }
                if (result) {
                    updateWidget(context, AppWidgetManager.getInstance(context), appWidgetId, null)
                } else if (addressEntity != null) {
                    // This key must match keyWeather in fetchAndUpdate so a saved response is
                    // found by the next cache read, for example "12.5,-3.25" for a saved place.
                    key = if (addressEntity.isCurrentAddress) {
                        "keyWeatherCurrentAddress"
                    } else {
                        "${addressEntity.lat},${addressEntity.lng}"
                    }
                    // Run on background thread
                    val finalAddressEntity = addressEntity
                    val finalAppWidgetId = appWidgetId
                    // Cache reads and the request start on the shared widget pool.
                    widgetExecutor.execute {
                        refreshWidget(
                            context, key, finalAddressEntity, this, finalAppWidgetId
                        )
                    }
                }
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Carries what is needed to save the response and redraw the widget once the request answers.
     */
    class WidgetAddressCallback(
        private val context: Context,
        private val appWidgetManager: AppWidgetManager,
        private val appWidgetId: Int,
        private val addressEntity: AddressEntity,
        private val baseWidget: BaseWidgetProvider
    ) : WeatherCallback {
        /**
         * The response body arrives in the second argument (named key); fetchAndUpdate parses it
         * with WeatherUtils.
         */
        override fun onSuccess(type: TaskType, key: String, response: String) {
            // Parsing, saving and the redraw hand-off leave the caller's thread for the shared
            // pool.
            widgetExecutor.execute { fetchAndUpdate(key, this) }
        }

        /**
         * An error draws nothing and leaves the updating mark set, so a pending delayed redraw
         * still runs.
         */
        override fun onError(type: TaskType, errorCode: Int, message: String?) {}

        companion object {
            private fun fetchAndUpdate(key: String, callback: WidgetAddressCallback) {
                // If the body does not parse, no redraw happens and the updating mark stays set.
                val widgetWeatherEntity = WeatherUtils.parseJsonData(key) ?: return
                widgetWeatherEntity.updatedTime = System.currentTimeMillis()
                widgetWeatherEntity.addressFormatted = callback.addressEntity.formatted_address
                try {
                    // Same key formula as handleAction, so refreshWidget's next getWeather finds
                    // this entry.
                    val keyWeather = if (callback.addressEntity.isCurrentAddress) {
                        "keyWeatherCurrentAddress"
                    } else {
                        "${callback.addressEntity.lat},${callback.addressEntity.lng}"
                    }
                    // A failed save is only printed; the widget is still redrawn with the parsed
                    // data.
                    WeatherUtils().saveWeatherData(callback.context, keyWeather, widgetWeatherEntity)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                widgetWeatherEntity.addressFormatted = callback.addressEntity.formatted_address
                // Release builds post the redraw to the main looper; debug builds call it on the
                // pool thread.
                if (BuildFlags.isDebugBuild()) {
                    updateOnMainThread(callback, widgetWeatherEntity)
                } else {
                    Handler(Looper.getMainLooper()).post {
                        updateOnMainThread(callback, widgetWeatherEntity)
                    }
                }
            }

            private fun updateOnMainThread(
                callback: WidgetAddressCallback,
                widgetWeatherEntity: WeatherEntity
            ) {
                // Clearing before the redraw makes any still-pending delayed redraw return early,
                // so older cached data does not replace this result.
                WidgetStateStore.clearUpdating(callback.appWidgetId)
                callback.baseWidget.updateWidget(
                    callback.context, callback.appWidgetManager, callback.appWidgetId,
                    WidgetData(callback.context, widgetWeatherEntity)
                )
            }
        }
    }

    /**
     * Runs when the first instance of this provider is added: schedules periodic updates and
     * clears LocationStore state.
     */
    override fun onEnabled(context: Context) {
        super.onEnabled(context)
        WidgetUpdater.scheduleUpdates(context)
        LocationStore.clearState()
    }

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        super.onUpdate(context, appWidgetManager, appWidgetIds)
        PrefsStore.putLong("SUGGEST_WIDGET_CONDITION", 10000001L)
        val lastVersionCode = PrefsStore.getInt("key_last_version_code")
        // The block runs while the stored code is below 106 and then stores 106, so later update
        // broadcasts skip the scheduling.
        if (lastVersionCode < 106) {
            NotificationCenter.run {
                scheduleWidgetWorkers(context)
                scheduleDailyNotifications(context)
            }
            WidgetUpdater.scheduleUpdates(context)
            PrefsStore.putInt("key_last_version_code", 106)
        }
    }

    override fun onDeleted(context: Context, appWidgetIds: IntArray) {
        super.onDeleted(context, appWidgetIds)
        LocationStore.clearState()
    }

    override fun onDisabled(context: Context) {
        super.onDisabled(context)
        LocationStore.clearState()
    }

    /**
     * RemoteViews calls setLayoutDirection on the root view by name with AppUtils.isRtlLanguage's
     * value; with no saved language the layout keeps its default direction.
     */
    fun applyLayoutDirection(views: RemoteViews) {
        val language: String = PrefsStore.getString("KEY_LANGUAGE")
        if (language.isNotEmpty()) {
            views.setInt(
                R.id.widget_root_view,
                "setLayoutDirection",
                AppUtils.isRtlLanguage(language)
            )
        }
    }

    companion object {
        // Shared pool for widget work; idle threads end on their own.
        private val widgetExecutor = Executors.newCachedThreadPool()

        /**
         * Runs on the pool: draws cached weather for key at once, then schedules a delayed redraw
         * and, unless the cache was checked recently, also starts a network request.
         */
        private fun refreshWidget(
            context: Context,
            key: String,
            entity: AddressEntity,
            baseWidget: BaseWidgetProvider,
            appWidgetId: Int
        ) {
            val widgetWeatherEntity = WidgetAddressHolder.getWeather(context, key)
            // Offline, a network job is enqueued, yet the request below is still attempted.
            if (!AppUtils.isNetworkAvailable()) {
                NotificationCenter.enqueueWidgetNetworkWork(context)
            }

            // A main-looper handler makes the delayed redraws run on the main thread although this
            // method runs on the pool.
            val handler = Handler(Looper.getMainLooper())

            if (widgetWeatherEntity != null) {
                widgetWeatherEntity.addressFormatted = entity.formatted_address
                val data = WidgetData(context, widgetWeatherEntity)

                // Render cached data immediately
                baseWidget.updateWidget(
                    context,
                    AppWidgetManager.getInstance(context), appWidgetId, data
                )

                // 9 * 1000000 ms is 2.5 hours: a cache checked 1 hour ago (3,600,000 ms) only gets
                // a delayed redraw, one checked 3 hours ago also triggers a request.
                if (System.currentTimeMillis() - widgetWeatherEntity.checkUpdatedTime < 9 * 1000000) {
                    // Recently checked: re-render the cached data after a delay
                    handler.postDelayed({
                        refreshCached(appWidgetId, baseWidget, context, data)
                    }, WeatherUiUtils.getRandomDelay())
                } else {
                    // Stale data: re-render after 5 s and request fresh weather
                    handler.postDelayed({
                        refreshNetwork(appWidgetId, baseWidget, context, data)
                    }, 5000)
                    performNetworkRequest(context, entity, appWidgetId, baseWidget)
                }
            } else {
                // No cached data: re-render after 5 s and request fresh weather
                handler.postDelayed({
                    refreshEmpty(appWidgetId, baseWidget, context)
                }, 5000)
                performNetworkRequest(context, entity, appWidgetId, baseWidget)
            }
        }

        private fun performNetworkRequest(
            context: Context,
            entity: AddressEntity,
            appWidgetId: Int,
            baseWidget: BaseWidgetProvider
        ) {
            // Missing geometry or location falls back to latitude and longitude 0.0.
            val location = entity.geometry?.location ?: Location(0.0, 0.0)
            WeatherRequest(
                TaskType.NOTIFI_TEMP_WEATHER,
                WidgetAddressCallback(
                    context, AppWidgetManager.getInstance(context), appWidgetId, entity, baseWidget
                )
            ).requestWeather(location.lat, location.lng)
        }

        /**
         * Redraws only while the widget still carries an updating mark and clears it first, so a
         * later delayed call does nothing; getUpdatingTime returns 0 when no mark is set.
         */
        private fun refreshCached(
            appWidgetId: Int,
            baseWidget: BaseWidgetProvider,
            context: Context,
            data: WidgetData
        ) {
            val widgetStateStore = WidgetStateStore
            if (widgetStateStore.getUpdatingTime(appWidgetId) == 0L) return
            widgetStateStore.clearUpdating(appWidgetId)
            baseWidget.updateWidget(context, AppWidgetManager.getInstance(context), appWidgetId, data)
        }

        /**
         * Same guard as refreshCached, used for a stale cache while a request is pending.
         */
        private fun refreshNetwork(
            appWidgetId: Int,
            baseWidget: BaseWidgetProvider,
            context: Context,
            data: WidgetData
        ) {
            val widgetStateStore = WidgetStateStore
            if (widgetStateStore.getUpdatingTime(appWidgetId) == 0L) return
            widgetStateStore.clearUpdating(appWidgetId)
            baseWidget.updateWidget(context, AppWidgetManager.getInstance(context), appWidgetId, data)
        }

        /**
         * Same guard, but draws with null weather since there was no cached entry.
         */
        private fun refreshEmpty(appWidgetId: Int, baseWidget: BaseWidgetProvider, context: Context) {
            val widgetStateStore = WidgetStateStore
            if (widgetStateStore.getUpdatingTime(appWidgetId) == 0L) return
            widgetStateStore.clearUpdating(appWidgetId)
            baseWidget.updateWidget(context, AppWidgetManager.getInstance(context), appWidgetId, null)
        }
    }
}
