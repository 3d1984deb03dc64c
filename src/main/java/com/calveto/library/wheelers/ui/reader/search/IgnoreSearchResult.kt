/*
 * Search-result callback that discards its argument and does nothing.
 */
package com.calveto.library.wheelers.ui.reader.search

import com.calveto.library.wheelers.data.model.SearchResult

internal object IgnoreSearchResult : (SearchResult) -> Unit {
    @Override
    override fun invoke(result: SearchResult) {
    }
}
