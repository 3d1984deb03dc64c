/*
 * Records whether the network is available on the reader activity after each connectivity change,
 * then reapplies the activity's current state info if it has any.
 */
package com.calveto.android.reader.wheelers.ui.reader

import com.calveto.android.ext.ConnectionState
import com.calveto.android.ext.isAvailable
import kotlinx.coroutines.flow.FlowCollector

internal class ConnectionStateCollector(
    private val activity: EPFReaderActivity
) : FlowCollector<ConnectionState> {

    override suspend fun emit(value: ConnectionState) {
        activity.isNetworkConnected = value.isAvailable
        activity.getCurrentStateInfo()?.let { activity.onCurrentStateInfo(it) }
    }
}
