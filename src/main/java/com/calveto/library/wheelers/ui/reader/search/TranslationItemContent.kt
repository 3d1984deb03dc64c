/*
 * Adapts `showTranslationItem` to a lazy-list row. It gives that function the header color, the
 * translated text and the `TranslateLanguagesResult`, and routes its callback into a `Translate`
 * action.
 */
package com.calveto.library.wheelers.ui.reader.search

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.calveto.library.wheelers.data.model.TranslateLanguagesResult

internal class TranslationItemContent(
    private val contentHeaderColor: Color,
    private val translationResult: String,
    private val translationLanguages: TranslateLanguagesResult,
    private val onAction: (SearchDefineAction) -> Unit
) {
    @Composable
    fun content(item: LazyItemScope) {
        // The callback's argument is forwarded unchanged inside `SearchDefineAction.Translate`.
        // The composable can therefore raise the action without seeing `onAction`.
        showTranslationItem(
            contentHeaderColor, translationResult,
            translationLanguages
        ) { onAction(SearchDefineAction.Translate(it)) }
    }
}
