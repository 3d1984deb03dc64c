/*
 * After a short pause, empties the quick-search results and moves the selected result index back
 * to the first entry.
 */
package com.calveto.android.reader.wheelers.ui.reader

import androidx.compose.runtime.MutableState

import com.calveto.android.reader.wheelers.data.model.webinterface.SearchResult

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

internal class QuickSearchClearer(
    private val searchResults: MutableState<List<SearchResult>>,
    private val activity: EPFReaderActivity
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(coroutineScope: CoroutineScope) {
        // The results stay on screen for 300 ms first. If the coroutine is cancelled during this
        // wait, nothing is cleared.
        delay(300L)
        searchResults.value = listOf()
        activity.searchResultIndex.value = 0
    }
}
