/*
 * Builds a full-screen reading-time page: a scaffold whose top bar holds a back button and a fixed
 * title, and whose body is a BookWebPage showing the given url. Clicks and navigation raised by
 * the web page are passed to the caller's lambdas, so the screen keeps no state of its own beyond
 * the remembered url and navigator.
 */
package com.calveto.android.presentation.home

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.calveto.android.R
import com.calveto.android.core.ui.BookWebPage
import com.calveto.android.ext.currentHeaderColor
import com.calveto.android.navigation.Navigation
import com.calveto.android.reader.wheelers.ui.webview.web.rememberEplWebViewNavigator
import com.calveto.ui_components.tracking.GAScreenView
import com.calveto.ui_components.ui.AppScaffold
import com.calveto.ui_components.ui.JcTopAppBar

@Composable
fun ScreenReadTime(
    url: String,
    onBackClicked: () -> Unit,
    onBookReadClicked: (String) -> Unit,
    onBookListenClicked: (String) -> Unit,
    onBrowseContentClicked: (String) -> Unit,
    onAuthorizationError: () -> Unit,
    onLoanClicked: () -> Unit
) {
    val appBarColor = currentHeaderColor()
    // Keyed on url, so a new url argument replaces the stored state and the page gets the new
    // address, while the same url keeps the existing state across recompositions.
    val rawUrl = remember(url) { mutableStateOf(url) }
    GAScreenView(screenName = "Reading Time")

    // Remembered so the same navigator instance is handed to BookWebPage on every recomposition.
    val adBannerView = rememberEplWebViewNavigator()
    AppScaffold(
        modifier = Modifier.fillMaxSize(),
        topBar = {
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                JcTopAppBar(
                    backgroundColor = appBarColor.value,
                    contentColor = Color.White,
                    navigationIcon = {
                        IconButton(
                            onClick = { onBackClicked() },
                            content = { BackIcon() }
                        )
                    },
                    text = { Title() }
                )
            }
        }
    ) {
        // padding(it) applies the scaffold's inner padding, so the page content sits below the top
        // bar instead of under it.
        BookWebPage(
            modifier = Modifier
                .fillMaxSize()
                .padding(it),
            url = rawUrl.value,
            navigator = adBannerView,
            onAuthorizationError = { onAuthorizationError() },
            onError = { },
            onBookReadClicked = {
                it?.let(onBookReadClicked)
            },
            onBookListenClicked = {
                it?.let(onBookListenClicked)
            },
            onBrowseContentClicked = {
                it?.let(onBrowseContentClicked)
            },
            onNavigate = { if (it is Navigation.Loans) onLoanClicked() }
        )
    }
}

/**
 * Draws the white back arrow that the top bar's IconButton wraps; the click is handled by that
 * button, not here.
 */
@Composable
private fun BackIcon() {
    Icon(
        imageVector = Icons.Filled.ArrowBack,
        contentDescription = null,
        tint = Color.White,
    )
}

/**
 * The title is read from a string resource, so its wording follows the app's resources for the
 * current locale.
 */
@Composable
private fun Title() {
    Text(
        text = stringResource(R.string.app_reading_time),
        color = Color.White,
        style = TextStyle(fontSize = 18.sp),
        modifier = Modifier.padding(start = 16.dp, end = 16.dp)
    )
}
