/*
 * Renders one lazy-list item for a DefineResult: its word and the header color go to
 * DefineGoogleItem, whose trailing callback passes that same word to onShowGoogleDefine. The
 * LazyItemScope argument is ignored.
 */
package com.calveto.android.reader.wheelers.ui.reader.components

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.calveto.android.reader.wheelers.data.model.webinterface.DefineResult

private class GoogleItemContent(
    private val result: DefineResult,
    private val contentHeaderColor: Color,
    private val onShowGoogleDefine: (String) -> Unit,
) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(p1: LazyItemScope) {
        DefineGoogleItem(result.word, contentHeaderColor) {
            onShowGoogleDefine.invoke(result.word)
        }
    }
}
