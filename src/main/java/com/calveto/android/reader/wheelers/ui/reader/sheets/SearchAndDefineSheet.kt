/*
 * Shows a sheet with Search and Define tabs, backed by SearchAndDefineViewModel's flows for define
 * data, search results and loading state. On first composition the incoming text and menu action
 * pick a tab and send one Search or Define action to the view model. After that, SearchBar sends
 * each submitted query to the same view model, choosing Search or Define from the selected tab.
 * The loading state chooses between a spinner and the tab's result view. SearchBar edits the view
 * model's searchText state directly, so the typed text survives tab switches.
 */
package com.calveto.android.reader.wheelers.ui.reader.sheets

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.zIndex
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.calveto.android.googleplay.R
import com.calveto.android.reader.wheelers.data.model.webinterface.SearchResult
import com.calveto.android.reader.wheelers.ui.reader.SearchBoxNew
import com.calveto.android.reader.wheelers.ui.reader.components.ContextualMenuAction
import com.calveto.android.reader.wheelers.ui.reader.components.LoadingState
import com.calveto.android.reader.wheelers.ui.reader.components.SearchDefineAction
import com.calveto.android.reader.wheelers.ui.reader.components.DefinePageResult
import com.calveto.android.reader.wheelers.ui.reader.components.SearchResults
import com.calveto.ui_components.tracking.GAScreenView
import com.calveto.ui_components.ui.DynamicTabSelector
import com.calveto.ui_components.ui.noRippleClickable
import com.calveto.ui_components.ui.SheetSurface

/**
 * Tapping a search result hands out the whole current result list plus the tapped item's position,
 * so the caller can page through neighbouring results.
 */
@Composable
fun SearchAndDefineSheet(
    textQuery: String?,
    action: ContextualMenuAction?,
    onGoogleDefineClicked: (text: String) -> Unit,
    onSearchResultClicked: (List<SearchResult>, Int) -> Unit
) {
    // Index 0 is Search and index 1 is Define; the button label uses first() and last(), so it
    // only matches the tab while there are exactly two tabs.
    val tabs = listOf("Search", "Define")
    var selectedTab by remember { mutableStateOf(0) }
    val viewModel = hiltViewModel<SearchAndDefineViewModel>()
    val defineUiState by viewModel.defineData.collectAsStateWithLifecycle()
    val searchUiState by viewModel.searchResults.collectAsStateWithLifecycle()
    val loadingState by viewModel.loadingState.collectAsStateWithLifecycle()
    // Recomputed on every recomposition from selectedTab, so the onSearch lambda built below
    // always sees the tab shown at that time.
    var isSearchMode = selectedTab == 0
    var shouldHideKeyboard by remember { mutableStateOf(false) }
    val focusManager = LocalFocusManager.current

    // Keyed on Unit, so this runs once each time the sheet enters composition; later changes to
    // textQuery or action are ignored. Any action other than SEARCH, including null, opens Define.
    LaunchedEffect(Unit) {
        if (!textQuery.isNullOrBlank()) {
            if(action == ContextualMenuAction.SEARCH) {
                selectedTab = 0
                viewModel.onAction(SearchDefineAction.Search(textQuery))
            } else {
                selectedTab = 1
                viewModel.onAction(
                    SearchDefineAction.Define(
                        textQuery
                    )
                )
            }
        }
    }


    // The flag is reset on entry, and on exit focus is force-cleared so the keyboard does not stay
    // open after the sheet closes.
    DisposableEffect(Unit) {
        shouldHideKeyboard = false
        onDispose {
            focusManager.clearFocus(force = true)
        }
    }
    GAScreenView(screenName = "Search and Define")
    // System bar insets keep the sheet's content clear of the status and navigation bars.
    SheetSurface(modifier = Modifier.windowInsetsPadding(WindowInsets.systemBars)){
        // Clicking any empty area of the column clears focus, which dismisses the keyboard without
        // a ripple.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .noRippleClickable { focusManager.clearFocus(force = true) },
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {

            DynamicTabSelector(
                modifier = Modifier.padding(horizontal = 16.dp),
                tabs = tabs,
                selectedIndex = selectedTab,
                onSelect = { selectedTab = it },

                )
            // The fourth positional padding argument is bottom. The 8dp end padding works with the
            // button's -8dp offset in SearchBar, giving a 16dp visible right margin that matches
            // the start.
            SearchBar(
                modifier = Modifier.padding(
                    start = 16.dp,
                    top = 0.dp,
                    end = 8.dp,
                    0.dp
                ),
                searchText = viewModel.searchText,
                onHideKeyboard = {
                    shouldHideKeyboard = true
                },
                hideKeyboardInitially = shouldHideKeyboard,
                buttonLabel = if (isSearchMode) tabs.first() else tabs.last(),
                buttonColor = Color.Transparent,
                onSearch = { query ->
                    viewModel.onAction(
                        if (isSearchMode) SearchDefineAction.Search(query) else SearchDefineAction.Define(
                            query
                        )
                    )
                },
            )
            // While LOADING, the spinner replaces the result area. EMPTY and IDLE both show the
            // tab's result view and pass loadingState through, so that view can tell the two
            // apart.
            when(loadingState){
                LoadingState.LOADING -> {
                    Box(modifier = Modifier.fillMaxSize()) {
                        CircularProgressIndicator(
                            modifier = Modifier.align(Alignment.Center),
                            color = colorResource(id = R.color.common_blue)
                        )
                    }

                }
                LoadingState.EMPTY,LoadingState.IDLE -> {
                    if (isSearchMode) {
                        // indexOf returns the first equal element, so if the list holds two equal
                        // results, tapping either one reports the earlier index.
                        SearchResults(
                            viewModel.searchText.value,
                            loadingState,
                            searchUiState
                        ) { result ->
                            onSearchResultClicked(
                                searchUiState,
                                searchUiState.indexOf(result)
                            )
                        }
                    } else {
                        // A missing translation is passed as an empty string. Menu actions from
                        // the define page go straight back to the view model.
                        DefinePageResult(
                            modifier = Modifier
                                .fillMaxSize()
                                .padding(horizontal = 20.dp),
                            loadingState,
                            defineUiState.defineResult,
                            defineUiState.relatedWordsResult,
                            defineUiState.shouldShowGoogleDefine,
                            defineUiState.isPronunciationEnabled,
                            defineUiState.translationLanguages,
                            defineUiState.translatedWord?.translatedText ?: "",
                            onGoogleDefineClicked
                        ) { menuAction ->
                            viewModel.onAction(menuAction)
                        }
                    }
                }
            }


        }
    }
}

