/*
 * Loads city lists from bundled asset text files, parses them into FamousCity and LocalCity
 * objects, and caches them in PrefsStore as Gson JSON strings. It also keeps a JSON map of
 * GeoPlace entries keyed by "lat,lon". The load functions read the cache first and parse the asset
 * only when the cached list is empty. savePlace runs on the main-scope coroutine that this object
 * delegates to, while every other function runs on the caller's thread.
 */
package com.weather.radar_maps.accurate.chanel.utils

import alvirix.module.common.utils.Logger
import android.content.Context
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import com.weather.radar_maps.accurate.chanel.shared.models.FamousCity
import com.weather.radar_maps.accurate.chanel.shared.models.GeoPlace
import com.weather.radar_maps.accurate.chanel.shared.models.LocalCity
import app.ads4.AppConfig
import config.PrefsStore
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import org.json.JSONObject

object PlaceUtils : CoroutineScope by MainScope() {

    /**
     * The check is on the decoded list, so a cache that holds an empty list, or JSON that fails to
     * decode, also leads to parsing "Top_100_Cities" again.
     */
    fun loadDefaultFamousCities(context: Context) {
        val cities = getFamousCities(context)
        if (cities.isEmpty()) {
            val placeData = readCityFile(context, "Top_100_Cities")
            parseFamousCities(context, placeData)
        }
    }

    /**
     * cc is matched as a case-insensitive substring of any entry in AppConfig.countryNames, so
     * "us" matches any name containing "us". The asset cities/<cc>.txt is then read, with cc as
     * given, only when no local cities are cached. Null or empty input does nothing.
     */
    fun loadLocalCitiesIfKnown(context: Context?, cc: String?) {
        try {
            if (context == null || cc == null || cc.isEmpty()) return
            var isContained = false
            for (item in AppConfig.countryNames) {
                if (item.contains(cc, ignoreCase = true)) {
                    isContained = true
                    break
                }
            }
            if (!isContained) return

            val cities = getLocalCities(context)
            if (cities.isEmpty()) {
                val placeData = readCityFile(context, cc)
                parseLocalCities(context, placeData)
            }
        } catch (e: Exception) {
            Logger.logException(e)
        }
    }

    /**
     * Returns the list decoded from "FAMOUS_CITIES_DATA_NEW". It returns a new empty list when
     * context is null, when the string is empty, or when decoding throws.
     */
    fun getFamousCities(context: Context?): List<FamousCity> {
        if (context != null) {
            try {
                val citiesStr = PrefsStore.getString("FAMOUS_CITIES_DATA_NEW", "")
                if (citiesStr!!.isNotEmpty()) {
                    val cityToken = object : TypeToken<List<FamousCity?>?>() {}
                    var famousCity: List<FamousCity>
                    famousCity = ArrayList()
                    if (citiesStr.isNotEmpty()) {
                        val gson = Gson()
                        val json = citiesStr
                        famousCity = gson.fromJson(json, cityToken.type)
                    }
                    return famousCity
                }
            } catch (e: Exception) {
                Logger.logException(e)
            }
        }
        return ArrayList()
    }

    /**
     * Works like getFamousCities for "LOCAL_CITIES_DATA", but catches only JsonSyntaxException, so
     * other failures reach the caller.
     */
    fun getLocalCities(context: Context?): List<LocalCity> {
        if (context != null) {
            try {
                val citiesStr = PrefsStore.getString("LOCAL_CITIES_DATA", "")
                if (citiesStr!!.isNotEmpty()) {
                    val cityToken = object : TypeToken<List<LocalCity?>?>() {}
                    var localCity: List<LocalCity>
                    localCity = ArrayList()
                    if (citiesStr.isNotEmpty()) {
                        val gson = Gson()
                        val json = citiesStr
                        localCity = gson.fromJson(json, cityToken.type)
                    }
                    return localCity
                }
            } catch (_: JsonSyntaxException) {
                return ArrayList()
            }
        }
        return ArrayList()
    }

