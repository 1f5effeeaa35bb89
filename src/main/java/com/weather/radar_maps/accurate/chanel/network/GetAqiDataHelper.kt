/*
 * Fetches air quality and station list data over the network and caches the JSON in a private
 * SharedPreferences file, one entry per key. getAqiData returns whatever is cached at once and,
 * when the entry is absent or older than AppConfig.updateIntervalMs, starts a request whose
 * callback parses the reply, stamps it with updatedTime, saves it and reports to the
 * WeatherCallback given to the constructor. fetchStationList follows the same pattern but answers
 * cache hits through the callback instead of a return value. A fresh result reaches the caller
 * only through the callback or a later cache read.
 */
package com.weather.radar_maps.accurate.chanel.network

import alvirix.module.common.CommApplication
import alvirix.module.common.utils.Logger
import android.content.Context
import com.google.common.reflect.TypeToken
import com.google.gson.Gson
import com.weather.radar_maps.accurate.chanel.shared.models.AqiData
import com.weather.radar_maps.accurate.chanel.shared.models.location.AddressEntity
import app.ads4.AppConfig
import org.json.JSONObject
import weather.request.RequestBuilder
import weather.request.ResponseCallback
import weather.request.WeatherCallback
import weather.request.WeatherUrls

class GetAqiDataHelper(private val requestCallback: WeatherCallback?) {



    private var requestTag = ""

    /**
     * Cache-only read: never starts a request, and returns null when nothing is stored or the
     * entry fails to parse.
     */
    fun getCachedAqiData(
        context: Context,
        addressEntity: AddressEntity
    ): AqiData? {
        val key = buildCacheKey(addressEntity)
        return readAqiData(context, key)
    }

    fun getAqiData(
        context: Context,
        addressEntity: AddressEntity
    ): AqiData? {

        val key = buildCacheKey(addressEntity)
        val cached = readAqiData(context, key)
        // A missing or stale entry triggers a refresh, yet the stale value is still returned, so
        // the caller can show old data and update from the callback.
        if (cached == null ||
            System.currentTimeMillis() - cached.checkUpdatedTime > AppConfig.updateIntervalMs
        ) {
            RequestBuilder().sendRequest(
                url = WeatherUrls.buildAqiUrl(
                    lat = addressEntity.lat,
                    lon = addressEntity.lng
                ),
                taskType = "GET_AQI_DATA${TaskType.AQI_REQUEST}",
                enableRetries = true,
                callback = AqiDataCallback(
                    context, key, this
                )
            )
        }

        return cached
    }

    /**
     * Carries the context and cache key of one request so the reply is stored under the same key
     * getAqiData read.
     */
    private class AqiDataCallback(
        private val context: Context,
        private val key: String,
        private val helper: GetAqiDataHelper
    ) : ResponseCallback {

        override fun onResponse(success: Boolean, response: Any?) {

            if (success) {
                val jsonStr = response.toString()
                // Only replies containing an nlo key are accepted; a failed request, any other
                // reply or a parse error ends at the final onError below with an empty tag.
                if (jsonStr.contains("\"nlo\"")) {
                    try {
                        if (jsonStr.isNotEmpty() && jsonStr.contains("\"nlo\"")) {
                            // Only the first element of the d array is kept; a missing or empty
                            // array throws and goes to the catch.
                            val nlo = JSONObject(jsonStr).getJSONArray("d").getJSONObject(0)
                            // The timestamp is written into the saved JSON so later reads can
                            // judge its age.
                            nlo.put("updatedTime", System.currentTimeMillis())
                            saveAqiJson(context, key, nlo.toString())
                            helper.requestCallback?.onSuccess(
                                TaskType.AQI_REQUEST,
                                nlo.toString(),
                                helper.requestTag
                            )
                            // Returning here skips the trailing onError, which runs on every other
                            // path.
                            return
                        } else {
                            helper.requestCallback?.onError(
                                TaskType.AQI_REQUEST,
                                -101, helper.requestTag
                            )
                        }
                    } catch (e: Exception) {
                        Logger.log(" fatal " + e + "\nCould not parse malformed JSON: \"" + jsonStr + "\"")
                    }

                }
            }
            // Sent when no station could be stored
            helper.requestCallback?.onError(
                TaskType.AQI_REQUEST,
                -101, ""
            )
        }

    }


