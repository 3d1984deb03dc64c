/*
 * Feeds the activity's connectivity states into a ConnectionStateCollector until the calling
 * coroutine is cancelled.
 */
package com.calveto.android.reader.wheelers.ui.reader

import com.calveto.android.ext.observeConnectivityAsFlow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

internal class ConnectivityCollectionJob(private val activity: EPFReaderActivity) {

    suspend operator fun invoke(coroutineScope: CoroutineScope) {
        // collectLatest cancels an unfinished update once a newer state arrives.
        activity.observeConnectivityAsFlow().collectLatest(ConnectionStateCollector(activity)::emit)
    }
}
