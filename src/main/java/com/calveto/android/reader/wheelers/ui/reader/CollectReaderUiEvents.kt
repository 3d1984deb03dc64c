/*
 * Handles view model UI events. For either event it first clears the web view, then shows the
 * no-internet finish dialog or the error dialog for the event's type.
 */
package com.calveto.android.reader.wheelers.ui.reader

import com.calveto.android.reader.core.ReaderUiEvent

internal suspend fun EPFReaderFragment.collectReaderUiEvents() {
    readerViewModel.uiEvent.collect { event ->
        when (event) {
            ReaderUiEvent.ShowNoInternetDialogFinish -> {
                clearWebView()
                showNoInternetDialogFinish()
            }

            is ReaderUiEvent.ReaderInfoError -> {
                clearWebView()
                showReaderErrorDialog(event.getType())
            }
        }
    }
}
