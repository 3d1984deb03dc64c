/*
 * Renders the related-word row at a given lazy-list index through showRelatedWordsItem, passing
 * along the content color and a word callback.
 */
package com.calveto.library.wheelers.ui.reader.search

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.calveto.library.wheelers.data.model.RelatedWord

class RelatedWordItemRenderer(private val items: List<RelatedWord>, private val contentColor: Long, private val onAction: (String) -> Unit) : (@Composable LazyItemScope.(Int) -> Unit) {
    @Composable
    fun renderItem(scope: LazyItemScope, index: Int) {
        val item = items[index]
        // Keying remember on onAction keeps the same wrapper across recompositions until a
        // different onAction arrives.
        val onWordAction = remember(onAction) { { word: String -> onAction(word) } }
        showRelatedWordsItem(item, contentColor, onWordAction)
    }

    @Override
    @Composable
    override fun invoke(p0: LazyItemScope, p1: Int) {
        renderItem(p0, p1)
    }
}