    /**
     * A null key returns without any callback. A cached entry whose updatedTime is within the
     * update interval is answered from cache, including the added updatedTime field; otherwise a
     * network request is made.
     */
    fun fetchStationList(
        context: Context,
        key: String?,
        entity: AddressEntity
    ) {
        key ?: return
        val cachedData = readCachedJson(context, key)
        if (cachedData != null &&
            cachedData.has("updatedTime") &&
            System.currentTimeMillis() - (cachedData["updatedTime"] as Long) <= AppConfig.updateIntervalMs
        ) {

            requestCallback?.onSuccess(TaskType.AQI_STATION_LIST_REQUEST, cachedData.toString(), requestTag)
        } else {
            RequestBuilder().sendRequest(
                url = WeatherUrls.buildCityAqiUrl(key),
                taskType = "GET_AQI_DATA${TaskType.AQI_STATION_LIST_REQUEST}",
                enableRetries = true,
                callback = StationListCallback(context, key, this)
            )
        }
    }

    private class StationListCallback(
        private val context: Context,
        private val key: String,
        private val helper: GetAqiDataHelper
    ) : ResponseCallback {

        /**
         * When success is false no callback is made. On success the raw reply is reported, while
         * the saved copy also carries updatedTime.
         */
        override fun onResponse(success: Boolean, response: Any?) {

            if (success) {
                val jsonStr = response.toString()
                try {
                    // The whole root object is stored here, unlike AqiDataCallback, which keeps
                    // only one element.
                    if (jsonStr.isNotEmpty() && jsonStr.contains("\"nlo\"")) {
                        val rootJsonObject = JSONObject(jsonStr)
                        rootJsonObject.put("updatedTime", System.currentTimeMillis())
                        saveStationListJson(context, key, rootJsonObject.toString())
                        helper.requestCallback?.onSuccess(
                            TaskType.AQI_STATION_LIST_REQUEST,
                            jsonStr,
                            helper.requestTag
                        )
                        return
                    }
                    helper.requestCallback?.onError(
                        TaskType.AQI_STATION_LIST_REQUEST,
                        -101, helper.requestTag
                    )
                } catch (e: Exception) {
                    Logger.log(" fatal " + e + "\nCould not parse malformed JSON: \"" + jsonStr + "\"")
                    helper.requestCallback?.onError(
                        TaskType.AQI_STATION_LIST_REQUEST,
                        -101, helper.requestTag
                    )
                }

            }
        }

    }

    companion object {
        /**
         * AQI data and station lists share this file, so keys from buildCacheKey and those passed
         * to fetchStationList live in one namespace.
         */
        private const val fileName = "syncAqiData"
        /**
         * A null context falls back to the application context. A stored string Gson cannot parse
         * is logged and returns null, so it counts as a miss and getAqiData refetches it.
         */
        fun readAqiData(context: Context?, key: String?): AqiData? {
            val json = (context ?: CommApplication.getAppContext()).getSharedPreferences(fileName, 0)
                .getString(key, null)

            if (json != null) {
                try {
                    val type = object : TypeToken<AqiData?>() {}.type
                    return Gson().fromJson<AqiData?>(json, type)
                } catch (e: Exception) {
                    e.printStackTrace()
                    Logger.log(" fatal $e")
                }
            }

            return null
        }


        /**
         * Returns the raw JSONObject used by fetchStationList's freshness check; malformed JSON
         * yields null.
         */
        fun readCachedJson(context: Context?, key: String?): JSONObject? {
            val json = (context ?: CommApplication.getAppContext()).getSharedPreferences(fileName, 0)
                .getString(key, null)

            if (json != null) {
                try {
                    return JSONObject(json)
                } catch (e: Exception) {
                    e.printStackTrace()
                    Logger.log(" fatal $e")
                }
            }

            return null
        }


        fun saveAqiJson(context: Context?, key: String, json: String?) {
            // Locking on the constant string serializes these two save methods within the process;
            // apply() then writes to disk asynchronously.
            synchronized(fileName) {
                val prefs = (context ?: CommApplication.getAppContext()).getSharedPreferences(
                    fileName, 0
                )
                val editor = prefs.edit()
                editor.putString(key, json)
                editor.apply()
            }
        }

        fun saveStationListJson(context: Context?, key: String, json: String?) {
            synchronized(fileName) {
                val prefs = (context ?: CommApplication.getAppContext()).getSharedPreferences(
                    fileName, 0
                )
                val editor = prefs.edit()
                editor.putString(key, json)
                editor.apply()
            }
        }

        /**
         * The current location uses one fixed key, so each save overwrites the previous
         * current-location entry; other addresses key on coordinates, e.g. lat 10.5 and lng 20.25
         * give "10.5,20.25".
         */
        fun buildCacheKey(addressEntity: AddressEntity): String {
            return if (addressEntity.isCurrentAddress) {
                "keyAqiCurrentAddress"
            } else {
                "${addressEntity.lat},${addressEntity.lng}"
            }
        }
    }

}
