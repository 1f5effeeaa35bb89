/*
 * Caches weather responses and related values in several SharedPreferences files, mostly read and
 * written under a lock on the file's name. saveWeatherData puts forecasts into the
 * syncWeatherForecastData file, and a JSON key map records when each key was last written. Once
 * 706400000 ms have passed since the last pruning, the next save removes entries older than that.
 * The 30-day and hourly caches are keyed by "lat,lng", or by one fixed key for the current
 * location, and hourly keys add a timestamp suffix. An API key is also stored here, and the hourly
 * entry matching the current time is picked out.
 */
package com.weather.radar_maps.accurate.chanel.utils

import alvirix.module.common.CommApplication
import alvirix.module.common.utils.Logger
import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager
import com.google.common.reflect.TypeToken
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.weather.radar_maps.accurate.chanel.shared.models.location.AddressEntity
import com.weather.radar_maps.accurate.chanel.shared.models.weather.Currently
import com.weather.radar_maps.accurate.chanel.shared.models.weather.WeatherEntity
import config.PrefsStore
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.json.JSONObject
import java.util.TimeZone

class WeatherUtils {

    companion object {
        /**
         * Preference file names, each also used as the lock object for reads and writes of that
         * file.
         */
        var saveApiKeySpName = "syncSaveApiKeyFindLocation"
        var hourlySpName = "syncHourlyWeatherData"
        var forecast30DaysSpName = "sync30DaysWeatherData"
        var keyMapSpName = "syncKeyMapWeatherData"
        var keyMapLastUpdateSpName = "syncKeyMapLastUpdateWeatherData"

        /**
         * Null when the context is missing, nothing is stored under key, or the stored JSON does
         * not parse into WeatherEntity.
         */
        fun getWeatherData(context: Context?, key: String): WeatherEntity? {
            if (context == null)
                return null
            val forecastJson = getForecastRaw(context, key)
            if (forecastJson != null) {
                try {
                    val type = object : TypeToken<WeatherEntity>() {}.type
                    return Gson().fromJson(forecastJson, type)
                } catch (e: Exception) {
                    e.printStackTrace()
                    return null
                }
            }
            return null
        }

        /**
         * Reads without a lock; writes to this file go through saveForecastJson.
         */
        fun getForecastRaw(
            context: Context,
            key: String
        ): String? {
            val sp = context.getSharedPreferences("syncWeatherForecastData", Context.MODE_PRIVATE)
            return sp.getString(key, null)
        }

        /**
         * Only one key is kept: each save replaces the previous one, and getApiKey reads it back.
         */
        fun saveApiKey(context: Context, apikey: String) {
            synchronized(saveApiKeySpName) {
                val sp = context.getSharedPreferences(
                    saveApiKeySpName,
                    Context.MODE_PRIVATE
                )
                val editor = sp.edit()
                editor.putString("API_KEY", apikey)
                editor.apply()
            }

        }

        /**
         * Gives an empty string when no key has been saved.
         */
        fun getApiKey(context: Context): String {
            synchronized(saveApiKeySpName) {
                val sp = context.getSharedPreferences(
                    saveApiKeySpName,
                    Context.MODE_PRIVATE
                )

                val result = sp.getString("API_KEY", "") ?: ""

                return result
            }

        }

        /**
         * Parses in two steps, first into a JsonObject and then into WeatherEntity, so text that
         * is not a JSON object fails here. Any failure is printed and gives null.
         */
        fun parseJsonData(reponse: String?): WeatherEntity? {
            var listData: WeatherEntity? = null
            try {
                val gson = Gson()
                val jsonElement = gson.fromJson(reponse, JsonObject::class.java)
                listData = gson.fromJson<WeatherEntity>(
                    jsonElement,
                    object : TypeToken<WeatherEntity>() {}.type
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }

            return listData
        }

        /**
         * Empties the whole hourly cache file, for every location and timestamp.
         */
        fun clearKeyMapCache(context: Context?) {
            synchronized(hourlySpName) {
                val sharedPreferences = (context
                    ?: CommApplication.getAppContext()).getSharedPreferences(
                    hourlySpName,
                    Context.MODE_PRIVATE
                )
                val editor = sharedPreferences.edit()
                editor.clear().apply()
            }
        }

        /**
         * Keeps the response's own currently unless the matching hourly index is 2 or more; index
         * 0, index 1, and -1 for no match all leave it as is. hourly and its data must be
         * non-null, or the !! calls throw.
         */
        fun getCurrentlyFromHourly(weatherInfo: WeatherEntity): Currently? {
            var currently = weatherInfo.currently
            val currentHourIndex = findCurrentHourIndex(weatherInfo)
            val hourly = weatherInfo.hourly!!.data!!
            // take the current conditions from the matching hourly entry
            if (currentHourIndex >= 2) {
                currently = Currently(hourly[currentHourIndex])
            }
            return currently
        }

        /**
         * Returns the first hourly index whose start lies within the hour before now: now must be
         * later than time*1000 and less than 3600000 ms after it. With now at 10:30, the 10:00
         * entry matches and the 11:00 entry does not; -1 when none does.
         */
        fun findCurrentHourIndex(weatherInfo: WeatherEntity): Int {
            var timeZoneOffsetInMillis = 0
            try {
                // offsetInt is used as milliseconds; if reading it throws, the device's raw offset
                // is used instead.
                timeZoneOffsetInMillis = weatherInfo.offsetInt
            } catch (e: Exception ) {
                timeZoneOffsetInMillis = TimeZone.getDefault().rawOffset
            }

            val timeZone = DateTimeZone.forOffsetMillis(timeZoneOffsetInMillis)
            // DateTime.millis is the epoch instant whatever zone the DateTime carries, so the
            // comparison below is in epoch milliseconds against each entry's time times 1000.
            val hourOfCurrentDay = DateTime(System.currentTimeMillis(), timeZone).millis
            val hourly = weatherInfo.hourly!!
            for (i in hourly.data!!.indices) {
                val hour = hourly.data!![i]
                val allHour = hour.time * 1000
                val subtract = hourOfCurrentDay - allHour
                if (hourOfCurrentDay > allHour && subtract < 60 * 60 * 1000)
                    return i
            }

            return -1
        }

        /**
         * Returns the cached 30-day forecast only if its checkUpdatedTime is no more than
         * 86,400,000 ms (24 hours) old; older, missing or unparseable entries give null. The key
         * is built the same way as in saveForecast30Days.
         */
        fun get30DaysWeatherData(
            context: Context?,
            address: AddressEntity?
        ): WeatherEntity? {
            if (context == null || address == null) {
                return null
            }
            val lng = address.lng
            val lat = address.lat
            val key = if (address.isCurrentAddress)
                "keyWeatherCurrentAddress"
            else
                "$lat,$lng"
            val json = getForecastJson(key, context)
            try {
                val weatherEntity: WeatherEntity? = Gson().fromJson(
                    json,
                    object : TypeToken<WeatherEntity>() {}.type
                )
                if (weatherEntity != null) {
                    val currentTime = System.currentTimeMillis()
                    val weatherUpdateTime = weatherEntity.checkUpdatedTime
                    if (currentTime - weatherUpdateTime <= 24 * 60 * 60 * 1000)
                        return weatherEntity
                }
            } catch (e: Exception) {
                Logger.log("" + e)
                e.printStackTrace()
            }

            return null
        }

        /**
         * Stores the raw response text without parsing it; a null location is ignored, and a null
         * context falls back to the application context.
         */
        fun saveForecast30Days(
            location: AddressEntity?,
            result: String,
            context: Context?
        ) {
            if (location == null)
                return
            val lng = location.lng
            val lat = location.lat
            // Every current location shares one fixed key whatever its coordinates, so a new
            // position overwrites the previous one's cache.
            val key = if (location.isCurrentAddress)
                "keyWeatherCurrentAddress"
            else
                "$lat,$lng"
            synchronized(forecast30DaysSpName) {
                val sharedPreferences = (context
                    ?: CommApplication.getAppContext()).getSharedPreferences(
                    forecast30DaysSpName,
                    Context.MODE_PRIVATE
                )
                val editor = sharedPreferences.edit()
                editor.putString(key, result).apply()
            }
        }

        /**
         * Looks up the entry that saveHourlyWeatherData wrote under "<location key>_<timeStamp>";
         * a missing or unparseable entry gives null.
         */
        fun getHourlyWeatherData(
            context: Context?,
            location: AddressEntity?,
            timeStamp: Long
        ): WeatherEntity? {
            var weatherForecastItem: WeatherEntity? = null
            if (context != null && location != null) {
                val lng = location.lng
                val lat = location.lat
                val keyLocation = if (location.isCurrentAddress)
                    "keyWeatherCurrentAddress"
                else
                    "$lat,$lng"
                // For example, lat 10.0, lng 20.0 and timeStamp 123 give the key "10.0,20.0_123".
                val key = "${keyLocation}_$timeStamp"
                val json = getHourlyJson(key, context)
                try {
                    weatherForecastItem = Gson().fromJson(
                        json,
                        object : TypeToken<WeatherEntity>() {}.type
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }

            return weatherForecastItem
        }

        /**
         * A missing key gives an empty string rather than null.
         */
        fun getHourlyJson(keyLocation: String, context: Context): String? {
            synchronized(hourlySpName) {
                val sharedPreferences =
                    context.getSharedPreferences(hourlySpName, Context.MODE_PRIVATE)
                return sharedPreferences.getString(keyLocation, "")
            }
        }

        fun getForecastJson(
            key: String,
            context: Context
        ): String? {
            synchronized(forecast30DaysSpName) {
                val sharedPreferences =
                    context.getSharedPreferences(forecast30DaysSpName, Context.MODE_PRIVATE)
                return sharedPreferences.getString(key, "")
            }
        }

        fun saveHourlyWeatherData(
            location: AddressEntity?,
            timeStamp: Long,
            result: String,
            context: Context?
        ) {
            // A zero timestamp is ignored, so no entry is written with a "_0" suffix.
            if (location == null || timeStamp == 0L) return
            val lng = location.lng
            val lat = location.lat
            val key = if (location.isCurrentAddress)
                "keyWeatherCurrentAddress"
            else
                "$lat,$lng"
            val keyLocation = "${key}_$timeStamp"
            synchronized(hourlySpName) {
                val sharedPreferences = (context
                    ?: CommApplication.getAppContext()).getSharedPreferences(
                    hourlySpName,
                    Context.MODE_PRIVATE
                )
                val editor = sharedPreferences.edit()
                editor.putString(keyLocation, result).apply()
            }
        }

        /**
         * Rebuilds the key map from stored JSON, keeps each old entry unless pruning is on and the
         * entry is too old, then sets key to timeStamp and saves the map. Returns false with
         * nothing saved if any step throws, for example when the stored JSON is not an object or a
         * value is not read back as a Long.
         */
        fun updateKeyMap(
            context: Context,
            key: String,
            timeStamp: Long,
            isNeedDelOlData: Boolean
        ): Boolean {
            val map = HashMap<String, Long>()
            // The lock is reentrant, so the nested getKeyMapJson and saveKeyMapJson calls, which
            // lock the same name, do not block.
            synchronized(keyMapSpName) {
            try {
                val json = getKeyMapJson(context)
                val jsonObject = JSONObject(json)

                val keysIterator = jsonObject.keys()
                while (keysIterator.hasNext()) {
                    val keyOld = keysIterator.next()
                    // Example: with timeStamp 1,000,000,000 and an old entry at 200,000,000, the
                    // gap of 800,000,000 exceeds 706,400,000, so with pruning on the entry is
                    // dropped; an entry at 400,000,000 has a gap of 600,000,000 and stays.
                    val timeStampOld = jsonObject.get(keyOld) as Long
                    // With isNeedDelOlData false, every old entry is kept. Otherwise, entries more
                    // than 706400000 ms older than timeStamp are dropped from the map and removed
                    // from the forecast store.
                    if (!isNeedDelOlData || (timeStamp - timeStampOld) <= 706400000L) {
                        map[keyOld] = timeStampOld
                    } else {
                        // The key is removed from the file that saveForecastJson writes, so
                        // getWeatherData finds nothing for it afterwards.
                        val sp2: SharedPreferences =
                            context.getSharedPreferences("syncWeatherForecastData", Context.MODE_PRIVATE)
                        sp2
                            .edit()
                            .remove(keyOld)
                            .apply()
                    }
                }
                // Recording the pruning time here means saveWeatherData will not prune again until
                // another 706400000 ms have passed.
                if (isNeedDelOlData) {
                    saveKeyMapLastUpdate(context, timeStamp)
                }
                // Set after the loop, so the key just saved is never pruned in this call and takes
                // timeStamp even if it was already present.
                map[key] = timeStamp
                val keys = JSONObject(map as Map<*, *>).toString()
                saveKeyMapJson(context, keys)
                return true
            } catch (e: Exception) {
                e.printStackTrace()
                return false
            }
            }
        }

        /**
         * When this file has no map, falls back to PrefsStore's copy (default "{}") and writes it
         * into this file, so later reads skip PrefsStore.
         */
        fun getKeyMapJson(context: Context): String? {
            synchronized(keyMapSpName) {
                val sp = context.getSharedPreferences(keyMapSpName, Context.MODE_PRIVATE)
                var result = sp.getString("WEATHER_DATA_KEY_MAP", null)
                if (result == null) {
                    result =
                        PrefsStore.getString(
                            "WEATHER_DATA_KEY_MAP",
                            "{}"
                        )
                    saveKeyMapJson(context, result)
                }
                return result
            }
        }

        /**
         * A null context falls back to the application context; a null json makes putString act as
         * a removal of the entry.
         */
        fun saveKeyMapJson(context: Context?, json: String?) {
            synchronized(keyMapSpName) {
                val sp = (context
                    ?: CommApplication.getAppContext()).getSharedPreferences(keyMapSpName, Context.MODE_PRIVATE)
                val editor = sp.edit()
                editor.putString("WEATHER_DATA_KEY_MAP", json)
                editor.apply()
            }
        }

        /**
         * Writes the file that getForecastRaw and getWeatherData read; saveWeatherData calls it
         * before updating the key map.
         */
        fun saveForecastJson(context: Context?, key: String, forecastJson: String) {
            synchronized("syncWeatherForecastData") {
                val sp = (context
                    ?: CommApplication.getAppContext()).getSharedPreferences(
                    "syncWeatherForecastData",
                    Context.MODE_PRIVATE
                )
                val editor = sp.edit()
                editor.putString(key, forecastJson)
                editor.apply()
            }
        }

        /**
         * As in getKeyMapJson, a value found only in PrefsStore (default 0) is copied into this
         * file before it is returned.
         */
        fun getKeyMapLastUpdate(context: Context): Long {
            synchronized(keyMapLastUpdateSpName) {
                val sp = context.getSharedPreferences(keyMapLastUpdateSpName, Context.MODE_PRIVATE)
                val result = sp.getLong("WEATHER_DATA_KEY_MAP_LAST_UPDATE", 99123)
                // 99123 means nothing is stored here yet: take the value from PrefsStore
                if (result == 99123L) {
                    val lastUpdate =
                        PrefsStore.getLong(
                            "WEATHER_DATA_KEY_MAP_LAST_UPDATE",
                            0
                        )
                    saveKeyMapLastUpdate(context, lastUpdate)
                    return lastUpdate
                }
                return result
            }
        }

        fun saveKeyMapLastUpdate(context: Context?, lastUpdate: Long) {
            synchronized(keyMapLastUpdateSpName) {
                val sp: SharedPreferences =
                    (context
                        ?: CommApplication.getAppContext()).getSharedPreferences(
                        keyMapLastUpdateSpName,
                        Context.MODE_PRIVATE
                    )
                val editor = sp.edit()
                editor.putLong("WEATHER_DATA_KEY_MAP_LAST_UPDATE", lastUpdate)
                editor.apply()
            }
        }
    }

    /**
     * Stamps updatedTime, stores the serialized entity under key, then records key in the key map.
     * Failures, including OutOfMemoryError, are caught and not rethrown.
     */
    fun saveWeatherData(
        context: Context?,
        key: String,
        weatherInfo: WeatherEntity?
    ) {
        if (weatherInfo == null) return
        val safeContext = context ?: CommApplication.getAppContext()
        try {
            val timeWeatherInfoUpdate = System.currentTimeMillis()
            weatherInfo.updatedTime = System.currentTimeMillis()
            val newJsonData: String = Gson().toJson(weatherInfo)
            saveForecastJson(safeContext, key, newJsonData)

            var lastKeyMapUpdate = getKeyMapLastUpdate(safeContext)
            var needCheckAllDataDelete = false
            // getKeyMapLastUpdate gives 0 when neither store has a time; the time is then set to
            // now and this save does no pruning, so the 706400000 ms period is counted from here.
            if (lastKeyMapUpdate == 0L) {
                saveKeyMapLastUpdate(safeContext, timeWeatherInfoUpdate)
            } else if ((timeWeatherInfoUpdate - lastKeyMapUpdate) > 706400000L) {
                needCheckAllDataDelete = true
            }
            updateKeyMap(
                safeContext,
                key,
                timeWeatherInfoUpdate,
                needCheckAllDataDelete
            )
        } catch (e: Exception) {
            e.printStackTrace()
        } catch (e: OutOfMemoryError) {

        }

    }
}
