/*
 * Adapts `showPronunciationItem` to a lazy-list row for one define result. It passes the enabled
 * flag, the pronunciation, the word and the header color, and reports a tap as an action.
 */
package com.calveto.library.wheelers.ui.reader.search

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.calveto.library.wheelers.data.model.DefineResult

internal class PronunciationItemContent(
    private val pronunciationEnabled: Boolean,
    private val result: DefineResult,
    private val contentHeaderColor: Color,
    private val onAction: (SearchDefineAction) -> Unit
) {
    @Composable
    fun content(item: LazyItemScope) {
        // The enabled flag is passed through unchanged. This class does not check it before
        // sending `PlayPronunciation`.
        showPronunciationItem(pronunciationEnabled, result.pronunciation, result.word,
            contentHeaderColor) { onAction(SearchDefineAction.PlayPronunciation) }
    }
}
