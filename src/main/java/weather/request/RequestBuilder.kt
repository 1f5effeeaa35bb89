package weather.request

import com.android.volley.DefaultRetryPolicy
import com.android.volley.Request
import com.android.volley.toolbox.StringRequest
import com.weather.radar_maps.accurate.chanel.network.TaskType

/**
 * Sends one GET request through the shared Volley queue under the given tag (so cancelAll(tag)
 * stops it). The body, or the error on failure, comes back on the main thread.
 */
class RequestBuilder {

    /**
     * success is true with the response body, or false with the VolleyError.
     */
    fun sendRequest(url: String, taskType: String, enableRetries: Boolean, callback: ResponseCallback) {
        val request = StringRequest(
            Request.Method.GET, url,
            { body -> callback.onResponse(true, body) },
            { error -> callback.onResponse(false, error) }
        )
        request.setRetryPolicy(
            DefaultRetryPolicy(
                DefaultRetryPolicy.DEFAULT_TIMEOUT_MS,
                if (enableRetries) DefaultRetryPolicy.DEFAULT_MAX_RETRIES else 0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
            )
        )
        VolleyQueue.addToQueue(request, taskType)
    }

    /**
     * The body goes to onSuccess, a failure to onError with code -101; both carry params back.
     */
    fun sendRequest(
        url: String, taskType: String, enableRetries: Boolean, callback: WeatherCallback,
        type: TaskType, params: String = ""
    ) {
        sendRequest(url, taskType, enableRetries, object : ResponseCallback {
            override fun onResponse(success: Boolean, response: Any?) {
                if (success) callback.onSuccess(type, response.toString(), params)
                else callback.onError(type, -101, params)
            }
        })
    }
}
