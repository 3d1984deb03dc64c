/*
 * Renders one bookshelf row for a list index, pairing the book with a select callback that checks
 * connectivity before the book is opened.
 */
package com.calveto.android.presentation.home

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import com.calveto.android.domain.Book
import com.calveto.android.domain.Library
import com.calveto.android.ext.ConnectionState

internal class BookShelfItemContent(
    private val items: List<Book>,
    private val connectionState: State<ConnectionState>,
    private val onBookSelected: (Library, Book) -> Unit,
    private val showOfflineDialog: MutableState<Boolean>
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, i: Int) {
        // An index outside items throws.
        val book = items[i]
        // remember is keyed on connectionState and onBookSelected, so the bound selectBook
        // reference is kept across recompositions until one of those changes.
        val action = remember(connectionState, onBookSelected) {
            BookSelectAction(onBookSelected, connectionState, showOfflineDialog)::selectBook
        }

        BookShelfItem(book, action)
    }
}
