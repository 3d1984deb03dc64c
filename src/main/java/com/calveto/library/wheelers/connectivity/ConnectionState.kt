/*
 * Two-state connectivity value; being sealed, a when over Available and Unavailable is exhaustive.
 */
package com.calveto.library.wheelers.connectivity

sealed class ConnectionState {
    object Available : ConnectionState()
    object Unavailable : ConnectionState()
}
