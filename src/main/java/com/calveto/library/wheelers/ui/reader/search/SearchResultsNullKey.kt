package com.calveto.library.wheelers.ui.reader.search

/**
 * Returns null for every search result item.
 */
internal object SearchResultsNullKey: (Any) -> Any? {
    /**
     * The argument is ignored, so every item gets the same null result.
     */
    override operator fun invoke(p1: Any): Any? = null
}
