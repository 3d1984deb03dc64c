/*
 * Starts two coroutines in the given scope for a reader fragment: one follows connectivity and the
 * other turns tap events into page turns.
 */
package com.calveto.library.wheelers.ui.reader

import com.calveto.library.wheelers.connectivity.ConnectionState
import com.calveto.library.wheelers.connectivity.observeConnectivityAsFlow
import com.calveto.library.wheelers.ui.reader.bottommenu.webinterface.TapEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import timber.log.Timber

fun CoroutineScope.observeReaderState(
    fragment: EPFReaderFragment
) {
    launch {
        // Nothing is collected without an attached context; each connectivity change sets
        // pre-pagination to whether the network is available and rebuilds the options menu.
        fragment.context?.observeConnectivityAsFlow()?.collect {
            fragment.isPrePaginated = it is ConnectionState.Available
            fragment.requireActivity().invalidateOptionsMenu()
        }
    }
    launch {
        fragment.tapEvents.collect { event ->
            Timber.tag("WebInterface").a("WebViewTouchListener event ${event?.name}")
            // NEXT and PREVIOUS turn the page through the host activity if present; any other
            // event, including null, resets the tap state to null.
            when (event) {
                TapEvent.NEXT -> fragment.getHostActivity()?.showNextPage()
                TapEvent.PREVIOUS -> fragment.getHostActivity()?.showPreviousPage()
                else -> fragment.tapEventState.emit(null)
            }
        }
    }
}
