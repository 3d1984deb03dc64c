/*
 * Shows a confirmation screen after a loan is returned: a heading, the book title, the library
 * name, a bookshelf illustration and three action buttons. ScreenLoanReturned hides the activity's
 * bottom bar while it is on screen and picks a landscape or portrait layout from the current
 * orientation. Both layouts resolve the library from productId and libraryId as a nullable state,
 * pass its name to TextColumn and pass the Library itself to ButtonsColumn. Each button records
 * the library as the latest used one, when it is known, before calling its navigation callback.
 */
package com.calveto.android.presentation.dashboard.loan

import android.content.res.Configuration
import androidx.activity.ComponentActivity
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.contentColorFor
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.calveto.android.domain.Library
import com.calveto.android.ext.UrlBuilder
import com.calveto.android.ext.library
import com.calveto.android.googleplay.R
import com.calveto.android.viewmodel.BottomBarViewModel
import com.calveto.android.viewmodel.LibraryViewModel
import com.calveto.ui_components.tracking.GAScreenView
import com.calveto.ui_components.ui.AppScaffold
import com.calveto.ui_components.ui.JcTopAppBar
import com.calveto.ui_components.ui.thinOutlinedButton
import com.calveto.ui_components.ui.theme.values.JcFontSize
import com.calveto.ui_components.ui.theme.values.createTextStyle

/**
 * Entry point for the screen. Navigation is left to the hoisted callbacks, and onRateTitle
 * receives a URL built from productId.
 */
@Composable
fun ScreenLoanReturned(
    title: String,
    productId: Long,
    libraryId: Int,
    onRateTitle: (String) -> Unit,
    toLoans: () -> Unit,
    toNextRead: () -> Unit,
    onBackClicked: () -> Unit
) {
    // Read from the configuration on each composition, so a configuration change with a new
    // orientation swaps the layout branch below.
    val isLandscape = LocalConfiguration.current.orientation == Configuration.ORIENTATION_LANDSCAPE
    // Requires the composition's context to be a ComponentActivity; any other context type makes
    // this cast throw.
    val activity = LocalContext.current as ComponentActivity
    // Shared with the activity so the bottom bar can be hidden while this screen is shown
    val bottomBarViewModel: BottomBarViewModel = hiltViewModel(activity)
    // The Unit key runs the effect once, when the screen enters composition, and not on
    // recompositions. onDispose turns the bar back on when the screen leaves, so the bar does not
    // stay hidden on the next destination.
    DisposableEffect(Unit) {
        bottomBarViewModel.setEnabled(false)
        onDispose {
            bottomBarViewModel.setEnabled(true)
        }
    }
    // Reports a screen view under a fixed name, whatever book or library is shown.
    GAScreenView(screenName = "Book Returned")
    AppScaffold(
        topBar = {
            JcTopAppBar(
                text = { },
                navigationIcon = {
                    IconButton(onBackClicked) {
                        // Tinted with the content colour for the background so the icon contrasts
                        // with it.
                        Icon(
                            ImageVector.vectorResource(R.drawable.ic_back),
                            "close_icon",
                            tint = contentColorFor(MaterialTheme.colors.background)
                        )
                    }
                }
            )
        }
    ) { paddings ->
        if (isLandscape) {
            // Both branches get the same modifier chain. Scaffold paddings come first, then system
            // safe-drawing insets, then a fixed 24dp horizontal margin.
            ScreenLoanReturnedLandscape(
                modifier = Modifier
                    .padding(paddings)
                    .fillMaxHeight()
                    .safeDrawingPadding()
                    .padding(horizontal = 24.dp),
                title = title,
                productId = productId,
                libraryId = libraryId,
                onRateTitle = onRateTitle,
                toLoans = toLoans,
                toNextRead = toNextRead
            )
        } else {
            ScreenLoanReturnedPortrait(
                modifier = Modifier
                    .padding(paddings)
                    .fillMaxHeight()
                    .safeDrawingPadding()
                    .padding(horizontal = 24.dp),
                title = title,
                productId = productId,
                libraryId = libraryId,
                onRateTitle = onRateTitle,
                toLoans = toLoans,
                toNextRead = toNextRead
            )
        }
    }
}

/**
 * Places the illustration beside the text and buttons in a single row, centred vertically.
 */
@Composable
fun ScreenLoanReturnedLandscape(
    modifier: Modifier,
    title: String,
    productId: Long,
    libraryId: Int,
    onRateTitle: (String) -> Unit,
    toLoans: () -> Unit,
    toNextRead: () -> Unit
) {
    // The library is looked up from both ids, and the delegate yields a nullable Library. The
    // callees handle null: TextColumn falls back to a default word, and ButtonsColumn skips
    // recording the library.
    val library by library(productId = productId, libraryId = libraryId)
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Both children use weight(1f), so they split the row width left after padding in half.
        // For example, 700dp leaves 350dp each.
        ImageContent(Modifier.weight(1f))
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            TextColumn(title, library?.name)
            ButtonsColumn(
                productId = productId,
                library = library,
                onRateTitle = onRateTitle,
                toLoans = toLoans,
                toNextRead = toNextRead
            )
        }
    }
}