    /**
     * Looks up a cached GeoPlace under the key built from the strings as given, e.g. "40.7,-74.0".
     * The text must match the key savePlace wrote, so the same coordinates formatted differently
     * miss. It returns null on a miss, on malformed stored JSON, or on a decoding failure.
     */
    fun getGeoPlace(context: Context?, lat: String, lon: String): GeoPlace? {
        val geoLoc = StringBuilder()
        val PREF_GEO_PLACES = "GEO_PLACES"
        val geoData = PrefsStore.getString(PREF_GEO_PLACES, "{}")
        geoLoc.append(lat).append(",").append(lon)
        try {
            val jsonObject = JSONObject(geoData!!)
            // The trim strips leading and trailing spaces and control characters, the same
            // trimming savePlace applies to its key.
            if (jsonObject.has(geoLoc.toString().trim { it <= ' ' })) {
                val obj = jsonObject.getJSONObject(geoLoc.toString().trim { it <= ' ' })
                val geoPlaceToken = object : TypeToken<GeoPlace?>() {}
                val geoPlace: GeoPlace = Gson().fromJson(obj.toString(), geoPlaceToken.type)
                Logger.log("Get Place:\n$obj")
                return geoPlace
            }
            return null
        } catch (e: java.lang.Exception) {
            Logger.logException(e)
        }

        return null
    }

    /**
     * Records are separated by the literal "[dev]" and fields by ";". Field 1 is the country, 2
     * the city, and 3 and 4 latitude and longitude, all with quotes stripped; field 0 is not read.
     * For example, "x;\"France\";\"Paris\";48.85;2.35" gives "Paris, France". The result
     * overwrites the cached list. A record that is short or has a bad number throws out of this
     * function, and nothing is saved.
     */
    fun parseFamousCities(context: Context?, cities: String?) {
        if (context != null) {
            if (cities!!.isNotEmpty()) {
                // dropLastWhile removes empty strings left by a trailing separator, so text ending
                // in "[dev]" adds no empty record.
                val cityArr = cities.split("\\[dev\\]".toRegex())
                    .dropLastWhile { it.isEmpty() }
                    .toTypedArray()
                val cityList = ArrayList<FamousCity>()
                for (city in cityArr) {
                    val cityDevArr =
                        city.split(";".toRegex())
                            .dropLastWhile { it.isEmpty() }
                            .toTypedArray()
                    val country_name = cityDevArr[1].replace("\"".toRegex(), "")
                    val city_name = cityDevArr[2].replace("\"".toRegex(), "")
                    var address_name = "$city_name, $country_name"
                    val latitude = cityDevArr[3].replace("\"".toRegex(), "").toDouble()
                    val longitude = cityDevArr[4].replace("\"".toRegex(), "").toDouble()

                    // When both names are equal, the address is the single name rather than "Name,
                    // Name".
                    if (city_name == country_name) {
                        address_name = country_name
                    }

                    val famousCity = FamousCity()
                    famousCity.address_name = address_name
                    famousCity.search_name = TextFormatter.removeDiacritics(address_name)
                    famousCity.city_name = city_name
                    famousCity.country_name = country_name
                    famousCity.latitude = latitude
                    famousCity.longitude = longitude
                    cityList.add(famousCity)
                }

                val gson = Gson()
                val famousCitiesJson = gson.toJson(cityList)


                PrefsStore.putString("FAMOUS_CITIES_DATA_NEW", famousCitiesJson)
            }
        }
    }

