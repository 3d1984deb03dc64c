/*
 * Reports whether the device has internet connectivity, both as one-off reads and as a Flow or
 * Compose State. observeConnectivityAsFlow registers a NetworkCallback for networks with the
 * INTERNET capability, emits the current state from a scan of all networks, and unregisters when
 * the flow closes. connectivityState wraps that flow in produceState, starting from a synchronous
 * read so the first frame has a value. The callback from createNetworkCallback tracks the networks
 * it has seen, so Unavailable is sent only when the last tracked one is lost.
 */
package com.calveto.library.wheelers.connectivity

import android.content.Context
import android.net.ConnectivityManager
import android.net.ConnectivityManager.NetworkCallback
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.produceState
import androidx.compose.ui.platform.LocalContext
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.callbackFlow

@Composable
fun connectivityState(): State<ConnectionState> {
    val context = LocalContext.current

    // Create an observer that triggers recompositions
    // when the system connectivity status changes.
    // Update state before launching the flow collector
    // to handle the case where the state changed between the
    // initial state assignment and collection.
    return produceState(initialValue = context.currentConnectivityState) {
        // Collection runs in produceState's coroutine; leaving composition cancels it, which
        // closes the flow and unregisters the callback.
        context.observeConnectivityAsFlow().collect { value = it }
    }
}

val Context.currentConnectivityState: ConnectionState
    get() {
        val connectivityManager =
            getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

        return getCurrentConnectivityState(connectivityManager)
    }

val Context.currentWifiState: ConnectionState
    get() {
        val connectivityManager =
            getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

        return getWifiState(connectivityManager)
    }

private fun getCurrentConnectivityState(connectivityManager: ConnectivityManager): ConnectionState {
    // The result is Available if any network has the INTERNET capability; an empty list leaves it
    // Unavailable.
    val networks = connectivityManager.allNetworks

    var connectionState: ConnectionState = ConnectionState.Unavailable

    for (network in networks) {
        val networkCapabilities = connectivityManager.getNetworkCapabilities(network)
        if (networkCapabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true) {
            connectionState = ConnectionState.Available
        }
    }

    return connectionState
}

fun getWifiState(connectivityManager: ConnectivityManager): ConnectionState {
    // Looks only at the default network; with none, or a non-Wi-Fi one, the result is Unavailable.
    val connectivity = connectivityManager.activeNetworkInfo
    return if (connectivity != null && connectivity.type == ConnectivityManager.TYPE_WIFI)
        ConnectionState.Available
    else
        ConnectionState.Unavailable
}

fun ConnectionState.isAvailable(): Boolean {
    return this is ConnectionState.Available
}

fun ConnectionState.isUnavailable(): Boolean {
    return this is ConnectionState.Unavailable
}

fun Context.observeConnectivityAsFlow() = callbackFlow {
    val connectivityManager =
        getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    val callback = createNetworkCallback { connectionState ->
        trySend(connectionState)
    }

    val networkRequest = NetworkRequest.Builder()
        .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        .build()

    connectivityManager.registerNetworkCallback(networkRequest, callback)

    // Set current state
    val currentState = getCurrentConnectivityState(connectivityManager)
    trySend(currentState)

    // Remove callback when not used
    awaitClose {
        // Remove listeners
        connectivityManager.unregisterNetworkCallback(callback)
    }
}

// Network Callback with different methods we will override
// and previous connection status to handle this logic
fun createNetworkCallback(callback: (connectionState: ConnectionState) -> Unit): NetworkCallback {
    return object : NetworkCallback() {
        private val networks = ArrayList<Network>()

        override fun onAvailable(network: Network) {
            networks.add(network)

            callback(ConnectionState.Available)
        }

        override fun onLost(network: Network) {
            networks.remove(network)

            // Example: with two networks up, losing one leaves one tracked and sends nothing;
            // losing the second sends Unavailable.
            if (networks.isEmpty()) {
                callback(ConnectionState.Unavailable)
            }
        }
    }
}