/**
 * Draws a search field that fills 70% of the row and a submit button that fills 30%. Both edit and
 * read the caller's MutableState, so the caller always sees the current text.
 */
@Composable
fun SearchBar(
    modifier: Modifier = Modifier,
    searchText: MutableState<String>,
    buttonLabel: String,
    buttonColor: Color,
    onHideKeyboard: () -> Unit = {},
    hideKeyboardInitially: Boolean = false,
    onSearch: (String) -> Unit
) {

    val focusManager = LocalFocusManager.current
    // remember keeps only the first hideKeyboardInitially value; later changes to that parameter
    // do not reach this state.
    var shouldHideKeyboard by remember { mutableStateOf(hideKeyboardInitially) }
    // While the flag is true, each composition clears focus and calls onHideKeyboard.
    if (shouldHideKeyboard) {
        focusManager.clearFocus()
        onHideKeyboard()
    }
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        SearchBoxNew(
            modifier = Modifier
                .height(44.dp)
                .weight(0.7f),
            {
                Icon(imageVector = Icons.Default.Search, contentDescription = null)
            },
            query = searchText.value,
            onQueryChanged = {
                searchText.value = it
                        },
            onClearQuery = {
                searchText.value = ""
                            },
            cornerRadius = 0.dp,
            backgroundColor = buttonColor,
            textColor =  if (isSystemInDarkTheme()) Color.White else Color.Black,
            onDone = onSearch
            )

        // Only the right corners are rounded, so the button's square left edge butts against the
        // square-cornered search box.
        var buttonShape = RoundedCornerShape(topStart = 0.dp, topEnd = 8.dp, bottomEnd = 8.dp, bottomStart = 0.dp)
        var buttonColors = ButtonDefaults.buttonColors(
            backgroundColor = colorResource(id = R.color.common_blue),
            contentColor = Color.White
        )

        // The -8dp offset slides the button over the box's edge without changing the layout, and
        // zIndex 3 keeps it drawn above the box where they overlap.
        Button(
            colors = buttonColors,
            modifier = Modifier
                .zIndex(3f)
                .height(44.dp)
                .weight(0.3f)
                .offset(x = -8.dp, y = 0.dp),
            shape = buttonShape,
            onClick = {
                focusManager.clearFocus()
                if (searchText.value.length > 0) {
                    // Only an empty string is blocked here; whitespace-only text is still
                    // submitted.
                    onSearch(searchText.value)
        }
            }
            ) {
            // The letter spacing is in em, so it scales with the 16sp font size.
            Text(
                text = buttonLabel,
                style = TextStyle(fontSize = 16.sp),
                letterSpacing = 0.2.em,
                fontWeight = FontWeight.Bold,
            )
        }

    }
}
