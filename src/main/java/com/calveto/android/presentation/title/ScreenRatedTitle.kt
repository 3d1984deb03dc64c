/*
 * Shows a rated-titles web page under a top app bar whose heading is read from the page itself.
 * Remembered state holds the heading text and the WebView last passed to onPageFinished. The back
 * arrow uses that WebView to choose between leaving the screen and running a page script that
 * decides whether to reload or go back. Read, listen and browse actions from the page reach their
 * callbacks only when they carry a non-null value. Navigation requests go straight to onScreen.
 */
package com.calveto.android.presentation.title

import com.calveto.android.navigation.Navigation

import android.webkit.WebView
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.KeyboardArrowLeft
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.calveto.android.core.ui.BookWebPage
import com.calveto.android.ext.currentHeaderColor
import com.calveto.android.ext.web.injectTitleReader
import com.calveto.android.ext.web.injectUpdateCheck
import com.calveto.android.reader.wheelers.ui.webview.web.rememberEplWebViewNavigator
import com.calveto.ui_components.tracking.GAScreenView
import com.calveto.ui_components.ui.AppScaffold
import com.calveto.ui_components.ui.JcTopAppBar
import com.calveto.web.WebViewNavigator

@Composable
fun ScreenRatedTitle(
    url: String,
    onBackClicked: () -> Unit,
    onBookReadClicked: (String) -> Unit,
    onBookListenClicked: (String) -> Unit,
    onBrowseContentClicked: (String) -> Unit,
    onAuthorizationError: () -> Unit,
    onScreen: (Navigation) -> Unit
) {
    // Held as a State<Color> and read inside the bar, so a change in header colour recolours the
    // bar.
    val titleColor = currentHeaderColor()
    // Starts empty, so the bar shows no heading until the first page finishes loading and its
    // script returns a name.
    val titleText = remember { mutableStateOf("") }
    // Stays null until the first onPageFinished, which means a tap on back before any load always
    // leaves the screen.
    val webView = remember { mutableStateOf<WebView?>(null) }
    // May be null, and the reload and back calls below are safe calls, so with no navigator a
    // script result changes nothing.
    val navigator: WebViewNavigator? = rememberEplWebViewNavigator()
    GAScreenView(screenName = "Rated titles")
    AppScaffold(
        modifier = Modifier.fillMaxSize(),
        topBar = {
            Column(modifier = Modifier.fillMaxWidth()) {
                // For example, on the first page canGoBack is false and back calls onBackClicked;
                // after following a link inside the page canGoBack is true and the update script
                // runs instead.
                JcTopAppBar(
                    backgroundColor = getTitleColor(titleColor),
                    contentColor = Color.White,
                    text = { Text((getTitleText(titleText))) },
                    navigationIcon = {
                        IconButton(onClick = {
                            val view = getWebView(webView)
                            if (view == null || !view.canGoBack()) onBackClicked()
                            else checkRateTitleUpdate(webView, navigator)
                        }) { Icon(Icons.AutoMirrored.Rounded.KeyboardArrowLeft, "") }
                    }
                )
            }
        },
        content = { padding ->
            BookWebPage(
                modifier = Modifier.fillMaxSize().padding(padding),
                url = url,
                navigator = navigator,
                onAuthorizationError = onAuthorizationError,
                // Load errors are ignored on this screen
                onError = { },
                onPageFinished = { view, _ -> setWebView(webView, view); view.injectTitleReader(
                    "get_rate_title_name.js") {
                    // Runs on every finished page, so the heading follows whichever page is
                    // currently shown.
                    setTitleText(
                        titleText,
                        it
                    )
                } },
                onBookReadClicked = { it?.let(onBookReadClicked) },
                onBookListenClicked = { it?.let(onBookListenClicked) },
                onBrowseContentClicked = { it?.let(onBrowseContentClicked) },
                onNavigate = onScreen
            )
        }
    )
}

/**
 * Reads the state value, so the Text reading it recomposes when the heading changes.
 */
private fun getTitleText(titleText: MutableState<String>) = titleText.value

private fun setTitleText(titleText: MutableState<String>, text: String) {
    titleText.value = text
}

private fun getTitleColor(titleColor: State<Color>) = titleColor.value

/**
 * Returns null before any page has finished loading.
 */
private fun getWebView(webView: MutableState<WebView?>) = webView.value

/**
 * Overwritten on each finished page with the view that reported it.
 */
private fun setWebView(webView: MutableState<WebView?>, value: WebView?) {
    webView.value = value
}

// Asks the page whether the rating was updated and navigates accordingly
private fun checkRateTitleUpdate(webView: MutableState<WebView?>, navigator: WebViewNavigator?) {
    // The back arrow calls onBackClicked when no page has loaded or there is no WebView history.
    // Otherwise the page script decides: true reloads the current page, false steps back in the
    // WebView history.
    getWebView(webView).injectUpdateCheck("check_ratetitle_update.js") {
        // it is the Boolean result passed back by the injected script.
        if (it)
            navigator?.reload()
        else
            navigator?.navigateBack()
    }
}