    /**
     * Uses the same record format as parseFamousCities, but the address is always "city, country".
     * A record with an unparsable coordinate is logged and skipped. Any other failure, such as a
     * record with fewer than five fields, is logged by the outer catch and nothing is saved.
     */
    fun parseLocalCities(context: Context?, cities: String?) {
        try {
            if (context != null) {
                if (cities != null && cities.isNotEmpty()) {
                    val cityArr = cities.split("\\[dev\\]".toRegex())
                        .dropLastWhile { it.isEmpty() }
                        .toTypedArray()
                    val cityList = ArrayList<LocalCity>()
                    for (city in cityArr) {
                        try {
                            val cityDevArr =
                                city.split(";".toRegex())
                                    .dropLastWhile { it.isEmpty() }
                                    .toTypedArray()
                            val country_name = cityDevArr[1].replace("\"".toRegex(), "")
                            val city_name = cityDevArr[2].replace("\"".toRegex(), "")
                            val address_name = "$city_name, $country_name"
                            val latitude =
                                cityDevArr[3].replace("\"".toRegex(), "").toDouble()
                            val longitude =
                                cityDevArr[4].replace("\"".toRegex(), "").toDouble()
                            val localCity = LocalCity()
                            localCity.address_name = address_name
                            localCity.search_name = TextFormatter.removeDiacritics(address_name)
                            localCity.city_name = city_name
                            localCity.country_name = country_name
                            localCity.latitude = latitude
                            localCity.longitude = longitude
                            cityList.add(localCity)
                        } catch (e: NumberFormatException) {
                            Logger.logException(e)
                        }
                    }
                    saveLocalCities(context, cityList)
                }
            }
        } catch (e: Exception) {
            Logger.logException(e)
        }
    }

    /**
     * Overwrites "LOCAL_CITIES_DATA" with the list as JSON, and an empty list is stored as "[]". A
     * null context or list leaves the cache unchanged.
     */
    fun saveLocalCities(context: Context?, cities: List<LocalCity>?) {

        if (context == null) return
        if (cities == null) return

        try {
            val gson = Gson()
            val localCitiesJson = gson.toJson(cities)

            PrefsStore.putString("LOCAL_CITIES_DATA", localCitiesJson)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Reads cities/<placeFileName>.txt from the assets and joins its lines with no separator,
     * because useLines drops line breaks. Records therefore depend on the "[dev]" marker, not on
     * newlines. If the file cannot be read, it returns an empty string.
     */
    fun readCityFile(context: Context, placeFileName: String): String {
        return try {
            val fileName = String.format("cities/%s.txt", placeFileName)
            context.assets.open(fileName).bufferedReader().useLines { lines ->
                buildString {
                    lines.forEach {
                        append(it)
                    }
                }
            }.trim()
        } catch (e: IOException) {
            Logger.logException(e)
            ""
        }
    }

    /**
     * Adds place to the "GEO_PLACES" map on the main-scope coroutine, so the write may happen
     * after this call returns. An existing entry under the same key is kept, not replaced. A
     * malformed stored map or any other error is logged, and nothing is written.
     */
    fun savePlace(context: Context, place: GeoPlace) {
        launch {
            val PREF_GEO_PLACES = "GEO_PLACES"
            val storedData =
                PrefsStore.getString(
                    PREF_GEO_PLACES,
                    "{}"
                )
            try {
                val jsonObject = JSONObject(storedData!!)
                val geoLoc = StringBuilder()
                // The key uses the string form of place.latitude and place.longitude, so
                // getGeoPlace finds the entry only when given the same text.
                geoLoc.append(place.latitude).append(",").append(place.longitude)
                if (!jsonObject.has(geoLoc.toString().trim { it <= ' ' })) {
                    val placeJson = JSONObject(
                        Gson().toJson(place)
                    )
                    Logger.log("fatal Save Place:\n$placeJson")
                    jsonObject.put(
                        geoLoc.toString().trim { it <= ' ' }, placeJson
                    )
                    PrefsStore.putString(PREF_GEO_PLACES, jsonObject.toString())
                }
            } catch (e: Exception) {
                Logger.log(" fatal $e")
            }
        }
    }
}
