/*
 * Renders one entry of a lazy list by index: the item at that position pairs a string with a list
 * of definitions, and both go to DefineDefinitionsItem with the shared content color.
 */
package com.calveto.android.reader.wheelers.ui.reader.components

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.calveto.android.reader.wheelers.data.model.webinterface.Definition

class DefinePageResultDefinitionItem(
	private val items: List<Pair<String, List<Definition>>>,
	private val contentColor: Color
) : @Composable
(LazyItemScope, Int) -> Unit {
	
	// The item is read with items[index], so an index outside 0 until items.size throws
	// IndexOutOfBoundsException.
	@Composable
	override fun invoke(scope: LazyItemScope, index: Int) {
		(items[index]).let { item ->
			DefineDefinitionsItem(item.first, item.second, contentColor)
		}
	}
}
