package com.calveto.library.wheelers.ui.reader.search

import com.calveto.library.wheelers.data.model.SearchResult

/**
 * Maps an item index to the key of the search result at that index.
 */
internal class SearchResultsKey (
    val key: (item: Any) -> Any,
    val items: List<SearchResult>
): (Int) -> Any? {

    /**
     * Returns the key of the search result at [index].
     */
    private fun getKey(index: Int): Any? = key.invoke(items[index])

    /**
     * Throws IndexOutOfBoundsException when p1 is outside items; otherwise returns that item's
     * key.
     */
    override operator fun invoke(p1: Int) = getKey(p1)
}
