package com.calveto.library.wheelers.ui.reader.search

import com.calveto.library.wheelers.data.model.SearchResult

/**
 * Maps an item index to the content type of the search result at that index.
 */
internal class SearchResultsContentType
    (
    val contentType: (Any) -> Any?,
    val items: List<SearchResult>
): (Int) -> Any? {

    /**
     * Returns the content type of the search result at [index].
     */
    private fun getContentType(index: Int): Any? = contentType.invoke(items[index])

    // Throws IndexOutOfBoundsException when p1 is outside items; otherwise returns that item's
    // content type.
    override operator fun invoke(p1: Int) = getContentType(p1)
}
