/*
 * Lays out the decodable resources screen from DecodableResourcesViewModel. The coloured header
 * holds a row of product group chips, followed by rows of levels and, when present, sub-levels,
 * with a web page for the current URL beneath them. Each chip only reports its choice to the view
 * model, and the rows redraw from the flows collected here. The view model's URL is set once for
 * each url argument. The web page reads its address through decodableResourcesUrl.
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
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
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
import com.calveto.android.googleplay.R
import com.calveto.android.navigation.Navigation
import com.calveto.android.viewmodel.junior.DecodableResourcesViewModel
import com.calveto.android.viewmodel.junior.decodableResourcesUrl
import com.calveto.ui_components.tracking.GAScreenView
import com.calveto.ui_components.ui.AppScaffold
import com.calveto.ui_components.ui.TitleAppBar
import timber.log.Timber

/**
 * Resources of the decodable readers: the product groups, the levels of the selected group and,
 * when a level has variants, its sub-levels; the page of the selected one below.
 */
@Composable
fun ScreenDecodableResources(
    url: String,
    onPopBackStack: () -> Unit,
    onAuthorizedError: () -> Unit,
    onNavigate: (Navigation) -> Unit,
) {
    // hiltViewModel scopes this to the current ViewModelStoreOwner, so the url it holds outlives
    // recomposition. The check below relies on that.
    val viewModel: DecodableResourcesViewModel = hiltViewModel()
    GAScreenView(screenName = "Decodable Resources")

    // A url already held by the view model wins over the argument, as on the other junior screens.
    LaunchedEffect(key1 = url) {
        // Example: the first run with url A stores A. If the effect runs again with B while the
        // view model still holds A, A is kept; B is used only when the held url is empty.
        viewModel.setUrl(viewModel.url.value.ifEmpty { url })
    }
    // The web page follows this value, not viewModel.url directly.
    val currentUrl by decodableResourcesUrl()

    // Collected with lifecycle awareness, so the rows stop updating while the screen is below
    // STARTED.
    val selectedGroup by viewModel.groupState.collectAsStateWithLifecycle()
    val levels by viewModel.levels.collectAsStateWithLifecycle()
    val selectedLevel by viewModel.levelState.collectAsStateWithLifecycle()
    val subLevels by viewModel.subLevels.collectAsStateWithLifecycle()

    AppScaffold(
        modifier = Modifier.fillMaxSize(),
        topBar = {
            Column(
                modifier = Modifier
                    .background(MaterialTheme.colors.primary)
                    .animateContentSize(),
            ) {
                TitleAppBar(
                    modifier = Modifier.fillMaxWidth(),
                    text = stringResource(id = R.string.screen_home_decodable_resources),
                    navigationIcon = {
                        IconButton(onClick = onPopBackStack, content = ComposableSingletonsScreenDecodableResources.backIcon)
                    },
                    backgroundColor = MaterialTheme.colors.primary,
                    contentColor = MaterialTheme.colors.onPrimary
                )
                LazyRow(
                    modifier = Modifier.fillMaxWidth(),
                    contentPadding = PaddingValues(start = 64.dp, end = 64.dp, bottom = 16.dp),
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // A group chip is selected by equality with the collected group. Tapping only
                    // calls selectGroup, and the new choice comes back through groupState.
                    items(viewModel.groups) { group ->
                        ProductGroupChip(
                            group = group,
                            selected = group == selectedGroup,
                            onClick = { viewModel.selectGroup(group) },
                        )
                    }
                }
            }
        },
        content = { pv ->
            Column(modifier = Modifier.fillMaxSize().padding(pv)) {
                LazyRow(
                    contentPadding = PaddingValues(16.dp),
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                ) {
                    // Levels are keyed by decodableId, so ids must be unique within the list,
                    // since LazyRow rejects duplicate keys. A level is selected when its id
                    // matches the selected level's; a null selection marks none. Clicks come
                    // through the chip's modifier, not a chip callback.
                    items(items = levels, key = { it.decodableId }) { level ->
                        OutlinedGroupChip(
                            modifier = Modifier.clickable { viewModel.selectLevel(level) },
                            groupName = level.groupName,
                            isSelected = level.decodableId == selectedLevel?.decodableId,
                        )
                    }
                }
                // The sub-level row is left out entirely when there are none, so the page moves up
                // in its place.
                if (subLevels.isNotEmpty()) {
                    LazyRow(
                        contentPadding = PaddingValues(horizontal = 16.dp),
                        horizontalArrangement = Arrangement.spacedBy(8.dp),
                    ) {
                        // Sub-levels have no key and are compared with selectedLevel by whole
                        // value, unlike levels, which match by decodableId. A sub-level chip shows
                        // as selected only when levelState holds an equal value.
                        items(items = subLevels) { subLevel ->
                            OutlinedGroupChip(
                                modifier = Modifier.clickable { viewModel.selectSubLevel(subLevel) },
                                groupName = subLevel.tagName,
                                isSelected = subLevel == selectedLevel,
                            )
                        }
                    }
                }
                // weight(1f, false) lets the page take the remaining height without being forced
                // to fill it. Read, listen and browse clicks are ignored here; only navigation,
                // errors and authorization failures are passed on.
                BookWebPage(
                    modifier = Modifier.weight(1f, false),
                    url = currentUrl,
                    onAuthorizationError = onAuthorizedError,
                    onError = { Timber.e(it) },
                    onBookReadClicked = {},
                    onBookListenClicked = {},
                    onBrowseContentClicked = {},
                    onNavigate = onNavigate,
                )
            }
        }
    )
}
