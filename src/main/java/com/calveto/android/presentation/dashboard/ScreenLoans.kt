/*
 * Builds the loans tab from a top bar, a row of tabs with a search field, and a web view, all
 * driven by LoansViewModel flows. The tab, keyword, saved lists, selected list and loans URL are
 * collected here. They are handed as State objects to ScreenLoansWebContent, which shows the page.
 * The search hint lives in placeholderState, which readPlaceholder can fill from a loaded page.
 * The tabs and search are composed only while the connection reports as available. A single bottom
 * sheet switches between picking a saved list and adding one, and the activity-scoped bottom bar
 * is disabled while it is up.
 */
package com.calveto.android.presentation.dashboard

import android.webkit.WebView
import androidx.activity.ComponentActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.ArrowDropDown
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.calveto.android.core.ui.JcTopBar
import com.calveto.android.domain.SavedListItem
import com.calveto.android.ext.ConnectionState
import com.calveto.android.ext.connectivityState
import com.calveto.android.ext.currentHeaderColor
import com.calveto.android.ext.isAvailable
import com.calveto.android.navigation.Navigation
import com.calveto.android.presentation.dashboard.loan.AddSavedListBottomSheet
import com.calveto.android.presentation.dashboard.loan.LoanTab
import com.calveto.android.presentation.dashboard.loan.SavedBottomSheetType
import com.calveto.android.presentation.dashboard.loan.SavedListBottomSheet
import com.calveto.android.reader.wheelers.ui.reader.SearchBox
import com.calveto.android.reader.wheelers.ui.webview.web.rememberEplWebViewNavigator
import com.calveto.android.viewmodel.BottomBarViewModel
import com.calveto.android.viewmodel.LoansViewModel
import com.calveto.ui_components.tracking.GAScreenView
import com.calveto.ui_components.ui.AppScaffold
import com.calveto.ui_components.ui.BottomSheetComponent
import com.calveto.ui_components.ui.theme.colorsLocal
import com.calveto.ui_components.ui.theme.values.JcFontSize
import com.calveto.ui_components.ui.theme.values.createTextStyle
import kotlinx.coroutines.launch

