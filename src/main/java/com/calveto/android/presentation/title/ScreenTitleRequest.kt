/*
 * Shows a title-request screen: a top bar with a back button, a search box and a filter chip sit
 * above a web page, and a modal bottom sheet lists the filters. The filters and the selected
 * filter come from TitleRequestViewModel as lifecycle-aware state. Typing changes only local text;
 * the keyword reaches the view model on done or clear, and picking a row in the sheet calls
 * selectFilter and hides the sheet. While the sheet is visible, the activity-scoped
 * BottomBarViewModel is disabled, and it is enabled again when the screen leaves composition.
 */
package com.calveto.android.presentation.title

import com.calveto.android.navigation.Navigation

import androidx.activity.ComponentActivity
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.ArrowBack
import androidx.compose.material.icons.rounded.ArrowDropDown
import androidx.compose.material.icons.rounded.Check
import androidx.compose.material.icons.rounded.Close
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.calveto.android.data.remote.entity.DtoTitleRequestFilter
import com.calveto.android.core.ui.BookWebPage
import com.calveto.android.ext.connectivityState
import com.calveto.android.ext.isAvailable
import com.calveto.android.ext.currentHeaderColor
import com.calveto.android.reader.wheelers.ui.reader.SearchBoxNew
import com.calveto.android.viewmodel.BottomBarViewModel
import com.calveto.android.viewmodel.TitleRequestViewModel
import com.calveto.android.viewmodel.titleRequestUrl
import com.calveto.ui_components.tracking.GAScreenView
import com.calveto.ui_components.ui.AppScaffold
import com.calveto.ui_components.ui.BottomSheetComponent
import com.calveto.ui_components.ui.JcTopAppBar
import com.calveto.ui_components.ui.TextHeader
import com.calveto.ui_components.ui.theme.colorsLocal
import com.calveto.ui_components.ui.theme.values.JcColors
import com.calveto.ui_components.ui.theme.values.JcFontSize
import com.calveto.ui_components.ui.theme.values.createTextStyle
import kotlinx.coroutines.launch

