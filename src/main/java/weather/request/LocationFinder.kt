/*
 * Finds the device's location from its network address, fetching a key first when none is stored.
 * detectLocationByIp reads the stored key; if it is empty and no key request has been made,
 * requestApiKey fetches one, saves it if it differs, and calls detectLocationByIp again. Each
 * request arms a ten-second main-thread timeout. Unless a response has set the matching received
 * flag first, the timeout cancels queued requests under its tag and reports failure. Results reach
 * the optional callback as TaskType.CURRENT_LOCATION_IP, with either the raw response text or
 * error code -101.
 */
package weather.request

import android.content.Context
import android.os.Handler
import android.os.Looper
import alvirix.module.common.utils.Logger
import com.weather.radar_maps.accurate.chanel.network.TaskType
import com.weather.radar_maps.accurate.chanel.utils.WeatherUtils
import config.PrefsStore

class LocationFinder(private val callback: WeatherCallback?) {

    private val locationTask = TaskType.CURRENT_LOCATION_IP

    /**
     * Each request sets its flag to false and the response sets it back to true. The matching
     * timeout reports failure only while the flag is still false.
     */
    @Volatile
    private var keyReceived = true

    @Volatile
    private var locationReceived = true

    /**
     * Once true, an empty stored key no longer triggers another key fetch. detectLocationByIp then
     * goes on with the empty key until resetKeyRequested clears this flag.
     */
    private var keyRequested = false

    /**
     * True from the moment either request is sent until a response or timeout ends the attempt;
     * readable from outside, writable only here.
     */
    @Volatile
    var locating = false
        private set

    /**
     * Bound to the main looper, so both timeout tasks run on the main thread.
     */
    private val handler = Handler(Looper.getMainLooper())
    val locationTimeoutTask = Runnable { onLocationTimeout() }

    val keyTimeoutTask = Runnable { onKeyTimeout() }


    /**
     * Runs ten seconds after a location request. If no response has arrived by then, it cancels
     * every queued request tagged for the address lookup and reports -101.
     */
    private fun onLocationTimeout() {
        if (!locationReceived) {
            Logger.log("Cancel get location from network")
            locating = false
            VolleyQueue.requestQueue.cancelAll("GET_ADDRESS_FROM_NETWORK")
            callback?.onError(
                locationTask,
                -101,
                "Detect current location failed."
            )
        }
    }

    private fun onKeyTimeout() {
        if (!keyReceived) {
            Logger.log("Cancel get API key")
            locating = false
            VolleyQueue.requestQueue.cancelAll("REQUEST_TAG_GET_KEY")
            callback?.onError(
                locationTask,
                -101,
                "Detect current location failed."
            )
        }
    }

    fun detectLocationByIp(context: Context?) {
        // A null context ends the call with no callback and no state change.
        if (context == null) return

        val apiKey = WeatherUtils.getApiKey(context)
        // Without a stored key, fetch one first (only once until reset)
        if (apiKey.isEmpty() && !keyRequested) {
            requestApiKey(context)
            return
        }

        locationReceived = false
        locating = true
        // The call time is stored under LAST_RECORDED_IP_LOCATION_CALL before the request is sent,
        // whatever its outcome.
        PrefsStore.putLong(
            "LAST_RECORDED_IP_LOCATION_CALL",
            System.currentTimeMillis()
        )

        RequestBuilder().sendRequest(
            WeatherUrls.buildIpFindUrl(apiKey),
            "GET_ADDRESS_FROM_NETWORK", true, object : ResponseCallback {
                // Any response, good or bad, ends the attempt and removes both pending timeouts so
                // neither can report a second failure.
                override fun onResponse(success: Boolean, response: Any?) {
                    locating = false
                    locationReceived = true
                    handler.removeCallbacks(locationTimeoutTask)
                    handler.removeCallbacks(keyTimeoutTask)
                    if (success) {
                        // A successful reply counts only if its text contains country_code. For
                        // example, a body of {} goes to onError, while any body holding that key
                        // is passed on unparsed, with empty params.
                        if (response == null || response.toString().isEmpty() || !response.toString().contains("country_code")) {
                            callback?.onError(
                                locationTask,
                                -101,
                                "Detect current location failed."
                            )
                        } else {
                            callback?.onSuccess(
                                locationTask,
                                response.toString(),
                                ""
                            )
                        }
                    } else {
                        callback?.onError(
                            locationTask,
                            -101,
                            "Detect current location failed."
                        )
                    }
                }
            })
        // Replaces any pending timeout, including one left by requestApiKey, with a fresh location
        // timeout. If the response came first, the timeout still runs but finds locationReceived
        // true and does nothing.
        try {
            handler.removeCallbacks(locationTimeoutTask)
            handler.removeCallbacks(keyTimeoutTask)
            handler.postDelayed(locationTimeoutTask, 10000)
        } catch (ex: Exception) {
        }
    }

    private fun requestApiKey(context: Context) {
        // Set before sending, so a later call that still sees an empty key goes straight to the
        // location request.
        keyRequested = true
        keyReceived = false
        locating = true

        RequestBuilder().sendRequest(
            WeatherUrls.buildIpLookupUrl(),
            "REQUEST_TAG_GET_KEY", true,
            object : ResponseCallback {
                override fun onResponse(success: Boolean, response: Any?) {
                    keyReceived = true
                    handler.removeCallbacks(locationTimeoutTask)
                    handler.removeCallbacks(keyTimeoutTask)
                    if (success) {
                        val apiKey = response.toString()
                        Logger.log(
                            "apiKey received"
                        )
                        // A reply that is empty or mentions com.android.volley or Exception counts
                        // as a failure. A usable key is saved only when it differs from the stored
                        // one.
                        if (apiKey.isNotEmpty() && !apiKey.contains("com.android.volley") && !apiKey.contains(
                                "Exception"
                            )
                        ) {
                            val oldKey = WeatherUtils.getApiKey(context)
                            if (apiKey != oldKey) {
                                WeatherUtils.saveApiKey(context, apiKey)
                            }
                            // locating stays true here because detectLocationByIp starts the
                            // location request and its own timeout.
                            detectLocationByIp(context)
                        } else {
                            locating = false
                            callback?.onError(
                                locationTask,
                                -101,
                                "Detect current location failed."
                            )
                        }
                    } else {
                        locating = false
                        callback?.onError(
                            locationTask,
                            -101,
                            "Detect current location failed."
                        )
                    }
                }
            })

        try {
            handler.removeCallbacks(locationTimeoutTask)
            handler.removeCallbacks(keyTimeoutTask)
            handler.postDelayed(keyTimeoutTask, 10000)
        } catch (ex: Exception) {
        }
    }

    /**
     * Lets the next detectLocationByIp call with an empty stored key fetch a key again.
     */
    fun resetKeyRequested() {
        keyRequested = false
    }

}
