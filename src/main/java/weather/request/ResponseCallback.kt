/*
 * Single callback carrying a request's success flag and raw response.
 */
package weather.request

interface ResponseCallback {
    fun onResponse(success: Boolean, response: Any?)
}
