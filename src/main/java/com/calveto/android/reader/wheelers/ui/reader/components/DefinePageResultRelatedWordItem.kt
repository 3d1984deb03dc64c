/*
 * Renders the related word at a given lazy-list index with DefineRelatedWordsItem, handing it the
 * content color and a DefinePageResultAction built around onAction.
 */
package com.calveto.android.reader.wheelers.ui.reader.components

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color

import com.calveto.android.reader.wheelers.data.model.webinterface.RelatedWord

class DefinePageResultRelatedWordItem(
	private val items: List<RelatedWord>,
	private val contentColor: Color,
	private val onAction: (SearchDefineAction) -> Unit,
) : @Composable
(LazyItemScope, Int) -> Unit {
	
	// Because remember is keyed on onAction, the same DefinePageResultAction instance is kept
	// across recompositions until a different callback is passed in.
	@Composable
	override fun invoke(scope: LazyItemScope, index: Int) {
		(items[index]).let { item ->
			DefineRelatedWordsItem(item, contentColor, remember(onAction) { DefinePageResultAction(onAction = onAction) })
		}
	}
}
