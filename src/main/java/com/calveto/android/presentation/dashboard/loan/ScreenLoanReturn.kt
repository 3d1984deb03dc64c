/*
 * Shows a confirmation after a title has been returned: a header with a back arrow, three lines
 * naming the title and the current library, a stacked shelf illustration, and three buttons for
 * rating, loans and finding the next read. All navigation is handed back through the callback
 * parameters. The screen's own side effects are hiding the shared bottom bar while it is in
 * composition, reporting a screen view, and building the rating URL from the product id.
 * PreviewLoanReturned renders the same screen with fixed sample values inside appTheme.
 */
package com.calveto.android.presentation.dashboard.loan

import androidx.activity.ComponentActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.offset
import androidx.compose.material.Icon
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.KeyboardArrowLeft
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel

import com.calveto.android.ext.UrlBuilder
import com.calveto.android.ext.currentLibrary
import com.calveto.android.googleplay.R
import com.calveto.android.viewmodel.BottomBarViewModel
import com.calveto.ui_components.tracking.GAScreenView
import com.calveto.ui_components.ui.AppScaffold
import com.calveto.ui_components.ui.jcButton
import com.calveto.ui_components.ui.theme.appTheme
import com.calveto.ui_components.ui.theme.colorsLocal
import com.calveto.ui_components.ui.theme.values.JcFontSize
import com.calveto.ui_components.ui.theme.values.jcTextStyle

import java.util.Locale

/**
 * Renders the screen with sample data and no-op callbacks inside appTheme, so no navigation
 * happens from its buttons.
 */
@Composable
fun PreviewLoanReturned() {
    appTheme {
        ScreenLoanReturn(
            url = "",
            title = "Book title",
            productId = "",
            onRateTitle = {},
            toLoans = {},
            toNextRead = {},
            onBackClicked = {},
        )
    }
}

/**
 * Stateless apart from the bottom-bar toggle: every action is forwarded to the caller, and only
 * the rate action gets a derived argument, the URL built from productId.
 */
