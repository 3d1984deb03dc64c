/*
 * Builds one lazy-list item by handing the header color, a translation string and the
 * TranslateLanguagesResult to DefineTranslationItem. Its trailing callback receives a value it,
 * which is sent to onAction as SearchDefineAction.Translate together with the word of the given
 * DefineResult.
 */
package com.calveto.android.reader.wheelers.ui.reader.components

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.calveto.android.reader.wheelers.data.model.webinterface.DefineResult
import com.calveto.android.reader.wheelers.data.model.webinterface.TranslateLanguagesResult

private class TranslationItemContent(
    private val contentHeaderColor: Color,
    private val translationResult: String,
    private val translationLanguages: TranslateLanguagesResult,
    private val onAction: (SearchDefineAction) -> Unit,
    private val result: DefineResult
) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(p1: LazyItemScope) {
        // Arguments are passed by position, so their order must match DefineTranslationItem's
        // parameter list.
        DefineTranslationItem(
            contentHeaderColor,
            translationResult,
            translationLanguages
        ) {
            onAction.invoke(
                SearchDefineAction.Translate(
                    result.word,
                    it
                )
            )
        }
    }
}