/**
 * Stacks the text, illustration and buttons vertically and centres the group on the screen.
 */
@Composable
fun ScreenLoanReturnedPortrait(
    modifier: Modifier,
    title: String,
    productId: Long,
    libraryId: Int,
    onRateTitle: (String) -> Unit,
    toLoans: () -> Unit,
    toNextRead: () -> Unit
) {
    // Each layout does its own lookup, so a switch of orientation calls library again in the other
    // branch.
    val library by library(productId = productId, libraryId = libraryId)
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        TextColumn(title, library?.name)
        ImageContent(Modifier.fillMaxWidth())
        ButtonsColumn(
            productId = productId,
            library = library,
            onRateTitle = onRateTitle,
            toLoans = toLoans,
            toNextRead = toNextRead
        )
    }
}

/**
 * Draws three equally wide outlined buttons. Every click goes through the same two steps: remember
 * the library, then navigate.
 */
@Composable
fun ButtonsColumn(
    productId: Long,
    library: Library?,
    onRateTitle: (String) -> Unit,
    toLoans: () -> Unit,
    toNextRead: () -> Unit
) {
    // No owner is passed, so this resolves against the nearest ViewModelStoreOwner rather than the
    // activity used for the bottom bar.
    val libraryViewModel = hiltViewModel<LibraryViewModel>()
    // IntrinsicSize.Max sizes the column to its widest child's intrinsic width. Combined with
    // fillMaxWidth on each button, this makes all buttons as wide as the longest label.
    Column(
        modifier = Modifier
            .width(IntrinsicSize.Max)
            .padding(horizontal = 48.dp),
        verticalArrangement = Arrangement.spacedBy(4.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Labels are uppercased with Kotlin's locale-independent uppercase().
        thinOutlinedButton(
            text = stringResource(R.string.rate_title).uppercase(),
            modifier = Modifier.fillMaxWidth()
        ) {
            // The latest-used library is updated before navigating. When the library is still
            // null, only the navigation happens.
            library?.let { libraryViewModel.updateLatestUsedLibrary(it) }
            onRateTitle(UrlBuilder.buildRatedTitleUrl(productId))
        }
        thinOutlinedButton(
            text = stringResource(R.string.to_loans).uppercase(),
            modifier = Modifier.fillMaxWidth()
        ) {
            library?.let { libraryViewModel.updateLatestUsedLibrary(it) }
            toLoans()
        }
        thinOutlinedButton(
            text = stringResource(R.string.find_your_next_read).uppercase(),
            modifier = Modifier.fillMaxWidth()
        ) {
            library?.let { libraryViewModel.updateLatestUsedLibrary(it) }
            toNextRead()
        }
    }
}

/**
 * Layers three images in one Box, in drawing order: shadow first, so it sits beneath, then the
 * empty shelf, then the books on top.
 */
@Composable
fun ImageContent(modifier: Modifier = Modifier) {
    Box(
        modifier = modifier.padding(vertical = 16.dp),
        contentAlignment = Alignment.Center
    ) {
        // Pushes the shadow down by half its own vector height. A 40dp tall shadow would move down
        // 20dp and show below the shelf.
        Image(
            modifier = Modifier.offset(
                y = ImageVector.vectorResource(R.drawable.ic_shelves_shadow).defaultHeight / 2
            ),
            painter = painterResource(R.drawable.ic_shelves_shadow),
            contentDescription = "shadow"
        )
        // Centred by the Box's contentAlignment, with no offset.
        Image(
            painter = painterResource(R.drawable.ic_shelves),
            contentDescription = "bookshelf_empty"
        )
        // Books are shifted left by a third of their width to sit on the shelf
        Image(
            modifier = Modifier
                .offset(x = -(ImageVector.vectorResource(R.drawable.ic_books).defaultWidth / 3))
                .align(Alignment.Center),
            painter = painterResource(R.drawable.ic_books),
            contentDescription = "books"
        )
    }
}

/**
 * Three centred lines of text that ellipsize when too long.
 */
@Composable
fun TextColumn(bookTitle: String, libraryName: String?) {
    Column(
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = stringResource(R.string.you_have_returned),
            modifier = Modifier
                .fillMaxWidth(),
            style = createTextStyle(
                jcFontSize = JcFontSize.S,
                fontWeight = FontWeight.Normal,
                color = LocalTextStyle.current.color
            ),
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis
        )
        // An empty or whitespace-only title shows the literal "Book" instead.
        Text(
            text = bookTitle.ifBlank { "Book" },
            modifier = Modifier
                .fillMaxWidth(),
            style = createTextStyle(
                jcFontSize = JcFontSize.M,
                fontWeight = FontWeight.Bold,
                color = LocalTextStyle.current.color
            ),
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis
        )
        // libraryName fills the format argument of to_library. When it is null, the literal "the"
        // is passed in its place.
        Text(
            text = stringResource(R.string.to_library, libraryName ?: "the"),
            modifier = Modifier
                .fillMaxWidth(),
            style = createTextStyle(
                jcFontSize = JcFontSize.S,
                fontWeight = FontWeight.Normal,
                color = LocalTextStyle.current.color
            ),
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis
        )
    }
}
