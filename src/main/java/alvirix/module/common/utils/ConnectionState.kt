/*
 * Turns the default-network callbacks of ConnectivityManager into ConnectionState values. A change
 * of capabilities maps to CONNECTED or SLOW by downstream bandwidth, and a loss maps to
 * DISCONNECTED. Each result is posted to the main looper, because the callbacks arrive off the
 * main thread. A lifecycle observer unregisters the callback when the activity is destroyed.
 */
package alvirix.module.common.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.os.Handler
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

enum class ConnectionState { CONNECTED, SLOW, DISCONNECTED }

/** Below this downstream bandwidth a connection counts as slow. */
private const val SLOW_BANDWIDTH_KBPS = 150

/**
 * Reports the state of the default network to onChange on the main thread, each time it changes,
 * until the activity is destroyed.
 */
fun observeConnectionState(activity: ComponentActivity, onChange: (ConnectionState) -> Unit) {
    val connectivityManager =
        activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    val mainHandler = Handler(Looper.getMainLooper())
    val callback = object : ConnectivityManager.NetworkCallback() {
        override fun onCapabilitiesChanged(network: Network, capabilities: NetworkCapabilities) {
            // A bandwidth of 0 falls outside the range, so 0 gives CONNECTED, 100 gives SLOW and
            // 150 gives CONNECTED.
            val state = if (capabilities.linkDownstreamBandwidthKbps in 1 until SLOW_BANDWIDTH_KBPS)
                ConnectionState.SLOW else ConnectionState.CONNECTED
            mainHandler.post { onChange(state) }
        }

        override fun onLost(network: Network) {
            mainHandler.post { onChange(ConnectionState.DISCONNECTED) }
        }
    }
    connectivityManager.registerDefaultNetworkCallback(callback)
    activity.lifecycle.addObserver(object : DefaultLifecycleObserver {
        override fun onDestroy(owner: LifecycleOwner) {
            // After this call no new states are posted, though one that was already posted may
            // still reach onChange.
            connectivityManager.unregisterNetworkCallback(callback)
        }
    })
}
