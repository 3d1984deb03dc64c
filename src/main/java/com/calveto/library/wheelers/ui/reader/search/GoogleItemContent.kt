/*
 * Wraps `showGoogleItem` as a lazy-list row for one define result. It passes the result's word and
 * the header color, and turns a tap into a `ShowGoogle` action.
 */
package com.calveto.library.wheelers.ui.reader.search

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.calveto.library.wheelers.data.model.DefineResult

internal class GoogleItemContent(
    private val result: DefineResult,
    private val contentHeaderColor: Color,
    private val onAction: (SearchDefineAction) -> Unit
) {
    @Composable
    fun content(item: LazyItemScope) {
        // Only the action object goes to `onAction`. The word is handed to `showGoogleItem` alone.
        showGoogleItem(result.word, contentHeaderColor) { onAction(SearchDefineAction.ShowGoogle) }
    }
}
