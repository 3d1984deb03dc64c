/*
 * Builds the levelled-readers screen: a top bar with a back button and a horizontal row of group
 * chips, then a vertical list of levels above an embedded web page. Groups, levels, both
 * selections and the assigned-books flag come from LevelledViewModel flows. Taps on chips and
 * levels go back to the view model, and the UI redraws from its updated flows. The url parameter
 * only seeds the view model once, while the page shown follows levelledUrl(). Two effects scroll
 * the row and the list so that the current selection is on screen.
 */
package com.calveto.android.presentation.junior

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.calveto.android.core.ui.BookWebPage
import com.calveto.android.domain.toLevelInfo
import com.calveto.android.ext.indexOfOrNull
import com.calveto.android.ext.scrollToSelectedIndex
import com.calveto.android.googleplay.R
import com.calveto.android.navigation.Navigation
import com.calveto.android.viewmodel.junior.LevelledViewModel
import com.calveto.android.viewmodel.junior.levelledUrl
import com.calveto.ui_components.tracking.GAScreenView
import com.calveto.ui_components.ui.AppScaffold
import com.calveto.ui_components.ui.TitleAppBar
import com.calveto.web.rememberWebViewState
import timber.log.Timber

@Composable
fun ScreenLevelled(
    url: String,
    onNavigate: (Navigation) -> Unit,
    onAuthorizedError: () -> Unit,
    onPopBackStack: () -> Unit
) {
    // hiltViewModel scopes the view model to the current navigation entry, so its selections and
    // URL outlast recomposition.
    val viewModel: LevelledViewModel = hiltViewModel()

    // Web view state is created from the incoming url, while the address actually passed to
    // BookWebPage is currentUrl below.
    val state = rememberWebViewState(url)

    GAScreenView(screenName = "Levelled Readers")

    // Runs on first composition and whenever url changes. A non-empty URL already held by the view
    // model wins, so coming back keeps the page the user reached. Only an empty one, such as on
    // first open, falls back to url.
    LaunchedEffect(key1 = url) {
        viewModel.setUrl(
            url = viewModel.currentUrl.value.ifEmpty { url }
        )
    }

    // Read through a property delegate, so a change to its value recomposes the screen and hands
    // the new address to BookWebPage.
    val currentUrl by levelledUrl()

    // One flag is passed to every level item, so all levels are highlighted or none are.
    val hasAssignedBooks by viewModel.hasAssignedBooks.collectAsStateWithLifecycle()

    // These collectors pause while the lifecycle is below STARTED and resume with the latest
    // values.
    val levelledGroups by viewModel.groups.collectAsStateWithLifecycle()
    val levelledLevels by viewModel.levels.collectAsStateWithLifecycle()
    val selectedLevelledGroup by viewModel.selectedGroup.collectAsStateWithLifecycle()
    val selectedLevelledLevel by viewModel.selectedLevel.collectAsStateWithLifecycle()

    val lazyRowState = rememberLazyListState()
    val lazyVerticalState = rememberLazyListState()

    AppScaffold(
        modifier = Modifier.fillMaxSize(),
        topBar = {
            Column(
                modifier = Modifier
                    .background(MaterialTheme.colors.primary)
                    .animateContentSize(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                TitleAppBar(
                    modifier = Modifier.fillMaxWidth(),
                    text = stringResource(id = R.string.screen_home_levelled),
                    navigationIcon = {
                        IconButton(
                            onClick = onPopBackStack,
                            content = {
                                Icon(imageVector = Icons.Filled.ArrowBack, contentDescription = null)
                            }
                        )
                    },
                    backgroundColor = MaterialTheme.colors.primary,
                    contentColor = MaterialTheme.colors.onPrimary
                )
                // The 64dp side padding is scrollable content padding, so the first and last chips
                // can still scroll past the edges.
                LazyRow(
                    modifier = Modifier.fillMaxWidth(),
                    state = lazyRowState,
                    contentPadding = PaddingValues(start = 64.dp, end = 64.dp, bottom = 16.dp),
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    items(items = levelledGroups) { group ->
                        GroupChip(
                            modifier = Modifier.clickable {
                                // The click only updates the view model. The chip's highlight
                                // follows from == against selectedGroup, so the group type's
                                // equals decides which chip looks selected.
                                viewModel.updateGroup(newLevelledGroup = group)
                            },
                            groupName = group.groupName,
                            isSelected = group == selectedLevelledGroup
                        )
                    }
                }
            }
        },
        content = { pv ->
            Column(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                LazyColumn(
                    modifier = Modifier,
                    state = lazyVerticalState,
                    contentPadding = PaddingValues(16.dp),
                    verticalArrangement = Arrangement.spacedBy(8.dp)
                ) {
                    // Each level is mapped to its display form on every composition. Selection is
                    // still compared on the original level object.
                    items(items = levelledLevels) { level ->
                        val levelInfo = level.toLevelInfo()

                        LevelItem(
                            level = levelInfo,
                            isSelected = level == selectedLevelledLevel,
                            isHighlighted = hasAssignedBooks,
                            onClick = { viewModel.selectLevel(levelledLevel = level) }
                        )
                    }
                }
                // weight with fill false lets the page take at most the height left under the
                // list. The scaffold padding is applied only here, not to the level list.
                BookWebPage(
                    modifier = Modifier
                        .weight(1.0f, false)
                        .padding(pv),
                    url = currentUrl,
                    state = state,
                    onAuthorizationError = onAuthorizedError,
                    onError = { e ->
                        Timber.e(e)
                    },
                    onBookReadClicked = {},
                    onBookListenClicked = {},
                    onBrowseContentClicked = {},
                    onNavigate = onNavigate
                )
            }
            /** Scroll to selected items **/
            LaunchedEffect(
                key1 = selectedLevelledLevel,
                key2 = levelledLevels
            ) {
                // Keyed on both the selection and the list, so it reruns when levels load after a
                // selection is made. When no index is found, for example while the list is still
                // empty, it returns without scrolling.
                val index = levelledLevels.indexOfOrNull(selectedLevelledLevel) ?: return@LaunchedEffect
                lazyVerticalState.scrollToItem(index)
            }
            LaunchedEffect(
                key1 = selectedLevelledGroup,
                key2 = levelledGroups
            ) {
                // The same pattern applies to the chip row. The list size is passed along with the
                // index for the scroll helper.
                val index = levelledGroups.indexOfOrNull(selectedLevelledGroup) ?: return@LaunchedEffect
                lazyRowState.scrollToSelectedIndex(
                    selectedIndex = index,
                    size = levelledGroups.size
                )
            }
        }
    )
}