/**
 * Hosts the screen; navigation and book actions are handed to the caller through these callbacks,
 * and web-page book callbacks are forwarded only when their id is non-null.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun ScreenTitleRequest(
    onBackClicked: () -> Unit,
    onBookReadClicked: (String) -> Unit,
    onBookListenClicked: (String) -> Unit,
    onBrowseContentClicked: (String) -> Unit,
    onAuthorizationError: () -> Unit,
    onScreen: (Navigation) -> Unit
) {
    // The search row is hidden unless this reports an available connection.
    val connectivityState by connectivityState()
    // Tints the filter chip when a filter other than All is selected; pageHeaderColor below reads
    // the same source for the top bar background.
    val headerColor by currentHeaderColor()

    val coroutineScope = rememberCoroutineScope()

    // Scoped to the activity rather than this destination, so it is the instance shared outside
    // this screen; the cast throws if the current context is not a ComponentActivity.
    val bottomBarViewModel = hiltViewModel<BottomBarViewModel>(LocalContext.current as ComponentActivity)
    // Scoped to this destination, so filters and selection live as long as the screen's back stack
    // entry.
    val viewModel = hiltViewModel<TitleRequestViewModel>()
    val filters by viewModel.filters.collectAsStateWithLifecycle()
    val selectedFilter by viewModel.selectedFilter.collectAsStateWithLifecycle()

    // Held with plain remember, so the typed text does not survive activity recreation.
    var searchText by remember { mutableStateOf("") }

    // Used as the top app bar background.
    val pageHeaderColor by currentHeaderColor()

    // The web page reloads whenever this state yields a new URL.
    val url by titleRequestUrl()

    // Keyed on selectedFilter so the hint is rebuilt on each selection: with All it reads "Search
    // " plus statusName, otherwise "Search " plus nameWithCount.
    val searchTitle by remember(selectedFilter) {
        derivedStateOf {
            "Search ${if (selectedFilter.isAll()) selectedFilter.statusName else selectedFilter.nameWithCount}"
        }
    }

    // Starts hidden; only the filter chip opens it.
    val filterSheetState = rememberModalBottomSheetState(ModalBottomSheetValue.Hidden)
    // Relaunches every time visibility flips, including the first composition, so the bottom bar
    // is disabled while the sheet is open and refreshFilters runs on opening, on closing and once
    // at start.
    LaunchedEffect(filterSheetState.isVisible) {
        bottomBarViewModel.setEnabled(!filterSheetState.isVisible)

        viewModel.refreshFilters()
    }

    // Keyed on Unit so it runs once; onDispose enables the bottom bar again even if the screen
    // leaves while the sheet is still open.
    DisposableEffect(Unit) {
        onDispose { bottomBarViewModel.setEnabled(true) }
    }

    // Reports the screen view under a fixed name.
    GAScreenView(screenName = "Title Request")

    BottomSheetComponent(
        sheetState = filterSheetState,
        sheetContent = {
            TitleRequestFilterBottomSheet(
                filtersList = filters,
                selectedFilter = selectedFilter,
                onClosedClicked = {
                    coroutineScope.launch {
                        // hide() suspends while it animates, so it runs in the remembered scope
                        // rather than in the click handler.
                        filterSheetState.hide()
                    }
                },
                onFilterSelected = {
                    viewModel.selectFilter(it)

                    coroutineScope.launch {
                        // The selection is applied before the sheet starts hiding, so the chip and
                        // hint update while the sheet animates away.
                        filterSheetState.hide()
                    }
                }
            )
        },
        content = {
            AppScaffold(
                modifier = Modifier.fillMaxSize(),
                topBar = {
                    Column(Modifier.fillMaxWidth()) {
                        JcTopAppBar(
                            backgroundColor = pageHeaderColor,
                            contentColor = Color.White,
                            navigationIcon = {
                                IconButton(onClick = onBackClicked) {
                                    Icon(
                                        imageVector = Icons.Rounded.ArrowBack,
                                        contentDescription = "",
                                        tint = Color.White
                                    )
                                }
                            },
                            text = { Text(text = "Title Request") },
                        )

                        // With no filters loaded, or when offline, both the search box and the
                        // chip are hidden.
                        AnimatedVisibility(visible = filters.isNotEmpty() && connectivityState.isAvailable) {
                            Row(
                                Modifier
                                    .fillMaxWidth()
                                    .padding(16.dp),
                                horizontalArrangement = Arrangement.spacedBy(16.dp),
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                // onQueryChanged only edits local text; the view model sees the
                                // keyword only on done or clear, and clearing sends an empty
                                // keyword.
                                SearchBoxNew(
                                    modifier = Modifier.weight(1f).height(44.dp),
                                    hint = { Text(text = searchTitle) },
                                    query = searchText,
                                    onQueryChanged = { searchText = it },
                                    onClearQuery = {
                                        searchText = ""
                                        viewModel.setSearchKeyword("")
                                    },
                                    onDone = {
                                        searchText = it
                                        viewModel.setSearchKeyword(it)
                                    }
                                )

                                // Animates the chip whenever the selected filter changes; the
                                // lambda parameter shadows the outer selectedFilter with the value
                                // being shown.
                                AnimatedContent(targetState = selectedFilter) { selectedFilter ->
                                    Row(
                                        modifier = Modifier
                                            .wrapContentSize()
                                            .clip(RoundedCornerShape(17.dp))
                                            .background(colorsLocal.current.chipBackgroundColor, RoundedCornerShape(17.dp))
                                            .clickable {
                                                coroutineScope.launch {
                                                    // show() suspends, so it is launched rather than
                                                    // called from the click.
                                                    filterSheetState.show()
                                                }
                                            }
                                            .padding(horizontal = 12.dp, vertical = 6.dp),
                                        horizontalArrangement = Arrangement.spacedBy(5.dp),
                                        verticalAlignment = Alignment.CenterVertically
                                    ) {
                                        // All gets the neutral chip colour; any other filter uses
                                        // the header colour to mark that a filter is active.
                                        val contentColor = if (selectedFilter.isAll()) {
                                            colorsLocal.current.chipContentColor
                                        } else {
                                            headerColor
                                        }

                                        // The chip shows only statusName for every filter, while
                                        // the hint and the sheet rows use nameWithCount for
                                        // filters other than All.
                                        Text(
                                            text = selectedFilter.statusName,
                                            modifier = Modifier,
                                            color = contentColor,
                                            overflow = TextOverflow.Ellipsis,
                                            maxLines = 1,
                                            style = createTextStyle(JcFontSize.XS, FontWeight.Bold)
                                        )

                                        Icon(
                                            imageVector = Icons.Rounded.ArrowDropDown,
                                            contentDescription = null,
                                            tint = contentColor
                                        )
                                    }
                                }
                            }
                        }
                    }
                },
                content = { paddingValues ->
                    BookWebPage(
                        modifier = Modifier
                            .fillMaxSize()
                            .padding(paddingValues),
                        url = url,
                        onAuthorizationError = onAuthorizationError,
                        onError = { },
                        onBookReadClicked = { it?.let(onBookReadClicked) },
                        onBookListenClicked = { it?.let(onBookListenClicked) },
                        onBrowseContentClicked = { it?.let(onBrowseContentClicked) },
                        onNavigate = onScreen
                    )
                }
            )
        }
    )
}

/**
 * Lists All followed by the given filters, marks the selected one and reports taps; hiding the
 * sheet is left to the caller.
 */
