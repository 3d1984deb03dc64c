/*
 * Starts two coroutines that run for as long as the given scope. One copies connectivity into the
 * fragment's isNetworkConnected and rebuilds the options menu. The other turns web view taps into
 * page turns or a selection reset. With collectLatest, a newer value cancels the handling of an
 * older one.
 */
package com.calveto.android.reader.wheelers.ui.reader

import com.calveto.android.ext.isAvailable
import com.calveto.android.ext.observeConnectivityAsFlow
import com.calveto.android.reader.wheelers.data.model.webinterface.TapEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import timber.log.Timber

internal fun CoroutineScope.observeReaderState(fragment: EPFReaderFragment) {
    launch {
        // If the fragment has no context, nothing is collected and this coroutine ends at once.
        fragment.context?.observeConnectivityAsFlow()?.collectLatest {
            // update the menu to accommodate for connection status changes
            fragment.isNetworkConnected = it.isAvailable
            fragment.activity?.invalidateOptionsMenu()
        }
    }
    launch {
        fragment.readerViewModel.webViewTouchListener.collectLatest {
            Timber.tag("WebInterface").d("WebViewTouchListener event ${it?.name}")
            // NEXT and PREVIOUS turn pages only when readerActivity is non-null. Any other value,
            // including null, emits null to highlightTouchEvents.
            when (it) {
                TapEvent.NEXT -> fragment.readerActivity?.gotToNextPage()
                TapEvent.PREVIOUS -> fragment.readerActivity?.goToPreviousPage()
                //we clear the currently selected text
                else -> fragment.readerViewModel.highlightTouchEvents.emit(null)
            }
        }
    }
}
