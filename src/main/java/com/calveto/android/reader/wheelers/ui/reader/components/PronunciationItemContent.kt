/*
 * Builds one lazy-list item by passing a DefineResult's word and pronunciation, the header color
 * and the pronunciationEnabled flag to DefinePronunciationItem. Its trailing callback is reported
 * to onAction as SearchDefineAction.PlayPronunciation.
 */
package com.calveto.android.reader.wheelers.ui.reader.components

import androidx.compose.runtime.Composable
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.ui.graphics.Color
import com.calveto.android.reader.wheelers.data.model.webinterface.DefineResult

internal class PronunciationItemContent(
    private val pronunciationEnabled: Boolean,
    private val result: DefineResult,
    private val contentHeaderColor: Color,
    private val onAction: (SearchDefineAction) -> Unit
) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(p1: LazyItemScope) {
        DefinePronunciationItem(
            canPronounce = pronunciationEnabled,
            phonicsPronunciation = result.pronunciation,
            translatedWord = result.word,
            textColor = contentHeaderColor
        ) {
            // PlayPronunciation is sent without the word, so the handler has to find the word to
            // play by other means.
            onAction.invoke(SearchDefineAction.PlayPronunciation)
        }
    }
}