@Composable
internal fun TitleRequestFilterBottomSheet(
    filtersList: List<DtoTitleRequestFilter>,
    selectedFilter: DtoTitleRequestFilter,
    onClosedClicked: () -> Unit,
    onFilterSelected: (DtoTitleRequestFilter) -> Unit,
) {
    // Colours the selected row's text and check mark.
    val themeColor by currentHeaderColor()

    val configuration = LocalConfiguration.current
    // Computed once as 70% of the screen height, for example 800dp gives 560dp; remember has no
    // key, so the value stays fixed while this stays in composition.
    val maxHeight by remember { mutableStateOf(configuration.screenHeightDp.dp * 0.7f) }

    Column(
        modifier = Modifier.padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        // The close icon only calls onClosedClicked; the caller hides the sheet.
        TextHeader(
            text = "Select",
            modifier = Modifier,
            contentPadding = PaddingValues(bottom = 16.dp),
            actions = arrayOf<@Composable () -> Unit>({
                Icon(
                    imageVector = Icons.Rounded.Close,
                    contentDescription = "",
                    modifier = Modifier.clickable { onClosedClicked() },
                    tint = colorsLocal.current.secondaryTextColor
                )
            })
        )

        // Rebuilt when filtersList changes; All is always prepended, so the list has at least one
        // row even when filtersList is empty.
        var filters by remember(filtersList) { mutableStateOf(listOf(DtoTitleRequestFilter.all) + filtersList) }

        // Height is capped at maxHeight; longer lists scroll inside the bordered, rounded box.
        LazyColumn(
            modifier = Modifier
                .heightIn(max = maxHeight)
                .border(1.dp, JcColors.whiteColor, RoundedCornerShape(12.dp))
                .clip(RoundedCornerShape(12.dp)),
            horizontalAlignment = Alignment.Start
        ) {
            // No item keys are given, so rows are identified by position.
            items(
                items = filters,
            ) { item ->
                val isSelected by remember(selectedFilter) { derivedStateOf { selectedFilter == item } }
                // Tapping a row reports it even if it is already selected; the caller then selects
                // it and hides the sheet.
                Row(
                    modifier = Modifier
                        .clickable { onFilterSelected(item) }
                        .fillMaxWidth()
                        .padding(horizontal = 12.dp, vertical = 12.dp),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // weight with fill false lets long names ellipsize while leaving room for the
                    // check icon.
                    Text(
                        modifier = Modifier
                            .weight(1f, false)
                            .padding(end = 8.dp),
                        text = if (item.isAll()) item.statusName else item.nameWithCount,
                        color = if (isSelected) themeColor else colorsLocal.current.secondaryTextColor,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = createTextStyle(JcFontSize.S, FontWeight.Normal)
                    )

                    // Selection is compared with ==, so the check mark depends on how
                    // DtoTitleRequestFilter defines equality.
                    if (isSelected) {
                        Icon(
                            imageVector = Icons.Rounded.Check,
                            contentDescription = null,
                            modifier = Modifier,
                            tint = themeColor
                        )
                    }
                }
                // Drawn after every row, including the last.
                Divider()
            }
        }
    }
}
