package com.calveto.android.ext

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.produceState
import androidx.compose.ui.platform.LocalContext
import com.calveto.android.ext.ConnectionState.Ethernet
import com.calveto.android.ext.ConnectionState.Mobile
import com.calveto.android.ext.ConnectionState.Unavailable
import com.calveto.android.ext.ConnectionState.Wifi
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

/**
 * Creates a NetworkCallback for monitoring network connectivity changes.
 *
 * This function returns an instance of `ConnectivityManager.NetworkCallback` that
 * listens for changes in capabilities and loss of connectivity. It determines the type
 * of connection (WiFi, mobile data, Ethernet or none) and invokes the provided callback
 * with the updated [ConnectionState].
 *
 * Usage:
 * ```
 * val connectivityManager = applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
 * val networkCallback = networkCallbackFor { state ->
 *     when (state) {
 *         is ConnectionState.Wifi -> { /* handle wifi */ }
 *         is ConnectionState.Mobile -> { /* handle mobile data */ }
 *         is ConnectionState.Ethernet -> { /* handle ethernet */ }
 *         is ConnectionState.Unavailable -> { /* handle no connectivity */ }
 *     }
 * }
 * connectivityManager.registerDefaultNetworkCallback(networkCallback)
 * ```
 *
 * @param onStateChanged A callback function that will be invoked whenever the network connectivity state changes.
 *        The callback receives a [ConnectionState] which indicates the current status of the connection.
 * @return A NetworkCallback instance that can be registered with the ConnectivityManager.
 */
private fun networkCallbackFor(onStateChanged: (ConnectionState) -> Unit): ConnectivityManager.NetworkCallback = object : ConnectivityManager.NetworkCallback() {
    // Last known state of each network seen by this callback, so a loss can fall back to another.
    private val states = mutableMapOf<Network, ConnectionState>()

    // Nothing is emitted here because the transport is not known yet; the following
    // onCapabilitiesChanged call reports the actual state.
    override fun onAvailable(network: Network) {
        // Network is available, but we need to check capabilities to know the type
    }

    // This can fire many times for the same network, so collectors may receive the same state
    // repeatedly with no change in between.
    override fun onCapabilitiesChanged(network: Network, networkCapabilities: NetworkCapabilities) {
        // Order decides ties: a network that reports both Wi-Fi and cellular transports is
        // reported as Wifi, and cellular wins over Ethernet.
        val connectionState = when {
            networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> Wifi
            networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> Mobile
            networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> Ethernet
            else -> Unavailable
        }
        // This runs on the ConnectivityManager callback thread, not the caller's thread, so
        // onStateChanged must not touch UI directly.
        states[network] = connectionState
        onStateChanged(connectionState)
    }

    // A lost network falls back to another network that is still up, and maps to Unavailable only
    // when no other network remains.
    override fun onLost(network: Network) {
        states.remove(network)
        onStateChanged(states.values.firstOrNull() ?: Unavailable)
    }
}

/**
 * Determines the current connection state based on the [ConnectivityManager].
 *
 * This function checks the active network and its capabilities to determine
 * whether the connection is via WiFi, Ethernet, mobile data, or is unavailable.
 *
 * @param connectivityManager The [ConnectivityManager] instance used to query the network state.
 * @return A [ConnectionState] representing the current connectivity status.
 */
private fun getConnectionState(connectivityManager: ConnectivityManager): ConnectionState {
    // A missing active network and missing capabilities both collapse to Unavailable, so the
    // result is never null.
    return connectivityManager.activeNetwork?.let { activeNetwork ->
        val capabilities = connectivityManager.getNetworkCapabilities(activeNetwork)
        // getNetworkCapabilities returns null when the network has gone away between the two
        // calls.
        when (capabilities) {
            null -> Unavailable
            else -> when {
                // Same precedence as the callback (Wi-Fi, then cellular, then Ethernet), so the
                // initial snapshot and later updates classify a network the same way.
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> Wifi
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> Mobile
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> Ethernet
                else -> Unavailable
            }
        }
    } ?: Unavailable
}

/**
 * A Jetpack Compose utility function to observe and represent network connectivity state.
 *
 * This function provides a [State] that reflects the current network connectivity status
 * in a Compose-friendly manner. It leverages the [observeConnectivityAsFlow] extension
 * function on the [Context] to listen for connectivity changes and updates the state accordingly.
 *
 * This is particularly useful for UI components in Jetpack Compose that need to react to
 * network connectivity events, such as showing a "No Internet" message or enabling/disabling
 * certain features based on connectivity.
 *
 * Example usage in a Compose UI:
 * Should be setup in the top-level composable where exists access to context
 * (e.g. Activity) in order to `Live` get the network state(connectivity changes).
 *
 * ```kotlin
 * @Composable
 * fun MyScreen() {
 *     val connectivityState = connectivityState().value
 *
 *     Text(text = when (connectivityState) {
 *         ConnectionState.Wifi -> "Connected to Wi-Fi"
 *         ConnectionState.Mobile -> "Connected to Mobile Data"
 *         ConnectionState.Ethernet -> "Connected to Ethernet"
 *         ConnectionState.Unavailable -> "No Internet Connection"
 *     })
 *
 *     // The state will auto-update when network changes
 * }
 * ```
 *
 * @return A [State] object that holds the current [ConnectionState] and triggers recomposition when it changes.
 * @see observeConnectivityAsFlow To understand the underlying implementation of the Flow used for Callback
 * state emission.
 */
@Composable
fun connectivityState(): State<ConnectionState> {
    // Reading the context here keys the producer on it; a new context restarts collection and
    // re-registers the callback.
    val context = LocalContext.current
    // Read synchronously during composition so the first frame shows a real state instead of a
    // placeholder until the flow emits.
    val initialConnectionState = context.currentConnectivityState()

    // The collection is cancelled when this leaves composition, which closes the callbackFlow and
    // unregisters the callback.
    return produceState(initialValue = initialConnectionState, context) {
        context.observeConnectivityAsFlow().collect {
            // The flow also emits the current state right away, so the first value often equals
            // the initial value and causes no recomposition.
            value = it
        }
    }
}

/**
 * Provides access to the current network connectivity state.
 *
 * This function retrieves a [ConnectivityManager] instance from the context and uses it
 * to determine the current network status. It checks if the device is connected,
 * and if so, identifies the type of connection (Wi-Fi, cellular, or Ethernet).
 *
 * It returns one of the following states:
 * - `ConnectionState.Wifi`: If connected via Wi-Fi.
 * - `ConnectionState.Mobile`: If connected via cellular data.
 * - `ConnectionState.Ethernet`: If connected via Ethernet.
 * - `ConnectionState.Unavailable`: If not connected to any network.
 *
 * Example usage:
 * ```
 * val context = LocalContext.current
 * val connectionState = context.currentConnectivityState()
 * when (connectionState) {
 *     ConnectionState.Wifi -> { /* Handle Wi-Fi connection */ }
 *     ConnectionState.Mobile -> { /* Handle mobile data connection */ }
 *     ConnectionState.Ethernet -> { /* Handle Ethernet connection */ }
 *     ConnectionState.Unavailable -> { /* Handle no connection */ }
 * }
 * ```
 *
 * @return The current [ConnectionState] of the device.
 */
fun Context.currentConnectivityState(): ConnectionState {
    // Throws ClassCastException if the service is unavailable and null is returned.
    val connectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    return getConnectionState(connectivityManager)
}

/**
 * Checks if the current [ConnectionState] is considered "available".
 *
 * This extension property simplifies checking if a network connection exists,
 * whether it's a Wi-Fi, cellular, or Ethernet connection.
 *
 * Example usage:
 * ```
 * val connectionState = context.currentConnectivityState()
 * if (connectionState.isAvailable) {
 *     // Proceed with network operation
 * } else {
 *     // Show a "No Internet" message
 * }
 * ```
 *
 * @return `true` if the connection is Wi-Fi, Mobile, or Ethernet; `false` otherwise.
 */
val ConnectionState.isAvailable: Boolean
    get() = this is Wifi || this is Mobile || this is Ethernet

/**
 * Provides a simple way to check if the current [ConnectionState] represents an unavailable network connection.
 * This is a convenience extension to avoid writing a longer `is` check.
 *
 * @return `true` if the connection state is [Unavailable], `false` otherwise.
 */
val ConnectionState.isUnavailable
    get() = this is Unavailable

/**
 * An extension function on Context that converts the network connectivity state into a [Flow].
 *
 * This function observes network changes using a [ConnectivityManager.NetworkCallback] and
 * emits the updated [ConnectionState] through a cold [Flow]. This allows for easy observation
 * of connectivity changes in a reactive way.
 *
 * The function also emits the current connection state immediately upon collection, ensuring
 * that the state is always up-to-date.
 *
 * @return A [Flow] that emits [ConnectionState] updates.
 */
fun Context.observeConnectivityAsFlow(): Flow<ConnectionState> = callbackFlow {
    // Resolved inside the flow body, so each collector gets its own registration.
    val connectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    // trySend drops the value instead of suspending when the buffer is full, because the callback
    // cannot suspend.
    val callback = networkCallbackFor { state ->
        trySend(state)
    }

    // Only networks with the internet capability trigger the callback, but the snapshot below
    // reads the active network without this filter.
    val networkRequest = NetworkRequest.Builder()
        .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        .build()

    // Register the callback to listen for network changes
    connectivityManager.registerNetworkCallback(networkRequest, callback)

    // Immediately get the current state upon collection and send it
    val currentState = getConnectionState(connectivityManager)
    // Sent after registration so no change is missed between the snapshot and the first callback;
    // a callback may still arrive before this value.
    trySend(currentState)

    // Unregister the callback when the flow is closed to prevent memory leaks
    awaitClose {
        // Runs on cancellation or close; without it the callback stays registered after collection
        // stops.
        connectivityManager.unregisterNetworkCallback(callback)
    }
}
