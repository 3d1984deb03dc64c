/*
 * Backs a reader sheet for searching text and defining words. UI actions enter through onAction,
 * which sets the loading state and sends requests to the WebInterface. A collector started at
 * construction receives the answers as WebInterfaceEvents and folds them into the exposed state.
 * Search hits go to searchResults, while definition, related words, translation languages and
 * translated word are merged into one DefineData. Replies are decoupled from requests, so state
 * changes only when the matching event is emitted, and the collector runs until viewModelScope is
 * cancelled.
 */
package com.calveto.android.reader.wheelers.ui.reader.sheets

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calveto.android.reader.wheelers.data.model.webinterface.SearchResult
import com.calveto.android.reader.wheelers.data.model.webinterface.WebInterface
import com.calveto.android.reader.wheelers.data.model.webinterface.WebInterfaceEvent
import com.calveto.android.reader.wheelers.ui.reader.components.DefineData
import com.calveto.android.reader.wheelers.ui.reader.components.LoadingState
import com.calveto.android.reader.wheelers.ui.reader.components.SearchDefineAction
import com.calveto.library.wheelers.util.getBooleanIgnoringKeyCase
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * ViewModel for the search and define sheet.
 *
 * Subscribes to WebInterfaceEvent flows for search results and definition data,
 * and exposes StateFlows for the composable UI.
 */
@HiltViewModel
class SearchAndDefineViewModel @Inject constructor(
    private val webInterface: WebInterface
) : ViewModel() {

    /**
     * Each field is replaced with copy as its event arrives, so a definition, related words and a
     * translation can coexist for the current word.
     */
    private val _defineData = MutableStateFlow(DefineData())
    val defineData: StateFlow<DefineData> = _defineData.asStateFlow()

    /**
     * Set to LOADING by Search and Define, then cleared by the matching result event: IDLE or
     * EMPTY for search, and IDLE for define.
     */
    private val _loadingState = MutableStateFlow(LoadingState.IDLE)
    val loadingState: StateFlow<LoadingState> = _loadingState.asStateFlow()

    private val _searchResults = MutableStateFlow<List<SearchResult>>(emptyList())
    val searchResults: StateFlow<List<SearchResult>> = _searchResults.asStateFlow()

    /**
     * Compose state rather than a flow, so the text field shows the query of the latest Search,
     * Define or related-word click.
     */
    val searchText: MutableState<String> = mutableStateOf("")

    init {
        // Subscribe to WebInterface events
        viewModelScope.launch {
            // Only the five result events change state; content, touch, immersive-mode and page
            // events are deliberately matched and ignored.
            webInterface.webInterfaceFlow.collect { event ->
                when (event) {
                    is WebInterfaceEvent.OnSearchResults -> {
                        _searchResults.update { event.results }
                        _loadingState.update {
                            // An empty result list is reported as EMPTY so the UI can tell "no
                            // hits" apart from idle. For example, zero results give EMPTY, and
                            // three results give IDLE.
                            if (event.results.isEmpty()) LoadingState.EMPTY else LoadingState.IDLE
                        }
                    }
                    is WebInterfaceEvent.OnDefineResult -> {
                        _defineData.update { it.copy(defineResult = event.result) }
                        // Only the definition result ends loading; related words and translations
                        // arriving later leave the loading state untouched.
                        _loadingState.update { LoadingState.IDLE }
                    }
                    is WebInterfaceEvent.OnRelatedWordsResults -> {
                        _defineData.update { it.copy(relatedWordsResult = event.result) }
                    }
                    is WebInterfaceEvent.OnTranslateLanguagesResult -> {
                        _defineData.update { it.copy(translationLanguages = event.result) }
                    }
                    is WebInterfaceEvent.OnTranslatedWordResult -> {
                        _defineData.update { it.copy(translatedWord = event.result) }
                    }
                    is WebInterfaceEvent.OnContentsRefreshed,
                    is WebInterfaceEvent.OnTouch,
                    is WebInterfaceEvent.OnImmersiveReaderState,
                    is WebInterfaceEvent.OnNewPage -> { /* Not relevant to SearchAndDefine */ }
                }
            }
        }
    }

    /**
     * Handle user actions from the UI.
     */
    fun onAction(searchDefineAction: SearchDefineAction) {
        viewModelScope.launch {
            // Each action runs in its own coroutine, so a suspending call such as the tag lookup
            // does not block the caller.
            when (val action = searchDefineAction) {
                is SearchDefineAction.Search -> {
                    _loadingState.update { LoadingState.LOADING }
                    searchText.value = action.query
                    webInterface.getSearchItems(action.query)
                }
                is SearchDefineAction.Define -> {
                    _loadingState.update { LoadingState.LOADING }
                    // Replaces the whole DefineData rather than copying it, dropping the previous
                    // word's definition, related words, translation and flags before new results
                    // arrive.
                    _defineData.update { DefineData(word = action.query) }
                    searchText.value = action.query
                    // Load translation languages, then defines
                    webInterface.getTranslationLanguages()
                    webInterface.getDefineItems(action.query)
                    // Runs after the define request is sent and suspends on the tag lookup, so the
                    // external-define flag is set after that request has gone out.
                    checkGoogleDefineEnabled()
                }
                is SearchDefineAction.ShowRelatedWords -> {
                    webInterface.getRelatedWords(action.word)
                }
                is SearchDefineAction.Translate -> {
                    webInterface.getTranslation(action.word, action.language)
                }
                is SearchDefineAction.PlayPronunciation -> {
                    // The flag comes back through a callback rather than an event, and it is
                    // written straight into DefineData.
                    webInterface.getPronunciation { result ->
                        _defineData.update { it.copy(isPronunciationEnabled = result) }
                    }
                }
                is SearchDefineAction.RelatedWordClick -> {
                    searchText.value = action.word
                    // Re-enters onAction, so the clicked word goes through the full Define path:
                    // it resets the data, shows loading and requests everything again.
                    onAction(SearchDefineAction.Define(action.word))
                }
            }
        }
    }

    /**
     * Check if Google Define (external dictionary) is enabled in the web interface tags.
     */
    private suspend fun checkGoogleDefineEnabled() {
        val result = webInterface.getTags()
        val enabled = result.getBooleanIgnoringKeyCase("DefineExternal")
        // A missing flag, returned as null, is treated as disabled.
        _defineData.update { it.copy(shouldShowGoogleDefine = enabled ?: false) }
    }
}
