/*
 * Shows a searchable, paged list of libraries for onboarding and lets the user pick one or scan a
 * QR code instead. ScreenAddLibrary holds the query text and asks the view model for a new paging
 * flow each time it changes. LibraryList renders that flow and hides the keyboard once the list is
 * scrolled, and LibraryRow reports the tapped library's id back up. A pick sets a loading flag and
 * asks the view model to add the library, saving it and going to login when it loads. A successful
 * scan restarts MainActivity in a fresh task with the scanned URI.
 */
package com.calveto.android.presentation.onboard

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.KeyboardArrowRight
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.collectAsLazyPagingItems
import androidx.paging.compose.itemKey

import com.calveto.android.domain.Library
import com.calveto.android.presentation.MainActivity
import com.calveto.android.presentation.QrScanActivity
import com.calveto.android.reader.wheelers.ui.reader.SearchBoxNew
import com.calveto.android.viewmodel.LibraryViewModel
import com.calveto.ui_components.tracking.GAScreenView
import com.calveto.ui_components.ui.FullScreenLoading
import com.calveto.ui_components.ui.JcTopAppBar
import com.calveto.ui_components.ui.theme.colorsLocal
import com.calveto.ui_components.ui.theme.values.JcColors
import com.calveto.ui_components.ui.theme.values.JcFontSize
import com.calveto.ui_components.ui.theme.values.createTextStyle

@Composable
fun ScreenAddLibrary(
    onBackClicked: () -> Unit,
    onNavigateToLogin: (Library) -> Unit,
    onLibraryExisted: (Library) -> Unit
) {
    val context = LocalContext.current
    val keyboard = LocalSoftwareKeyboardController.current
    val model: LibraryViewModel = hiltViewModel()
    // Plain remember, so the query survives recompositions but resets when the activity is
    // recreated.
    val query = remember { mutableStateOf("") }
    // Keyed on the query text, so typing "ab" then "abc" calls getPagingLibraries twice, and only
    // the flow for the latest text is collected.
    val libraries = remember(query.value) {
        model.getPagingLibraries(query.value)
    }.collectAsLazyPagingItems()
    // Set when a row is tapped and cleared only inside onLibraryLoaded.
    val isLoading = remember { mutableStateOf(false) }
    // The launcher is registered during composition, so it must stay unconditional here; the
    // result is handed to handleQrResult with this composition's context.
    val qrLauncher = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        handleQrResult(context, result)
    }

    GAScreenView(screenName = "Add New Library")

    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(bottom = 80.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        JcTopAppBar(
            modifier = Modifier.fillMaxWidth(),
            backgroundColor = JcColors.primaryColor,
            contentColor = Color.White,
            navigationIcon = { IconButton(onClick = onBackClicked) { ComposableSingletonsOnboard.ScreenAddLibraryKt.backIconLambda() } },
            actions = { IconButton(onClick = { qrLauncher.launch(Intent(context, QrScanActivity::class.java)) }) { ComposableSingletonsOnboard.ScreenAddLibraryKt.qrIconLambda() } },
            text = { ComposableSingletonsOnboard.ScreenAddLibraryKt.addLibraryTextLambda() }
        )
        Spacer(modifier = Modifier.height(18.dp))
        SearchBoxNew(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp)
                .height(44.dp),
            hint = ComposableSingletonsOnboard.ScreenAddLibraryKt.searchBoxLambda,
            query = query.value,
            onQueryChanged = { query.value = it },
            onClearQuery = { query.value = "" },
            onDone = { keyboard?.hide() },
            backgroundColor = colorsLocal.current.searchBoxBackgroundColor,
            textColor = colorsLocal.current.searchBoxContentColor
        )

        // itemCount is zero both before the first page arrives and when a search matches nothing,
        // so the hint shows in either case.
        if (libraries.itemCount <= 0) {
            Spacer(modifier = Modifier.height(8.dp))
            Text(
                text = "Enter your school name or library name to find your library",
                modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
                style = MaterialTheme.typography.body1.copy(lineHeight = 20.sp)
            )
        }

        // saveCurrentLibrary is called before the loading flag is cleared and before navigating,
        // so the chosen library is passed to the save before login is shown.
        LibraryList(libraries, onSelect = { id ->
            isLoading.value = true
            model.addLibrary(
                libraryId = id,
                onLibraryLoaded = { lib ->
                    model.saveCurrentLibrary(lib)
                    isLoading.value = false
                    onNavigateToLogin(lib)
                },
                onLibraryExisted = onLibraryExisted
            )
        })
    }

    // Drawn after the Column so the overlay sits on top of it; it covers a pending selection and a
    // first-page refresh, but not append loads while scrolling further.
    val showFullScreenLoading = isLoading.value || libraries.loadState.refresh is LoadState.Loading
    if (showFullScreenLoading) FullScreenLoading()
}

@Composable
private fun LibraryList(libraries: LazyPagingItems<Library>, onSelect: (Int) -> Unit) {
    val listState = rememberLazyListState()
    val keyboard = LocalSoftwareKeyboardController.current
    // canScrollBackward is true once the first item has moved off the top, which means the user
    // has scrolled away from the start.
    val listCanScrollUp = remember(listState.canScrollBackward) { derivedStateOf { listState.canScrollBackward } }

    // Hide the keyboard once the list has been scrolled.
    if (listCanScrollUp.value && keyboard != null) keyboard.hide()

    LazyColumn(
        modifier = Modifier
            .padding(horizontal = 16.dp, vertical = 24.dp)
            .border(1.dp, JcColors.whiteColor, RoundedCornerShape(12.dp))
            .clip(RoundedCornerShape(12.dp)),
        state = listState,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The library id is each row's key so rows keep their identity as pages load; LazyColumn
        // throws if two loaded libraries share an id.
        items(
            count = libraries.itemCount,
            key = libraries.itemKey(Library::id)
        ) { index ->
            libraries[index]?.also { library ->
                LibraryRow(library = library, onSelect = onSelect)
                Divider(
                    modifier = Modifier.fillMaxWidth(),
                    color = JcColors.whiteColor,
                    thickness = 1.dp
                )
            }
        }
    }
}

@Composable
private fun LibraryRow(modifier: Modifier = Modifier, library: Library, onSelect: (Int) -> Unit) {
    Row(
        modifier = modifier
            .clickable {
                // Only the id goes up; the caller passes it to addLibrary, which supplies the full
                // Library.
                onSelect(library.id)
            }
            .padding(horizontal = 16.dp, vertical = 12.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Weight 1f gives the name all width left after the arrow, and the one-line ellipsis keeps
        // the arrow visible for long names.
        Text(
            modifier = Modifier.weight(1f),
            text = library.name,
            color = MaterialTheme.colors.onSurface,
            style = createTextStyle(JcFontSize.S, FontWeight.Medium),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
        Icon(
            modifier = Modifier,
            imageVector = Icons.AutoMirrored.Rounded.KeyboardArrowRight,
            contentDescription = null,
            tint = MaterialTheme.colors.onSurface
        )
    }
}

private fun handleQrResult(context: Context, result: ActivityResult) {
    // Both a RESULT_OK code and a non-null data URI are required; a cancelled scan or an empty
    // result does nothing.
    if (result.resultCode == Activity.RESULT_OK && result.data?.data != null) {
        Intent(context, MainActivity::class.java).apply {
            data = result.data?.data
            // CLEAR_TASK together with NEW_TASK removes the current task's activities, so
            // MainActivity starts as the only activity and this screen is gone.
            flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        }.also(context::startActivity)
    }
}