/**
 * The loans tab: the patron's loans, loan history and saved lists, each a portal page under the
 * search bar and the tabs. The page URL follows the tab, the keyword and the saved list held by
 * LoansViewModel; picking or adding a saved list goes through a bottom sheet.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun ScreenLoans(
    url: String,
    onBookDetails: (String) -> Unit,
    onReadBook: (String) -> Unit,
    onAudioUrl: (String) -> Unit,
    onBrowseDetails: (String) -> Unit,
    onAuthorizeError: () -> Unit,
    onBrowseDetailsCompact: (String) -> Unit,
    navigator: (Navigation) -> Unit,
) {
    // The cast throws if the composition's context is not a ComponentActivity. It is needed
    // because the bottom bar view model is taken from the activity's store, so it is the same
    // instance the activity's bottom bar uses.
    val activity = LocalContext.current as ComponentActivity
    val bottomBarViewModel = hiltViewModel<BottomBarViewModel>(activity)
    val viewModel = hiltViewModel<LoansViewModel>()

    val connection = connectivityState()
    // The State objects themselves, not their values, are passed down below. Whoever reads .value
    // during composition is recomposed when the flow changes.
    val tabState = viewModel.currentPage.collectAsStateWithLifecycle()
    val keywordState = viewModel.keyword.collectAsStateWithLifecycle()
    val savedListsState = viewModel.savedLists.collectAsStateWithLifecycle()
    val selectedListState = viewModel.selectedList.collectAsStateWithLifecycle()
    val urlState = viewModel.loansUrl.collectAsStateWithLifecycle()
    // The hint starts empty and stays empty until something calls setPlaceholder.
    val placeholderState = remember { mutableStateOf("") }

    val scope = rememberCoroutineScope()
    val sheetState = rememberModalBottomSheetState(ModalBottomSheetValue.Hidden, skipHalfExpanded = true)
    // The sheet starts on the list picker. The type is remembered, not saved, so it resets if the
    // screen leaves composition.
    var sheetType by remember { mutableStateOf<SavedBottomSheetType>(SavedBottomSheetType.SelectSavedListType) }
    val webNavigator = rememberEplWebViewNavigator()

    // A saved list named in the route (listid) opens the Saved tab on that list.
    LaunchedEffect(url) { viewModel.setInitialLoanId(url) }
    // The bottom bar is off while a sheet is up, and on again when the screen leaves.
    LaunchedEffect(sheetState.isVisible) { bottomBarViewModel.setEnabled(!sheetState.isVisible) }
    // ScreenLoansDisposable must return the DisposableEffectResult. Keyed on Unit, the effect is
    // set up once and disposed only when the screen leaves composition.
    DisposableEffect(Unit) { ScreenLoansDisposable(bottomBarViewModel) }

    GAScreenView(screenName = "Loans")

    BottomSheetComponent(
        sheetState = sheetState,
        sheetContent = {
            when (sheetType) {
                // Switching sheetType swaps the content of the sheet that is already open, and no
                // second sheet is created. Picking a list stores it before the sheet is hidden.
                SavedBottomSheetType.SelectSavedListType -> SavedListBottomSheet(
                    savedList = savedListsState.value,
                    currentSavedList = selectedListState.value,
                    onClosedClicked = { scope.launch(block = ScreenLoansHideSheet(sheetState)) },
                    onCreateNewList = {
                        sheetType = SavedBottomSheetType.AddNewSavedListType
                        scope.launch(block = ScreenLoansShowSheetOnNewList(sheetState))
                    },
                    onSavedListSelected = { item ->
                        viewModel.setSelectedList(item)
                        scope.launch(block = ScreenLoansHideSheet(sheetState))
                    },
                )

                // sheetType goes back to the picker on every close, whether or not a list was
                // added, so the next opening starts there.
                SavedBottomSheetType.AddNewSavedListType -> AddSavedListBottomSheet(
                    onClosedClicked = { isAdded ->
                        // A new list is fetched again, and the picker comes back with it.
                        if (isAdded) viewModel.reloadSavedList()
                        sheetType = SavedBottomSheetType.SelectSavedListType
                        scope.launch(block = ScreenLoansShowSheetOnAddListClosed(sheetState))
                    },
                )
            }
        }
    ) {
        AppScaffold(
            topBar = {
                Column(modifier = Modifier.fillMaxWidth()) {
                    // The search bar's URL results go to onBrowseDetailsCompact as onUrlClick, and
                    // its other actions go to onBookDetails as onAction.
                    JcTopBar { TopBarActions(onBrowseDetailsCompact, onBookDetails).render() }
                    // When offline, the tabs and search are left out and only the top bar sits
                    // above the web content.
                    if (connectionState(connection).isAvailable) {
                        // With no list chosen, SavedListItem.all stands in, so the Saved chip
                        // always has a name to show. A search sets the keyword and also switches
                        // to the tab it came from. Opening the list menu always resets sheetType
                        // first, since the sheet may last have held the add form.
                        LoansBody(
                            modifier = Modifier,
                            currentPage = selectedTab(tabState),
                            placeholder = placeholder(placeholderState),
                            selectedList = selectedList(selectedListState) ?: SavedListItem.all,
                            onSearch = { page, keyword ->
                                viewModel.setKeyword(keyword)
                                viewModel.setCurrentPage(page)
                            },
                            onListMenuChanged = {
                                sheetType = SavedBottomSheetType.SelectSavedListType
                                scope.launch(block = ScreenLoansShowSheetOnListMenu(sheetState))
                            },
                            onPageChanged = viewModel::setCurrentPage,
                        )
                    }
                }
            },
        ) { paddingValues ->
            ScreenLoansWebContent(
                navigator = webNavigator,
                onBack = {},
                tabState = tabState,
                keywordState = keywordState,
                viewModel = viewModel,
                savedListsState = savedListsState,
                selectedListState = selectedListState,
                onWebPageLoaded = {},
                onWebTitleChanged = {},
                onWebUrlChanged = {},
                onWebScroll = {},
                urlState = urlState,
                placeholderState = placeholderState,
                onAuthorizationError = onAuthorizeError,
                onBookReadClicked = onReadBook,
                onBookListenClicked = onAudioUrl,
                onBrowseContentClicked = onBrowseDetails,
                onNavigate = navigator,
            ).buildWebContent(paddingValues)
        }
    }
}

/**
 * Tabs of the loans pages, then the search field; on the Saved tab the chosen list sits beside
 * the field and opens the list picker.
 */
