/*
 * A closed set of network connection kinds, with Unavailable meaning no connection.
 */
package com.calveto.android.ext

sealed class ConnectionState {
    data object Wifi : ConnectionState()
    data object Ethernet : ConnectionState()
    data object Mobile : ConnectionState()
    data object Unavailable : ConnectionState()
}
