/*
 * Converts BrowseViewModel state into Compose State values: a browse URL, and whether a facet or
 * filter is selected. Each helper gets the view model through hiltViewModel and wraps a check in
 * produceState. The produceState block runs again whenever one of its keys changes.
 */
package com.calveto.android.viewmodel

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.produceState
import androidx.hilt.navigation.compose.hiltViewModel

import com.calveto.android.domain.Facet
import com.calveto.android.domain.Filter
import com.calveto.android.domain.Library
import com.calveto.android.ext.UrlFilter.buildFilterUrl

import timber.log.Timber

@Composable
fun browseUrl(library: Library): State<String> {
    val browseViewModel: BrowseViewModel = hiltViewModel()
    val url by browseViewModel.getUrl()
    val urlEvent by browseViewModel.getUrlEvent()
    // The first argument is the initial state, taken from the delegated url. The keys url,
    // urlEvent and library restart the block. isInitial is true only when the current URL event is
    // a UrlReset.
    return produceState(url, url, urlEvent, library) {
        // Get the latest value of the viewModel every time anything changes
        val url = browseViewModel.getUrl().value.buildFilterUrl(
            isInitial = browseViewModel.getUrlEvent().value is UrlReset,
            keyword = browseViewModel.getKeyword().value,
            filterMap = browseViewModel.getSelectedFacets(),
            acceleratedReader = browseViewModel.getAcceleratedReader().value,
            library = library
        )
        Timber.tag("browseUrl").d("New URL: $url")
        value = url
    }
}

@Composable
fun Facet.hasFacet(): State<Boolean> {
    val browseViewModel: BrowseViewModel = hiltViewModel()
    val facet = this
    val isInFacet = browseViewModel.containsFacetValue(facet)
    val count = browseViewModel.getSelectedFacets().size
    // The synchronous check gives a value on the first frame. The block runs the check again when
    // that result or the number of selected facets changes.
    return produceState(isInFacet, count) {
        value = browseViewModel.containsFacetValue(facet)
    }
}

@Composable
fun Facet.isSelected(): State<Boolean> {
    val browseViewModel: BrowseViewModel = hiltViewModel()
    val facet = this
    val isSelected = browseViewModel.isFacetSelectedExact(facet)
    val count = browseViewModel.getSelectedFacets().size
    // This is the same pattern as hasFacet, but it uses the exact-match check instead of
    // containsFacetValue.
    return produceState(isSelected, count) {
        value = browseViewModel.isFacetSelectedExact(facet)
    }
}

@Composable
fun Filter.isSelected(): State<Boolean?> {
    val browseViewModel: BrowseViewModel = hiltViewModel()
    val filter = this
    val isSelected = browseViewModel.isFilterSelected(filter)
    val count = browseViewModel.getSelectedFacets().size
    return produceState(isSelected, count) {
        value = browseViewModel.isFilterSelected(filter)
    }
}