@Composable
internal fun LoansBody(
    modifier: Modifier,
    currentPage: LoanTab,
    placeholder: String,
    selectedList: SavedListItem,
    onSearch: (LoanTab, String) -> Unit,
    onListMenuChanged: () -> Unit,
    onPageChanged: (LoanTab) -> Unit,
) {
    // The typed text is remembered here, not in LoansViewModel, and reaches it only through
    // onSearch. Because LoansBody is dropped while offline, the field comes back empty once the
    // connection returns.
    val keyword = remember { mutableStateOf("") }
    val keyboardController = LocalSoftwareKeyboardController.current
    // This stays as State. The tab items get the State itself, while the list chip reads
    // themeColor.value.
    val themeColor = currentHeaderColor()
    // The tabs appear in the declaration order of the LoanTab entries.
    val tabs = LoanTab.entries

    Column(modifier = modifier.fillMaxWidth()) {
        LazyRow(
            contentPadding = PaddingValues(horizontal = 16.dp, vertical = 8.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // With key = null, items are identified by position, so reordering LoanTab entries
            // changes which saved item state goes with which tab.
            items(
                count = tabs.size,
                key = null,
                contentType = LoanTabItemContentType(LoanTabDefaultKey, tabs),
            ) { index ->
                with(LoanTabItemContent(tabs, currentPage, onPageChanged, keyword, keyboardController, { tab, text -> onSearch(tab, text.orEmpty()) }, themeColor)) {
                    render(index)
                }
            }
        }
        Row(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // weight(1f) gives the field the width left over beside the list chip on the Saved
            // tab. Clearing empties the field and searches the current tab with an empty keyword
            // at once. Done searches with the typed text.
            SearchBox(
                modifier = Modifier.weight(1f),
                hint = placeholder,
                query = keyword.value,
                onQueryChanged = { keyword.value = it },
                onClearQuery = {
                    keyword.value = ""
                    onSearch(currentPage, "")
                },
                onDone = { onSearch(currentPage, it) },
            )
            // Only the Saved tab shows the chosen list. Tapping anywhere on the chip calls
            // onListMenuChanged, which opens the picker sheet.
            if (currentPage == LoanTab.Save) {
                Row(
                    modifier = Modifier
                        .clip(RoundedCornerShape(17.dp))
                        .background(colorsLocal.current.chipBackgroundColor, RoundedCornerShape(17.dp))
                        .clickable { onListMenuChanged() }
                        .padding(horizontal = 12.dp, vertical = 6.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // The all-lists item is drawn in the neutral chip colour and any specific list
                    // in the library colour. maxLines = 1 keeps a long list name from growing the
                    // row.
                    Text(
                        text = selectedList.listName,
                        color = if (selectedList.isAll) colorsLocal.current.chipContentColor else themeColor.value,
                        maxLines = 1,
                        style = createTextStyle(JcFontSize.XS, FontWeight.Bold),
                    )
                    // The icon has no content description; the list name beside it is the readable
                    // label.
                    Icon(imageVector = Icons.Rounded.ArrowDropDown, contentDescription = null)
                }
            }
        }
    }
}

/** One loans tab: its title, drawn in the library colour and underlined while it is the open one. */
@Composable
internal fun LoanTabItem(
    tab: LoanTab,
    isSelected: Boolean,
    themeColor: Color,
    onSelect: (LoanTab) -> Unit,
) {
    // The whole column is the click target, so taps on the padding or the underline also select
    // the tab.
    Column(
        modifier = Modifier.clickable { onSelect(tab) },
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = tab.title,
            modifier = Modifier.padding(horizontal = 8.dp, vertical = 6.dp),
            color = if (isSelected) themeColor else colorsLocal.current.chipContentColor,
            style = createTextStyle(JcFontSize.S, if (isSelected) FontWeight.Bold else FontWeight.Medium),
        )
        // The underline is 2dp tall and inset 8dp on each side. Unselected tabs draw no box, so
        // their column is 2dp shorter.
        if (isSelected) {
            Box(modifier = Modifier.padding(horizontal = 8.dp).fillMaxWidth().height(2.dp).background(themeColor))
        }
    }
}

/** The search bar of the loans top bar: browse results open as browse content, others as a title. */
internal class TopBarActions(
    private val onUrlClick: (String) -> Unit,
    private val onAction: (String) -> Unit,
) {
    /**
     * A new ScreenLoansSearchBarContent is built on every recomposition of render, from the two
     * callbacks given at construction.
     */
    @Composable
    fun render() = ScreenLoansSearchBarContent(onUrlClick, onAction).render()
}

/**
 * These helpers only return .value. Calling them during composition subscribes the caller to that
 * state just like a direct read.
 */
internal fun selectedTab(tabState: State<LoanTab>) = tabState.value

internal fun currentKeyword(keywordState: State<String>) = keywordState.value

internal fun currentUrl(urlState: State<String>) = urlState.value

internal fun savedLists(savedListsState: State<List<SavedListItem>>) = savedListsState.value

internal fun selectedList(selectedListState: State<SavedListItem?>) = selectedListState.value

internal fun connectionState(connection: State<ConnectionState>) = connection.value

internal fun placeholder(placeholderState: MutableState<String>) = placeholderState.value

/**
 * Writing the MutableState recomposes anything that read it through placeholder(), such as the
 * hint passed to LoansBody.
 */
internal fun setPlaceholder(placeholderState: MutableState<String>, placeholder: String) {
    placeholderState.value = placeholder
}

/**
 * Search hint of a tab: the page names itself through the tab's name script (e.g. "Search Loan
 * History"); a tab without one uses its title.
 */
internal fun readPlaceholder(view: WebView, tab: LoanTab, onPlaceholder: (String) -> Unit) {
    // A tab without a script answers at once, before this function returns. Otherwise
    // onPlaceholder is called later from the evaluateJavascript callback, and not at all if the
    // callback never runs.
    val script = tab.getNameScript ?: return onPlaceholder("Search ${tab.title}")
    view.evaluateJavascript(script) { name ->
        val pageName = name?.trim('"')
        // evaluateJavascript reports the result as JSON, so a string arrives wrapped in quotes and
        // a null result as the text null. The quotes are trimmed first. Null, empty or the literal
        // null all fall back to the tab title.
        onPlaceholder("Search ${if (pageName.isNullOrEmpty() || pageName == "null") tab.title else pageName}")
    }
}