@Composable
fun ScreenLoanReturn(
    url: String?,
    title: String,
    productId: String,
    onRateTitle: (String) -> Unit,
    toLoans: () -> Unit,
    toNextRead: () -> Unit,
    onBackClicked: () -> Unit,
) {
    // The cast throws a ClassCastException if the composition's context is not a
    // ComponentActivity. Scoping hiltViewModel to the activity gives the instance held by the
    // activity's store, so the toggle reaches the bar owned by the host rather than a screen-local
    // copy.
    val activity = (LocalContext.current as ComponentActivity)
    val bottomBarViewModel: BottomBarViewModel =
        hiltViewModel(activity)

    // Hide the bottom bar while this screen is shown
    DisposableEffect(Unit) {
        // The Unit key runs this effect once when the screen enters composition, not on every
        // recomposition.
        bottomBarViewModel.setEnabled(false)
        // Runs when the screen leaves composition, for example after back navigation, so the bar
        // is restored however the user exits.
        onDispose {
            bottomBarViewModel.setEnabled(true)
        }
    }

    // Delegated state, so a change to the current library recomposes the text that shows its name.
    val library by currentLibrary()

    // Reports a view under the fixed name "Book Returned", independent of the title shown.
    GAScreenView(
        screenName = "Book Returned"
    )

    // The content column uses SpaceEvenly to spread its three blocks (texts, illustration,
    // buttons) over the height left after the top bar's padding.
    AppScaffold(
        topBar = {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(colorsLocal.current.headerBackgroundColor)
                    .padding(start = 12.dp, end = 24.dp, top = 6.dp, bottom = 6.dp),
            ) {
                // clickable comes before padding, so the touch target includes the 4dp padding
                // around the arrow.
                Icon(
                    imageVector = Icons.Rounded.KeyboardArrowLeft,
                    contentDescription = "",
                    modifier = Modifier
                        .clickable {
                            onBackClicked()
                        }
                        .padding(4.dp),
                    tint = colorsLocal.current.iconColor
                )
            }
        },
        content = { padding ->
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(padding)
                    .padding(horizontal = 24.dp)
                    .padding(top = 6.dp, bottom = 24.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.SpaceEvenly,
            ) {
                // The three lines are left-aligned as a group, but each fills the width and
                // centres its own text.
                Column(
                    horizontalAlignment = Alignment.Start,
                    verticalArrangement = Arrangement.spacedBy(4.dp),
                ) {
                    Text(
                        text = stringResource(id = R.string.you_have_returned),
                        modifier = Modifier.fillMaxWidth(),
                        overflow = TextOverflow.Ellipsis,
                        textAlign = TextAlign.Center,
                        style = jcTextStyle(
                            JcFontSize.S,
                            FontWeight.Normal,
                            fontFamily = LocalTextStyle.current.fontFamily,
                        ),
                    )
                    // A blank or whitespace-only title, e.g. "  ", falls back to the literal
                    // "Book".
                    Text(
                        text = title.ifBlank { "Book" },
                        modifier = Modifier.fillMaxWidth(),
                        overflow = TextOverflow.Ellipsis,
                        textAlign = TextAlign.Center,
                        style = jcTextStyle(
                            JcFontSize.M,
                            FontWeight.SemiBold,
                            fontFamily = LocalTextStyle.current.fontFamily,
                        ),
                    )
                    // The library name is formatted into the to_library string. A null library
                    // gives an empty name rather than the text "null".
                    Text(
                        text = stringResource(id = R.string.to_library, library?.name ?: ""),
                        modifier = Modifier.fillMaxWidth(),
                        overflow = TextOverflow.Ellipsis,
                        textAlign = TextAlign.Center,
                        style = jcTextStyle(
                            JcFontSize.S,
                            FontWeight.Normal,
                            fontFamily = LocalTextStyle.current.fontFamily,
                        ),
                    )
                }
                // The images are drawn in order, so the books sit on top of the shelves and the
                // shadow sits underneath. Offsets move drawing only and not layout, so the shadow,
                // pushed down by half its vector height (a 40dp shadow moves 20dp), can draw past
                // the box's bottom. The books ignore the box's BottomCenter alignment, sit at
                // bottom start, and move left by a third of their width (90dp wide gives -30dp).
                Box(
                    contentAlignment = Alignment.BottomCenter,
                ) {
                    // Shadow, shifted down by half of its height
                    Image(
                        painter = painterResource(id = R.drawable.ic_shelves_shadow),
                        contentDescription = "shadow",
                        modifier = Modifier.offset(y = (ImageVector.vectorResource(id = R.drawable.ic_shelves_shadow).defaultHeight.div(2))),
                    )
                    // Empty shelves
                    Image(
                        painter = painterResource(id = R.drawable.ic_shelves),
                        contentDescription = "bookshelf_empty",
                    )
                    // Books, shifted left by a third of their width
                    Image(
                        painter = painterResource(id = R.drawable.ic_books),
                        contentDescription = "books",
                        modifier = Modifier.align(Alignment.BottomStart)
                            .offset(x = -(ImageVector.vectorResource(id = R.drawable.ic_books).defaultWidth / 3)),
                    )
                }

                // IntrinsicSize.Max sizes the column to its widest button. The fillMaxWidth
                // buttons then all take that width, giving equal-width buttons inside the 48dp
                // side padding.
                Column(
                    verticalArrangement = Arrangement.spacedBy(4.dp),
                    horizontalAlignment = Alignment.CenterHorizontally,
                    modifier = Modifier
                        .width(IntrinsicSize.Max)
                        .padding(horizontal = 48.dp),
                ) {
                    // Labels are upper-cased with Locale.ROOT so the result does not depend on the
                    // device locale's case rules. productId must parse as a Long when tapped,
                    // since toLong throws NumberFormatException otherwise.
                    jcButton(
                        text = stringResource(id = R.string.rate_title)
                            .uppercase(Locale.ROOT),
                        modifier = Modifier.fillMaxWidth(),
                        onClick = { onRateTitle(UrlBuilder.buildRatedTitleUrl(productId.toLong())) },
                    )
                    // Forwards directly to the caller with no arguments.
                    jcButton(
                        text = stringResource(id = R.string.to_loans)
                            .uppercase(Locale.ROOT),
                        modifier = Modifier.fillMaxWidth(),
                        onClick = { toLoans() },
                    )
                    // Forwards directly to the caller, like the loans button.
                    jcButton(
                        text = stringResource(id = R.string.find_your_next_read)
                            .uppercase(Locale.ROOT),
                        modifier = Modifier.fillMaxWidth(),
                        onClick = { toNextRead() },
                    )
                }
            }
        }
    )
}
