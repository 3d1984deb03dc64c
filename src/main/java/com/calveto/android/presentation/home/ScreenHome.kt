/*
 * Builds the home dashboard in Compose. ScreenHome reads the current and available libraries and
 * an activity-scoped HomeViewModel, refreshes messages and goals whenever the current library
 * changes, and schedules a loan-sync worker for each available library. It then stacks the top
 * bar, library picker, reading goals, book shelf, a two-column menu grid and the about area in one
 * scrolling column. Navigation and selection are passed up through callbacks. OfflineLibraryDialog
 * is composed next to the scaffold and appears only while offline libraries are reported.
 */
package com.calveto.android.presentation.home

import android.content.Context
import androidx.activity.ComponentActivity
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.Card
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.DialogProperties
import androidx.compose.ui.window.Dialog
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.calveto.android.domain.Book
import com.calveto.android.domain.Library
import com.calveto.android.ext.availableLibraries
import com.calveto.android.ext.currentLibrary
import com.calveto.android.ext.offlineLibraries
import com.calveto.android.navigation.Navigation
import com.calveto.android.viewmodel.HomeViewModel
import com.calveto.android.viewmodel.LibraryViewModel
import com.calveto.android.viewmodel.OfflineViewModel
import com.calveto.android.worker.SyncLoanBooksWorker
import com.calveto.ui_components.components.LogoRow
import com.calveto.ui_components.tracking.GAScreenView
import com.calveto.ui_components.ui.AppScaffold
import com.calveto.ui_components.ui.theme.values.JcColors
import com.calveto.ui_components.ui.theme.values.JcFontSize
import com.calveto.ui_components.ui.theme.values.createTextStyle

/**
 * Pads the content below the status bar inset so the logo row is not drawn under the status bar,
 * then passes the unread count and click handler straight to LogoRow.
 */
