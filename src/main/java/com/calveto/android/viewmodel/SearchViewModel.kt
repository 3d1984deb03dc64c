/*
 * Drives search suggestions from one query flow. updateSearchQuery stores the query, and at three
 * or more characters starts a repository search whose successful result fills librarySuggestions.
 * Shorter queries instead yield matching history through searchSuggestions. Saving an item or word
 * to history clears the query afterward.
 */
package com.calveto.android.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calveto.android.domain.SearchSuggestion
import com.calveto.android.ext.ResultWrapper
import com.calveto.android.model.repository.Repository
import com.calveto.android.model.repository.SearchHistoryRepo
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class SearchViewModel @Inject constructor(
  private val searchHistoryRepo: SearchHistoryRepo,
  val repository: Repository
) : ViewModel() {

  private val searchQuery = MutableStateFlow("")
  val query: StateFlow<String> = searchQuery.asStateFlow()
  private val suggestions = MutableStateFlow<List<SearchSuggestion>>(emptyList())
  /**
   * Only the latest search's Job is kept; it stays null until the first search.
   */
  private var searchJob: Job? = null

  val librarySuggestions: StateFlow<List<SearchSuggestion>> = suggestions.asStateFlow()

  // Queries of three or more characters are searched in the library; shorter ones show recent history.
  val searchSuggestions: StateFlow<List<SearchSuggestion>> = query
    .map { query ->
      if (query.length >= 3) {
        // Library results reach the UI through librarySuggestions instead, so this flow stays
        // empty for long queries.
        emptyList()
      } else {
        if (query.isEmpty()) {
          // Side effect inside map: an emptied query also drops old library results. This only
          // happens while this flow has a subscriber, since stateIn stops collecting 5 seconds
          // after the last one leaves.
          suggestions.update { emptyList() }
        }
        searchHistoryRepo.getMatchingSearchHistory(query).map {
          // Each history entry becomes a suggestion headed RECENT, and a missing description or
          // URL becomes an empty string.
          SearchSuggestion(
            "Recent".uppercase(),
            displayText = it.keyword,
            displaySmallText = it.description ?: "",
            browseUrl = it.browseUrl ?: ""
          )
        }
      }
    }
    .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())

  fun clearSearchQuery() {
    searchQuery.update { "" }
  }

  fun saveToSearchHistory(searchItem: SearchSuggestion) {
    viewModelScope.launch {
      searchHistoryRepo.insertSearchHistory(searchItem.displayText, searchItem.displaySmallText, searchItem.browseUrl)
      // The query is cleared only after the insert completes, inside the same coroutine.
      clearSearchQuery()
    }
  }

  fun saveToSearchHistory(word: String) {
    viewModelScope.launch {
      searchHistoryRepo.insertSearchHistory(word)
      clearSearchQuery()
    }
  }

  fun updateSearchQuery(newSearchQuery: String) {
    searchQuery.update { newSearchQuery }
    // Same threshold as searchSuggestions; each keystroke at or over 3 starts a new search and
    // cancels the earlier one.
    if (newSearchQuery.length >= 3) searchLibrary(newSearchQuery)
  }

  private fun searchLibrary(keyword: String) {
    searchJob?.cancel()
    searchJob = viewModelScope.launch {
      // Any non-Success result is ignored, leaving the current suggestions unchanged.
      when (val result = repository.searchLibrary(keyword = keyword)) {
        is ResultWrapper.Success -> {
          suggestions.update { result.value }
        }
        else -> {}
      }
    }
  }
}
