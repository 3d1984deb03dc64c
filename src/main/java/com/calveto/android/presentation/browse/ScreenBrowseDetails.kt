/*
 * Shows a portal browse page in a web view under a top bar of filter chips. One modal sheet holds
 * either a filter's facets or the Accelerated Reader search. BrowseViewModel keeps the keyword,
 * filters and AR choice. loadUrl seeds them from a URL, both when the screen opens and when the
 * page asks to browse other content. Chip taps and search edits go back to the view model, and the
 * web view shows whatever URL browseUrl derives for the current library. The local flags
 * openFilter and showArSearch decide which content the shared sheet shows.
 */
package com.calveto.android.presentation.browse

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.IconButton
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Text
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.calveto.android.core.ui.BookWebPage
import com.calveto.android.domain.Filter
import com.calveto.android.ext.currentHeaderColor
import com.calveto.android.ext.currentLibrary
import com.calveto.android.googleplay.R
import com.calveto.android.navigation.Navigation
import com.calveto.android.reader.wheelers.ui.reader.SearchBox
import com.calveto.android.viewmodel.BrowseViewModel
import com.calveto.android.viewmodel.browseUrl
import com.calveto.android.viewmodel.isSelected
import com.calveto.ui_components.tracking.GAScreenView
import com.calveto.ui_components.ui.AppScaffold
import com.calveto.ui_components.ui.BottomSheetComponent
import com.calveto.ui_components.ui.JcTopAppBar
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Browse results for a portal URL: the facets of its filters and the Accelerated Reader search
 * narrow the results, a keyword search is offered when the page came from a general search. The
 * page URL is rebuilt by BrowseViewModel from the URL it was opened with and the choices made.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun ScreenBrowseDetails(
    bookUrl: String,
    isFromGeneralSearch: Boolean,
    launchReader: (String) -> Unit,
    launchAudiobook: (String) -> Unit,
    showAuthorizedDialog: () -> Unit,
    onBackClick: () -> Unit,
    onNavigate: (Navigation) -> Unit,
) {
    // hiltViewModel scopes this to the current ViewModelStoreOwner, so its keyword, filters and AR
    // choice outlive recomposition.
    val browseViewModel: BrowseViewModel = hiltViewModel()
    val library by currentLibrary()
    val headerColor by currentHeaderColor()
    // collectAsStateWithLifecycle stops collecting while the lifecycle is below STARTED, so the
    // chips keep their last list until the screen is visible again.
    val filters by browseViewModel.getFilterFlow().collectAsStateWithLifecycle()
    val keyword by browseViewModel.getKeyword()

    // Starts again from each URL the screen is opened with: its query gives the keyword, the
    // Accelerated Reader values and the facets picked in the filters.
    LaunchedEffect(bookUrl) { loadUrl(browseViewModel, bookUrl) }
    // Until a library is present the raw bookUrl is shown. After that, the URL browseUrl builds
    // for the library replaces it.
    val url = library?.let { browseUrl(it).value } ?: bookUrl

    val scope = rememberCoroutineScope()
    // The sheet starts hidden, and skipHalfExpanded makes show() go straight to fully expanded.
    val sheetState = rememberModalBottomSheetState(ModalBottomSheetValue.Hidden, skipHalfExpanded = true)
    var openFilter by remember { mutableStateOf<Filter?>(null) }
    // showArSearch is checked before openFilter in the sheet content. If a filter was opened
    // earlier and the AR chip is then tapped, the AR sheet still shows.
    var showArSearch by remember { mutableStateOf(false) }

    // The system back action goes to the same onBackClick as the top bar icon.
    BackHandler(onBack = onBackClick)
    GAScreenView(screenName = "Browse Details")

    BottomSheetComponent(
        sheetState = sheetState,
        sheetContent = {
            val filter = openFilter
            when {
                // Choosing AR values stores them in the view model and closes the sheet.
                // openFilter is left as it was.
                showArSearch -> ArBottomSheet(
                    title = stringResource(R.string.accelerated_reader),
                    arSearch = browseViewModel.getAcceleratedReader().value,
                ) { acceleratedReader ->
                    browseViewModel.setAcceleratedReader(acceleratedReader)
                    // hide() suspends until the animation ends, so it needs a coroutine; the scope
                    // is tied to this composition.
                    scope.launch { sheetState.hide() }
                }

                // Facet toggles go straight to the view model without closing the sheet, so
                // several facets can be changed in one visit.
                filter != null -> FilterBottomSheet(
                    filter = filter,
                    onFilterChanged = browseViewModel::toggleFacet,
                    onClosedClicked = { scope.launch { sheetState.hide() } },
                )

                else -> Spacer(modifier = Modifier.height(1.dp))
            }
        }
    ) {
        AppScaffold(
            topBar = {
                Column(modifier = Modifier.fillMaxWidth()) {
                    JcTopAppBar(
                        backgroundColor = headerColor,
                        contentColor = Color.White,
                        navigationIcon = {
                            IconButton(onClick = onBackClick) { ScreenBrowseDetailsBackIcon.drawBackIcon() }
                        },
                        text = { Text(text = keyword.orEmpty()) },
                    )
                    // The keyword field is offered only for pages reached from a general search.
                    // Elsewhere the keyword appears only as the bar title.
                    if (isFromGeneralSearch) {
                        // setKeyword follows each keystroke, while submitKeyword runs on Done.
                        // Clearing submits an empty keyword at once instead of waiting for Done.
                        SearchBox(
                            modifier = Modifier.fillMaxWidth().padding(top = 8.dp),
                            hint = stringResource(R.string.hint_search_library),
                            query = keyword.orEmpty(),
                            onQueryChanged = browseViewModel::setKeyword,
                            onClearQuery = { browseViewModel.submitKeyword("") },
                            onDone = browseViewModel::submitKeyword,
                        )
                    }
                    LazyRow(
                        contentPadding = PaddingValues(horizontal = 16.dp, vertical = 8.dp),
                        horizontalArrangement = Arrangement.spacedBy(8.dp),
                    ) {
                        // A filter chip reads as selected only when isSelected() gives true.
                        items(filters) { filter ->
                            FilterChip(
                                modifier = Modifier,
                                itemName = filter.name,
                                selected = filter.isSelected().value == true,
                            ) {
                                openFilter = filter
                                showArSearch = false
                                // Both flags are set before show(), so the sheet opens with this
                                // filter's facets and not the AR search.
                                scope.launch { sheetState.show() }
                            }
                        }
                        // Libraries in an Accelerated Reader territory also search by AR level.
                        if (library?.arTerritoryCode != null) {
                            // This chip is drawn as selected while the view model holds a non-null
                            // AR search.
                            item {
                                FilterChip(
                                    modifier = Modifier,
                                    itemName = stringResource(R.string.accelerated_reader),
                                    selected = browseViewModel.getAcceleratedReader().value != null,
                                ) {
                                    // openFilter keeps its old value, but showArSearch takes
                                    // precedence in the sheet.
                                    showArSearch = true
                                    scope.launch { sheetState.show() }
                                }
                            }
                        }
                    }
                }
            },
        ) { padding ->
            BookWebPage(
                modifier = Modifier.fillMaxSize().padding(padding),
                url = url,
                onAuthorizationError = showAuthorizedDialog,
                onError = { Timber.tag("ScreenBrowseDetails").e(it) },
                onBookReadClicked = { it?.let(launchReader) },
                onBookListenClicked = { it?.let(launchAudiobook) },
                onBrowseContentClicked = { it?.let { newUrl -> loadUrl(browseViewModel, newUrl) } },
                onNavigate = onNavigate,
            )
        }
    }
}

/**
 * Both the opening effect and browse links clicked inside the page go through here, so either way
 * the view model is reset from a URL in the same order: state first, then the filters of that URL.
 */
private fun loadUrl(browseViewModel: BrowseViewModel, url: String) {
    browseViewModel.updateFromUrl(url)
    browseViewModel.getFilters(url)
}