@Composable
fun HomeTopBar(
    modifier: Modifier = Modifier,
    unreadCount: Int,
    onNotificationsClick: () -> Unit
) {
    Column(
        modifier = modifier.windowInsetsPadding(WindowInsets.statusBars)
    ) {
        Row(
            modifier = Modifier.padding(horizontal = 16.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            LogoRow(modifier = Modifier, unreadCount = unreadCount, onNotificationsClick = onNotificationsClick)
        }
    }
}

/**
 * Clickable Card from Material is experimental, which is why the opt-in is needed; the card's
 * onClick makes the whole tile tappable, not just the icon or text.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
private fun MenuItem(
    modifier: Modifier,
    iconRes: Int,
    title: String,
    onClick: () -> Unit
) {
    Card(
        onClick = onClick,
        modifier = modifier,
        shape = RoundedCornerShape(8.dp),
        backgroundColor = MaterialTheme.colors.surface,
        elevation = 2.dp
    ) {
        Row(
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 16.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            // The 4 dp padding sits inside the 32 dp size, so the painter draws in a 24 dp area.
            Icon(
                painter = painterResource(id = iconRes),
                contentDescription = "",
                modifier = Modifier
                    .size(32.dp)
                    .padding(4.dp),
                tint = JcColors.primaryColor
            )
            Text(
                text = title,
                modifier = Modifier,
                color = MaterialTheme.colors.onSurface.copy(0.7f),
                lineHeight = 18.sp,
                style = createTextStyle(JcFontSize.XS, FontWeight.Medium, textAlign = TextAlign.Center)
            )
        }
    }
}

/**
 * Renders only while offlineLibraries() returns a non-empty list. The back press and outside taps
 * are disabled, and onDismissRequest does nothing, so the OK button is the only way out.
 */
@Composable
private fun OfflineLibraryDialog() {
    val viewModel = hiltViewModel<OfflineViewModel>()
    val libraries by offlineLibraries()
    if (libraries.isNotEmpty()) {
        // These remember blocks have no keys. They are computed once, when this branch first
        // enters composition, and are not recomputed while the list stays non-empty. For example,
        // libraries named A and B give "A,B" and the plural sentence.
        val names = remember {
            if (libraries.size > 1) {
                libraries.joinToString(",") { it.name }
            } else {
                libraries.first().name
            }
        }
        val text = remember {
            if (libraries.size > 1) {
                "$names are no longer available and they has been removed from your library list"
            } else {
                "The library $names is no longer available and it has been removed from your library list"
            }
        }
        Dialog(
            onDismissRequest = {},
            properties = DialogProperties(
                dismissOnBackPress = false,
                dismissOnClickOutside = false
            )
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(color = MaterialTheme.colors.surface, shape = RoundedCornerShape(8.dp))
                    .padding(24.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                Text(
                    text = text,
                    modifier = Modifier.fillMaxWidth(),
                    color = MaterialTheme.colors.onSurface,
                    style = createTextStyle(JcFontSize.S, FontWeight.Bold),
                    textAlign = TextAlign.Center
                )
                // Hands the currently read list to OfflineViewModel.removeLibraries; the dialog
                // stays on screen until offlineLibraries() reports an empty list.
                Button(
                    onClick = {
                        viewModel.removeLibraries(libraries)
                    },
                    modifier = Modifier.align(Alignment.End)
                ) {
                    // The button label comes from content() called with ScreenHomeOkButtonContent
                    // as its receiver.
                    with(ScreenHomeOkButtonContent) { content() }
                }
            }
        }
    }
}

@OptIn(ExperimentalLayoutApi::class)
@Composable
fun ScreenHome(
    onBackPress: () -> Unit,
    onAddLibraryClicked: () -> Unit,
    onAboutClicked: (About) -> Unit,
    onBookSelected: (Book, Library) -> Unit,
    onMenuClicked: (HomeMenuItem) -> Unit,
    onNavigate: (Navigation) -> Unit
) {
    val context = LocalContext.current
    val libraryViewModel = hiltViewModel<LibraryViewModel>()
    // Casting the context to ComponentActivity scopes this view model to the activity, so its
    // state is shared across destinations in that activity. The cast throws if the context is not
    // a ComponentActivity.
    val globalViewModel = hiltViewModel<HomeViewModel>(LocalContext.current as ComponentActivity)
    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED, so the
    // count can lag while the screen is in the background.
    val unreadCount by globalViewModel.unreadMessageCount.collectAsStateWithLifecycle()
    val goalsState by globalViewModel.goalsState.collectAsStateWithLifecycle()
    val library by currentLibrary()
    val libraries by availableLibraries()
    // Intercepts the system back press so the caller decides what back does, instead of the
    // default pop.
    BackHandler {
        onBackPress()
    }

    // Runs on first composition and again each time the current library changes; a change cancels
    // any run still in progress before restarting.
    LaunchedEffect(library) {
        globalViewModel.updateMessages()
        globalViewModel.updateGoals()
    }

    // Schedule background workers for all libraries to sync loaned books
    LaunchedEffect(libraries) {
        // Reruns whenever the libraries list changes by equality, and schedules again for every
        // library in it, not only for new ones.
        libraries.forEach { lib ->
            SyncLoanBooksWorker.schedule(context, lib)
        }
    }

    // Reports this screen to analytics under the name "Dashboard".
    GAScreenView(screenName = "Dashboard")
    AppScaffold { innerPadding ->
        Column(
            modifier = Modifier
                .verticalScroll(rememberScrollState())
                .fillMaxSize(),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.Start
        ) {
            HomeTopBar(
                modifier = Modifier.padding(top = 16.dp),
                unreadCount = unreadCount,
                onNotificationsClick = { onNavigate(Navigation.Notifications) }
            )
            // selectedLibraryId is null when there is no current library; a tap is forwarded by
            // method reference to LibraryViewModel.updateLatestUsedLibrary.
            HomeLibraries(
                modifier = Modifier
                    .padding(horizontal = 16.dp)
                    .padding(bottom = 16.dp),
                libraries = libraries,
                selectedLibraryId = library?.id,
                onLibrarySelected = libraryViewModel::updateLatestUsedLibrary,
                onAddLibraryClicked = onAddLibraryClicked
            )
            ClassReadingGoals(
                readingGoalsState = goalsState,
                onNavigate = onNavigate
            )
            // BookShelf reports (library, book), so the lambda swaps the pair into the (book,
            // library) order that onBookSelected expects.
            BookShelf(modifier = Modifier, onBookSelected = { library, book -> onBookSelected(book, library) },
                onDiscoverBook = { onNavigate(Navigation.Library()) })
            // With at most two items per row and weight(1f) on each, paired items split the row
            // width equally. For example, five entries lay out as rows of 2, 2 and 1, and the last
            // item fills its row alone.
            FlowRow(
                modifier = Modifier
                    .padding(horizontal = 8.dp),
                verticalArrangement = Arrangement.Center,
                maxItemsInEachRow = 2
            ) {
                // The fixed 70 dp height comes first in the chain and fixes the constraints, so
                // the later intrinsic-height modifier still resolves to 70 dp.
                HomeMenuItem.entries.forEach { item ->
                    MenuItem(
                        modifier = Modifier
                            .padding(4.dp)
                            .weight(1f)
                            .height(70.dp)
                            .height(IntrinsicSize.Max),
                        iconRes = item.iconRes,
                        title = item.title,
                        onClick = {
                            onMenuClicked(item)
                        },
                    )
                }
            }
            // Shows every entry from About.getAll() and passes the tapped one up to
            // onAboutClicked.
            AboutArea(abouts = About.getAll()) {
                onAboutClicked(it)
            }
            // Adds 80 dp of empty space at the end of the scroll so the last items can scroll
            // clear of anything overlaying the bottom.
            Spacer(modifier = Modifier.size(80.dp))
        }
    }
    // Composed on every ScreenHome composition, outside the scaffold. Because it is a Dialog, it
    // opens in its own window above the whole dashboard.
    OfflineLibraryDialog()
}
