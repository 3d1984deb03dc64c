/*
 * Holds the browse screen's search state: keyword, URL, accelerated-reader settings, selected
 * facets and the filter list fetched from the repository. getFilters reads query parameters from a
 * URL, asks the repository for filters, keeps only successful results, rebuilds the facet
 * selection from that same URL, and then publishes the list. toggleFacet, setAcceleratedReader and
 * submitKeyword post UrlUpdated. updateFromUrl loads the keyword and accelerated-reader values
 * from a URL and posts UrlReset. The UI observes Compose state objects and a StateFlow.
 */
package com.calveto.android.viewmodel

import android.net.Uri
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calveto.android.domain.AcceleratedReader
import com.calveto.android.domain.Facet
import com.calveto.android.domain.Filter
import com.calveto.android.ext.ResultWrapper
import com.calveto.android.ext.UrlFilter.collectQueryParams
import com.calveto.android.ext.UrlFilter.getQueryParam
import com.calveto.android.ext.UrlFilter.parseAcceleratedReader
import com.calveto.android.ext.flowApiCall
import com.calveto.android.model.repository.Repository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class BrowseViewModel @Inject constructor(private val repository: Repository) : ViewModel() {

	private val keyword = mutableStateOf<String?>(null)

	/**
	 * Keyed by the facet's filterParam, so each parameter holds at most one facet, and selecting
	 * another facet for the same parameter replaces the earlier one.
	 */
	private val selectedFacets = mutableStateMapOf<String, Facet>()
	private val url = mutableStateOf("")
	private val acceleratedReader = mutableStateOf<AcceleratedReader?>(null)
	private val filters = MutableStateFlow<List<Filter>>(emptyList())
	private val filterFlow = filters.asStateFlow()

	fun getFilters(url: String) {
		viewModelScope.launch {
			// Non-success results are dropped, so a failed call leaves the previous filters and
			// selections in place. Selections are rebuilt in onEach before filters.update, so
			// collectors of the filter flow already see selectedFacets that match the URL.
			flowApiCall {
				val age = url.getQueryParam("age")
				val scope = url.getQueryParam("scope")
				val category = url.getQueryParam("category")
				val format = url.getQueryParam("format")
				val language = url.getQueryParam("language")
				val categoryType = url.getQueryParam("categorytype")
				val arTerritoryCode = url.getQueryParam("arterritorycode")
				val arQuizNo = url.getQueryParam("arquizno")
				val arBookLevel = url.getQueryParam("arbooklevel")
				val arPoints = url.getQueryParam("arpoints")
				val arInterestLevel = url.getQueryParam("arinterestlevel")
				val searchKeyword = url.getQueryParam("keyword")
				val authorName = url.getQueryParam("authorname")
				val publisherName = url.getQueryParam("publishername")
				val seriesName = url.getQueryParam("seriesname")
				val compilationId = url.getQueryParam("compilationid")
				val fields = url.getQueryParam("fields")
				repository.getFilters(
					searchKeyword,
					age,
					scope,
					category,
					format,
					language,
					categoryType,
					arBookLevel,
					arPoints,
					arInterestLevel,
					arQuizNo,
					arTerritoryCode,
					authorName,
					seriesName,
					publisherName,
					compilationId,
					fields
				)
			}.filterIsInstance<ResultWrapper.Success<List<Filter>>>()
				.map { it.value }
				.onEach { selectFromUrl(url, it) }
				.collect { result -> filters.update { result } }
		}
	}

	/**
	 * Starts as UrlNoChange and holds only the latest event, so a new post overwrites one that has
	 * not been consumed.
	 */
	private val urlEvent = mutableStateOf<UrlChangeEvent>(UrlNoChange)

	// Selects the first facet in the tree whose value appears in the query, otherwise searches its sub-facets
	private fun markSelectedFacets(queryValues: List<String>, facet: Facet) {
		// Matching stops at the first matching node, so that node's sub-facets are never visited,
		// though its siblings still are. If two facets with the same filterParam match, the one
		// visited last stays selected.
		if (queryValues.contains(facet.value)) {
			selectedFacets[facet.filterParam] = facet
			return
		}
		facet.subFacet.forEach { child -> markSelectedFacets(queryValues, child) }
	}

	private fun postUrlEvent(event: UrlChangeEvent) {
		urlEvent.value = event
	}

	private fun selectFromUrl(url: String, filters: List<Filter>) {
		val uri = Uri.parse(url)
		// Cleared first so that selections absent from the new URL do not survive.
		selectedFacets.clear()
		val currentParams = uri.queryParameterNames.toList().collectQueryParams(uri)
		// Only values are compared and parameter names are ignored, so a facet matches if its
		// value appears under any query parameter.
		val queryValues = currentParams.values.toList()
		filters.forEach { filter ->
			filter.facets.forEach { facet ->
				markSelectedFacets(queryValues, facet)
			}
		}
	}

	fun getAcceleratedReader() = acceleratedReader

	fun getSelectedFacets() = selectedFacets

	fun getFilterFlow() = filterFlow

	fun getKeyword() = keyword
	fun getUrl() = url
	fun getUrlEvent() = urlEvent

	/**
	 * True for the selected facet and for any facet whose key appears in a selected facet's path,
	 * such as its ancestors.
	 */
	fun containsFacetValue(facet: Facet): Boolean {
		return selectedFacets.values.any {
			it.facetPath?.contains(facet.key) == true
		}
	}

	fun isFilterSelected(filter: Filter): Boolean {
		return selectedFacets.containsKey(filter.param)
	}

	fun isFacetSelectedExact(facet: Facet): Boolean {
		// Also requires the facet stored under this facet's own filterParam to have a path ending
		// in this key, which separates the selected node from its ancestors.
		return containsFacetValue(facet) && selectedFacets[facet.filterParam]?.facetPath?.endsWith(facet.key) == true
	}


	/**
	 * Posts no URL event, unlike submitKeyword.
	 */
	fun setKeyword(keyword: String) {
		this.keyword.value = keyword
	}

	fun updateFromUrl(url: String) {
		this.url.value = url
		keyword.value = url.getQueryParam("keyword")
		acceleratedReader.value = url.parseAcceleratedReader()
		postUrlEvent(UrlReset())
	}

	fun setAcceleratedReader(accReader: AcceleratedReader?) {
		acceleratedReader.value = accReader
		postUrlEvent(UrlUpdated())
	}

	fun toggleFacet(facet: Facet) {
		if (selectedFacets.containsValue(facet)) {
			// The two-argument remove deletes the entry only if this facet is the one stored under
			// its filterParam.
			selectedFacets.remove(facet.filterParam, facet)
		} else {
			selectedFacets[facet.filterParam] = facet
		}
		postUrlEvent(UrlUpdated())
	}

	fun submitKeyword(keyword: String) {
		this.keyword.value = keyword
		postUrlEvent(UrlUpdated())
	}
}
