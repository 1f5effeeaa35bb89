/*
 * Sends three kinds of weather request for a coordinate and passes the raw response text to the
 * callback under a TaskType for each kind. Each request is tagged GET_WEATHER_DATA plus its
 * TaskType, so the kinds can be cancelled separately. A reply counts as valid only when it is
 * non-empty and contains timezone plus a second marker. Otherwise, or when the request fails,
 * onError receives -101.
 */
package weather.request

import com.weather.radar_maps.accurate.chanel.network.TaskType

class WeatherRequest {

    /**
     * The three types are fixed by init; only the two-argument constructor changes weatherType,
     * which also changes the current-weather request tag.
     */
    private var weatherType: TaskType
    private var monthlyType: TaskType
    private var hourlyType: TaskType

    private val callback: WeatherCallback?
    private var result = ""

    /**
     * With no primary constructor, this block runs before the body of either secondary
     * constructor, so a taskType passed to the two-argument constructor overrides the default
     * WEATHER_REQUEST.
     */
    init {
        this.weatherType = TaskType.WEATHER_REQUEST
        this.monthlyType = TaskType.WEATHER_30DAY_REQUEST
        this.hourlyType = TaskType.WEATHER_REQUEST_HOURLY
    }

    constructor(callback: WeatherCallback?) {
        this.callback = callback
    }

    constructor(taskType: TaskType, callback: WeatherCallback?) {
        this.weatherType = taskType
        this.callback = callback
    }


    fun requestWeather(lat : Double, lon : Double) {
        RequestBuilder().sendRequest(
            WeatherUrls.buildCurrentWeatherUrl(lat, lon), "GET_WEATHER_DATA" + weatherType, true,
            object : ResponseCallback {
                override fun onResponse(success: Boolean, response: Any?) {
                    if (success) {
                        val data = response.toString()
                        // The markers are plain substring checks and the text is never parsed. A
                        // body like {"timezone":1} without hourly fails with -101 and empty
                        // params.
                        if (data.isNotEmpty()
                            && data.contains("timezone")
                            && data.contains("hourly")
                        ) {
                            callback?.onSuccess(
                                weatherType,
                                data,
                                result
                            )
                        } else {
                            callback?.onError(weatherType, -101, "")
                        }
                    }else {
                        callback?.onError(
                            weatherType,
                            -101,
                            ""
                        )
                    }
                }
            })
    }

    fun request30DayWeather(lat : Double, lon : Double) {
        RequestBuilder().sendRequest(
            WeatherUrls.buildForecastUrl(lat, lon), "GET_WEATHER_DATA" + monthlyType, true,
            object : ResponseCallback {
                override fun onResponse(success: Boolean, response: Any?) {
                    if (success) {
                        val data = response.toString()
                        if (data.isNotEmpty()
                            && data.contains("timezone")
                            && data.contains("offset")
                        ) {
                            // Success params join the coordinates with an underscore: lat 10.5 and
                            // lon 20.0 give 10.5_20.0. This method checks for offset rather than
                            // hourly.
                            callback?.onSuccess(
                                monthlyType,
                                data,
                                "${lat}_${lon}"
                            )
                        } else {
                            callback?.onError(monthlyType, -101, "")
                        }
                    } else {
                        callback?.onError(
                            monthlyType,
                            -101,
                            ""
                        )
                    }
                }
            }
        )
    }

    fun requestHourlyWeather(lat : Double, lon : Double, time : Long) {
        RequestBuilder().sendRequest(
            WeatherUrls.buildHourlyForecastUrl(lat, lon, time),
            "GET_WEATHER_DATA" + hourlyType, true,
            object : ResponseCallback {
                override fun onResponse(success: Boolean, response: Any?) {
                    if (success) {
                        val data = response.toString()
                        if (data.isNotEmpty()
                            && data.contains("timezone")
                            && data.contains("hourly")
                        ) {
                            // Params add the time as a third part: 10.5, 20.0 and 1000 give
                            // 10.5_20.0_1000. Unlike the other methods, onError receives the same
                            // string.
                            callback?.onSuccess(
                                hourlyType,
                                data,
                                "${lat}_${lon}_${time}"
                            )
                            // The early return keeps a valid reply from also reaching onError
                            // below, which handles both failed requests and replies that fail the
                            // checks.
                            return
                        }
                    }
                    callback?.onError(
                        hourlyType,
                        -101,
                        "${lat}_${lon}_${time}"
                    )
                }
            }
        )
    }

    // Params string handed to the callback on a successful current-weather response
    fun updateResult(result: String) {
        this.result = result
    }

}
