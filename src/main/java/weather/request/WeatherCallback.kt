/*
 * Reports each outcome under its TaskType; params carries context such as coordinates.
 */
package weather.request

import com.weather.radar_maps.accurate.chanel.network.TaskType

interface WeatherCallback {
    fun onSuccess(taskType: TaskType, result: String, params: String)
    fun onError(taskType: TaskType, error: Int, params: String?)
}
