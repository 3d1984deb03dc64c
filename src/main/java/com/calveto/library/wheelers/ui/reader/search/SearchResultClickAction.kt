/*
 * Click handler bound to one search result; calling it passes that result to the given callback.
 */
package com.calveto.library.wheelers.ui.reader.search

import com.calveto.library.wheelers.data.model.SearchResult

internal class SearchResultClickAction(private val onSearchResultClick: (SearchResult) -> Unit, private val searchResult: SearchResult) : () -> Unit {
    @Override
    override fun invoke() {
        onSearchResultClick.invoke(searchResult)
    }
}
