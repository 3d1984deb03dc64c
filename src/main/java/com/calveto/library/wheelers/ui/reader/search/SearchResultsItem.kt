/*
 * Adapts a search result list into an item-content callback for a lazy list, rendering the result
 * at the given index with the searched term and click handler.
 */
package com.calveto.library.wheelers.ui.reader.search

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.calveto.library.wheelers.data.model.SearchResult

internal class SearchResultsItem(
    private val items: List<SearchResult>,
    private val searchedTerm: String,
    private val onSearchResultClick: (SearchResult) -> Unit
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        searchResultItem(searchedTerm, items[index], onSearchResultClick)
    }
}
