/*
 * Renders one lazy-list row per index by taking the string-and-list pair at that index and passing
 * both parts, with the content color, to showDefinitions.
 */
package com.calveto.library.wheelers.ui.reader.search

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

class DefinePageSectionItem(private val items: List<Pair<String, List<Any>>>, private val contentColor: Long) : (@Composable LazyItemScope.(Int) -> Unit) {
    @Composable
    fun renderItem(scope: LazyItemScope, index: Int) {
        // The index must lie within items, or the list lookup throws.
        val item = items[index]
        showDefinitions(item.first, item.second, contentColor)
    }

    @Override
    @Composable
    override fun invoke(p0: LazyItemScope, p1: Int) {
        renderItem(p0, p1)
    }
}
