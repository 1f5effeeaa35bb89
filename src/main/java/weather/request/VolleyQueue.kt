/*
 * Holds one Volley request queue, created from the application context on first use, and tags
 * requests so they can be cancelled in groups.
 */
package weather.request

import alvirix.module.common.CommApplication
import android.text.TextUtils
import com.android.volley.Request
import com.android.volley.RequestQueue
import com.android.volley.toolbox.Volley

object VolleyQueue {
    private var queue: RequestQueue? = null

    val requestQueue: RequestQueue
        get() {
            if (queue == null) {
                queue = Volley.newRequestQueue(CommApplication.getAppContext())
            }
            return queue!!
        }

    fun <T> addToQueue(request: Request<T>, tag: String?) {
        // A null or empty tag falls back to RequestQueue, so untagged requests share one
        // cancellable group.
        request.setTag(if (TextUtils.isEmpty(tag)) "RequestQueue" else tag)
        requestQueue.add(request)
    }
}
