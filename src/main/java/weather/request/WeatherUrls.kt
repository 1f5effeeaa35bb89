/*
 * Builds request URLs by appending a query string to a base address read from FeatureFlags. Most
 * builders put a version, a type number, the app id and a nested request address holding the
 * coordinates into one query. They pass that query through StringCodec.encode and trim characters
 * at or below space from both ends. buildIpFindUrl alone appends its key unencoded, and
 * buildAddressGeocodeUrl url-encodes the address before the whole query is encoded.
 */
package weather.request

import alvirix.module.common.utils.Logger
import com.weather.radar_maps.accurate.chanel.utils.StringCodec
import config.FeatureFlags

object WeatherUrls {

    /**
     * Coordinates go in through Double.toString, so 40.7 and -74.0 become 40.7,-74.0 in the nested
     * path.
     */
    fun buildForecastUrl(lat: Double, lon: Double): String {
        return StringBuilder()
            .append(FeatureFlags.getString("API_WEATHER"))
            .append(StringCodec.encode("version=1&type=10&app_id=com.weather.radar_maps.accurate.chanel&request=https://api.forecast.io/forecast/TOH_KEY/$lat,$lon?lang=en"))
            .toString().trim { it <= ' ' }
    }

    fun buildGeocodeUrl(lat: Double, lon: Double): String {
        return StringBuilder()
            .append(FeatureFlags.getString("API_WEATHER"))
            .append(StringCodec.encode("version=1&type=4&app_id=com.weather.radar_maps.accurate.chanel&request=https://maps.googleapis.com/maps/api/geocode/json?latlng=$lat,$lon&key=TOH_KEY"))
            .toString().trim { it <= ' ' }
    }

    /**
     * The key is appended as is, with no encoding or trimming, so an empty key yields just the
     * API_IP_FIND base.
     */
    fun buildIpFindUrl(apiKey : String): String {
        return FeatureFlags.getString("API_IP_FIND") + apiKey
    }

    /**
     * The nested request is the API_IP_FIND base followed by TOH_KEY, and the combined query is
     * encoded once.
     */
    fun buildIpLookupUrl(): String {
        val params = ("&request=" + FeatureFlags.getString("API_IP_FIND") + "TOH_KEY")
        return StringBuilder()
            .append(FeatureFlags.getString("API_WEATHER"))
            .append(StringCodec.encode("version=1&type=1&app_id=com.weather.radar_maps.accurate.chanel$params"))
            .toString().trim { it <= ' ' }
    }

    /**
     * tz takes the current time in milliseconds, so two calls made a moment apart build different
     * URLs.
     */
    fun buildAqiUrl(lat: Double, lon: Double): String {
        return StringBuilder()
            .append(FeatureFlags.getString("API_AQI"))
            .append(StringCodec.encode("type=8&geo=1/$lat/$lon/800.0gps&lang=en&package=Asia&appv=132&appn=3.5&tz=${System.currentTimeMillis()}&metrics=1080,2027,3.375&wifi&devid=xxx"))
            .toString().trim { it <= ' ' }
    }

    /**
     * Same fixed parameters as buildAqiUrl, but a city code replaces the coordinates and tz again
     * changes on every call.
     */
    fun buildCityAqiUrl(cityCode: String): String {
        return StringBuilder()
            .append(FeatureFlags.getString("API_AQI"))
            .append(StringCodec.encode("type=9&citycode=$cityCode&versionapi=11&cityid=r&lang=en&package=Asia&appv=132&appn=3.5&tz=${System.currentTimeMillis()}&metrics=1080,2027,3.375&wifi&devid=xxx"))
            .toString().trim { it <= ' ' }
    }


    /**
     * Same query as buildCurrentWeatherUrl but with type=9 and the time added as a third
     * comma-separated part, for example 10.0,20.0,1000.
     */
    fun buildHourlyForecastUrl(latitude: Double, longitude: Double, time: Long): String {
        val param = StringBuilder()
            .append(
                "version=1&"
            ).append("type=9")
            .append(
                "&app_id="
            ).append("com.weather.radar_maps.accurate.chanel")
            .append(
                "&request=https://api.forecast.io/forecast/TOH_KEY/"
            ).append(latitude)
            .append(",")
            .append(longitude)
            .append(",")
            .append(time)
            .append(
                "?lang=en"
            )
        val url = StringBuilder()
            .append(FeatureFlags.getString("API_WEATHER"))
            .append(StringCodec.encode(param.toString()))

        // Both the unencoded query and the final URL are written to the log.
        Logger.log(
            "param: $param"
        )
        Logger.log("URL: $url")

        return url.toString().trim { it <= ' ' }
    }


    fun buildCurrentWeatherUrl(latitude: Double, longitude: Double): String {
        val param = StringBuilder()
            .append(
                "version=1&"
            ).append("type=8")
            .append(
                "&app_id="
            ).append("com.weather.radar_maps.accurate.chanel")
            .append(
                "&request=https://api.forecast.io/forecast/TOH_KEY/"
            ).append(latitude)
            .append(",")
            .append(longitude)
            .append(
                "?lang=en"
            )
        val url = StringBuilder()
            .append(FeatureFlags.getString("API_WEATHER"))
            .append(StringCodec.encode(param.toString()))

        Logger.log(
            "param: $param"
        )
        Logger.log("URL: $url")

        return url.toString().trim { it <= ' ' }
    }

    fun buildAddressGeocodeUrl(address: String): String {
        // The local value shadows the parameter, so the query receives the url-encoded address,
        // which StringCodec.encode then encodes again along with the rest.
        val address = StringCodec.urlEncode(address)
        return StringBuilder()
            .append(FeatureFlags.getString("API_WEATHER"))
            .append(StringCodec.encode("version=1&type=4&app_id=com.weather.radar_maps.accurate.chanel&request=https://maps.googleapis.com/maps/api/geocode/json?address=$address&key=TOH_KEY"))
            .toString().trim { it <= ' ' }
    }
}
