/*
 * Renders a search row that pairs an autocomplete field with a library switcher and an optional
 * tag-filter chip, and opens a bottom sheet for choosing a tag. The query lives in
 * SearchViewModel: the field sends edits through updateSearchQuery and shows the collected query
 * back. Finishing a search or picking a suggestion saves the text to history and hands a URL to
 * onNavigateUrl. Focus, list expansion, sheet visibility and the selected tag are remembered
 * Compose state. selectedTag is rebuilt from the current library whenever that library changes,
 * and a tag picked in the sheet is written back through LibraryViewModel.
 */
package com.calveto.android.presentation.dashboard.search

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.calveto.android.domain.TitleTag
import com.calveto.android.ext.UrlBuilder
import com.calveto.android.ext.currentHeaderColor
import com.calveto.android.ext.availableLibraries
import com.calveto.android.ext.currentLibrary
import com.calveto.android.googleplay.R
import com.calveto.android.viewmodel.LibraryViewModel
import com.calveto.android.viewmodel.SearchViewModel
import com.calveto.ui_components.ui.theme.m3.AppTheme3
import com.calveto.ui_components.ui3.ModalBottomSheet3
import kotlinx.coroutines.launch

/**
 * The opt-in is needed for rememberModalBottomSheetState, which is an experimental Material3 API.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun TopSearchBar(
    onNavigateUrl: (String) -> Unit
) {
    // hiltViewModel returns the instance scoped to the nearest ViewModelStoreOwner, so
    // recomposition reuses the same view models.
    val searchViewModel: SearchViewModel = hiltViewModel()
    val libraryViewModel: LibraryViewModel = hiltViewModel()
    val headerColor by currentHeaderColor()
    val focusManager = LocalFocusManager.current
    
    // collectAsStateWithLifecycle stops collecting these flows while the lifecycle is below
    // STARTED.
    val searchQuery by searchViewModel.query.collectAsStateWithLifecycle()
    val searchSuggestions by searchViewModel.searchSuggestions.collectAsStateWithLifecycle()
    val suggestions by searchViewModel.librarySuggestions.collectAsStateWithLifecycle()

    // isFocused gates the suggestion dropdown, and isExpanded gates the library list.
    var isFocused by remember { mutableStateOf(false) }
    var isExpanded by remember { mutableStateOf(false) }
    val coroutineScope = rememberCoroutineScope()
    var showModalSheet by remember { mutableStateOf(false) }
    var selectedTag by remember { mutableStateOf<TitleTag?>(null) }

    // Combine suggestions
    val combinedSuggestions by remember(isFocused, suggestions, searchSuggestions) {
        // searchSuggestions come first and groupBy keeps groups in first-seen order. For example,
        // searchSuggestions in group A and suggestions in groups B then A give A (search items,
        // then library items), then B. isFocused is a remember key but is not used here, so focus
        // changes also rebuild the map.
        val allSuggestions = searchSuggestions + suggestions
        mutableStateOf(allSuggestions.groupBy { it.group })
    }

    // Get libraries
    val availableLibraries by availableLibraries()
    val currentLibrary by currentLibrary()
    
    // Get tags for selected library
    val currentLibraryTags by remember {
        // derivedStateOf reads the currentLibrary state and recomputes when it changes. A null
        // library gives an empty list, which removes the tag chip.
        derivedStateOf { currentLibrary?.titleTags ?: emptyList<TitleTag>() }
    }
    
    // Update selectedTag when library changes
    LaunchedEffect(currentLibrary) {
        // If the library has no selected tag name, selectedTag is cleared. A name that
        // matches no tag gives null, which the chip shows as the "all" label.
        selectedTag = currentLibrary?.selectedTagName?.let { tagName ->
            currentLibraryTags.find { it.tagName == tagName }
        }
    }

    // The state is created outside the showModalSheet branch, so it persists while the sheet is
    // absent and is shared with hideSheet.
    val bottomSheetState = rememberModalBottomSheetState()

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp)
    ) {
        AutoCompleteText(
            modifier = Modifier.weight(1f),

            // Configuration
            keyword = searchQuery,

            // Handle text changes
            onQueryChanged = { text -> searchViewModel.updateSearchQuery(text) },

            // Show dropdown when focused and has suggestions
            isSuggestionsVisible = isFocused && (suggestions.isNotEmpty() || searchSuggestions.isNotEmpty()),

            isLibrariesVisible = isExpanded,

            // Callbacks
            onDismissSuggestion = {
                isFocused = false
                focusManager.clearFocus()
            },
            onFocusChanged = { focusState ->
                if (focusState && !isFocused) {
                    // Only the false-to-true change is handled here. Losing focus does not reset
                    // isFocused; dismissing, finishing the search or picking a suggestion does.
                    isFocused = true
                }
            },
            onDone = { keyword ->
                isFocused = false
                // Save the search query to history
                searchViewModel.saveToSearchHistory(keyword)
                val url = selectedTag?.let { tag ->
                    UrlBuilder.buildSearchWithTagUrl(keyword, tag.tagName)
                } ?: UrlBuilder.buildSearchUrl(keyword)
                onNavigateUrl(url)
            },
            onDismissLibrary = { isExpanded = false },
            onSwitchLibrary = {
                if (availableLibraries.size > 1) {
                    // With zero or one library the tap does nothing, so the library list never
                    // opens.
                    isExpanded = !isExpanded
                }
            },

            // Trailing icon
            leadingIcon = if (currentLibraryTags.isNotEmpty()) {
                {
                    // This lambda is passed only when the current library has tags; otherwise
                    // leadingIcon is null.
                    Row(modifier = Modifier) {
                        // Keyed on selectedTag, the chip animates between labels, and a null tag
                        // shows the "all" string. Tapping the chip sets showModalSheet.
                        AnimatedContent(selectedTag) { tag ->
                            BaseChip(
                                text = tag?.tagDisplayedName ?: stringResource(R.string.title_tag_all),
                                selected = true,
                                selectedContentColor = headerColor,
                                onClick = { showModalSheet = true }
                            )
                        }
                    }
                }
            } else null,
            
            suggestionContent = {
                combinedSuggestions.forEach { (key, value) ->
                    SuggestionRow(
                        modifier = Modifier.padding(horizontal = 16.dp),
                        title = key,
                        keyword = searchQuery,
                        onSuggestionSelected = { suggestion ->
                            isFocused = false
                            // Save to search history
                            searchViewModel.saveToSearchHistory(suggestion)
                            // Navigate to URL
                            if (suggestion.browseUrl.isNotEmpty()) {
                                // A non-empty browseUrl is made absolute and followed directly.
                                // The search fallback below uses displayText and ignores
                                // selectedTag, unlike onDone.
                                onNavigateUrl(UrlBuilder.absoluteUrl(suggestion.browseUrl))
                            } else {
                                onNavigateUrl(UrlBuilder.buildSearchUrl(suggestion.displayText))
                            }
                        },
                        onSuggestionHovered = {
                            focusManager.clearFocus()
                        },
                        searchSuggestions = value
                    )
                }
            },
            
            libraryContent = {
                availableLibraries.forEachIndexed { index, library ->
                    LibraryRow(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 10.dp),
                        selected = currentLibrary?.id == library?.id,
                        library = library,
                        onLibrarySelected = {
                            isExpanded = false
                            libraryViewModel.updateLatestUsedLibrary(it)
                        }
                    )
                    
                    // Dividers go only between rows, so three libraries get dividers after indices
                    // 0 and 1, for two in all.
                    if (index != availableLibraries.lastIndex) {
                        Divider(Modifier.fillMaxWidth().height(1.dp))
                    }
                }
            }
        )
    }

    // showModalSheet turns false only once the hide coroutine finishes or is cancelled, so the
    // sheet animates out before leaving composition.
    val hideSheet = {
        coroutineScope.launch { bottomSheetState.hide() }.invokeOnCompletion { showModalSheet = false }
    }
    // AppTheme3 wraps only the sheet, not the search row above.
    AppTheme3 {
        if (showModalSheet) {
            // onTagSelected updates the local tag and persists it through updateSelectedTag. If
            // currentLibrary changes later, the LaunchedEffect sets selectedTag again from that
            // library's selectedTagName.
            ModalBottomSheet3(
                sheetState = bottomSheetState,
                onDismissRequest = {
                    hideSheet()
                },
                content = {
                    TagFilterSheet3(
                        selectedTag = selectedTag,
                        availableTags = currentLibraryTags,
                        onTagSelected = { tag ->
                            selectedTag = tag
                            libraryViewModel.updateSelectedTag(tag)
                            hideSheet()
                        }
                    )
                })
        }
    }
}
