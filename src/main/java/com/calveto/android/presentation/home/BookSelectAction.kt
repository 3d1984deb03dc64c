/*
 * Decides whether a tapped book opens: selectBook either raises the shared offline-dialog flag or
 * forwards the library and book to the supplied callback.
 */
package com.calveto.android.presentation.home

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.calveto.android.domain.Book
import com.calveto.android.domain.Library
import com.calveto.android.ext.ConnectionState
import com.calveto.android.ext.isUnavailable

internal class BookSelectAction(
    private val onBookSelected: (Library, Book) -> Unit,
    private val connectionState: State<ConnectionState>,
    private val showOfflineDialog: MutableState<Boolean>
) {
    /**
     * Passing ignoreConfirm as true skips the connectivity check, so the callback runs even while
     * offline.
     */
    fun selectBook(library: Library, ebook: Book, ignoreConfirm: Boolean) {
        // Without a connection the offline dialog is shown instead of opening the book
        if (!ignoreConfirm && connectionState.value.isUnavailable) {
            showOfflineDialog.value = true
            return
        }

        onBookSelected(library, ebook)
    }
}
