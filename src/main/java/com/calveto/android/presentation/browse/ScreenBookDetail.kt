/*
 * Shows a book detail web page under a top bar whose title and share action are filled in from the
 * loaded page. The current URL, page title and share link are Compose state; each time a page
 * finishes loading, two injected scripts read the title and share link and write them back into
 * that state, which redraws the bar. Book actions, external links and authorization errors from
 * the page go to the caller's callbacks. Navigation to other book details is handled here through
 * the navigator or by replacing the URL, and any other navigation goes to onScreen.
 */
package com.calveto.android.presentation.browse

import android.webkit.WebView
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Share
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import com.calveto.android.core.ui.BookWebPage
import com.calveto.android.ext.ensureBaseUrl
import com.calveto.android.navigation.Navigation
import com.calveto.android.reader.wheelers.ui.webview.scripts.injectJS
import com.calveto.android.reader.wheelers.ui.webview.scripts.script
import com.calveto.android.reader.wheelers.ui.webview.web.rememberEplWebViewNavigator
import com.calveto.ui_components.tracking.GAScreenView
import com.calveto.ui_components.ui.AppScaffold
import com.calveto.ui_components.ui.JcTopAppBar
import com.calveto.ui_components.ui.theme.getColorsLocal
import timber.log.Timber

@Composable
fun ScreenBookDetail(
    url: String?,
    onClosedClicked: () -> Unit,
    onBookReadClicked: (String) -> Unit,
    onBookListenClicked: (String) -> Unit,
    onBrowseContentClicked: (String) -> Unit,
    onAuthorizationError: () -> Unit,
    onShareBook: (String) -> Unit,
    onExternalLinkClicked: (String) -> Unit,
    onScreen: (Navigation) -> Unit
) {
    // The url, or an empty string if it is null, goes through ensureBaseUrl once; remember keeps
    // recompositions from resetting it, so a later change to the url parameter is not picked up.
    var currentUrl by remember { mutableStateOf(url.orEmpty().ensureBaseUrl()) }
    var pageTitle by remember { mutableStateOf("") }
    // Stays null until the share script answers, and until then tapping the share icon does
    // nothing.
    var shareLink by remember { mutableStateOf<String?>(null) }
    val navigator = rememberEplWebViewNavigator()

    // Keyed on onClosedClicked, so BackHandler gets the same lambda across recompositions until
    // the callback itself changes.
    val onBack = remember(onClosedClicked) { { onClosedClicked() } }
    BackHandler(onBack = onBack)

    GAScreenView(screenName = "Title")

    AppScaffold(
        modifier = Modifier.fillMaxSize(),
        topBar = {
            JcTopAppBar(
                backgroundColor = getColorsLocal().current.headerBackgroundColor,
                contentColor = getColorsLocal().current.iconColor,
                navigationIcon = {
                    IconButton(onClick = onClosedClicked) {
                        Icon(imageVector = Icons.Filled.ArrowBack, contentDescription = null)
                    }
                },
                actions = {
                    val onShareIconClick: () -> Unit = remember(onShareBook) { { shareLink?.let(onShareBook) } }
                    IconButton(onClick = onShareIconClick) {
                        Icon(imageVector = Icons.Filled.Share, contentDescription = null)
                    }
                },
                text = {
                    Text(
                        text = pageTitle,
                        color = MaterialTheme.colors.onSurface,
                        textAlign = TextAlign.Start,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )
                }
            )
        },
        safeInsets = WindowInsets(0, 0, 0, 0)
    ) { contentPadding ->
        val modifier = Modifier
            .fillMaxSize()
            .padding(contentPadding)

        // Every callback that receives a nullable value drops null, so the caller only ever sees
        // non-null strings. onPageFinished runs both scripts on each finished load, so the title
        // and share link follow the page being shown.
        BookWebPage(
            modifier = modifier,
            url = currentUrl,
            navigator = navigator,
            onAuthorizationError = onAuthorizationError,
            onError = { throwable ->
                Timber.tag("ScreenBookDetail").e(throwable)
            },
            onPageFinished = { webView, _ ->
                requestPageTitle(webView) { title -> pageTitle = title }
                requestShareLink(webView) { link -> shareLink = link }
            },
            onBookReadClicked = { it?.let(onBookReadClicked) },
            onBookListenClicked = { it?.let(onBookListenClicked) },
            onBrowseContentClicked = { it?.let(onBrowseContentClicked) },
            onNavigate = remember(navigator, onScreen) {
                { navigation: Navigation ->
                    when (navigation) {
                        // Same page reloads, a deeper page of the current one replaces the URL, anything else loads in place
                        is Navigation.BookDetails -> {
                            // currentUrl is read through its state when the lambda runs, not fixed
                            // when it is remembered.
                            if (currentUrl == navigation.url) {
                                navigator?.reload()
                            } else if (navigation.url.contains(currentUrl)) {
                                currentUrl = navigation.url
                            } else {
                                // loadUrl leaves currentUrl as it was, so later comparisons still
                                // use the last URL set through state.
                                navigator?.loadUrl(navigation.url)
                            }
                        }
                        else -> onScreen(navigation)
                    }
                }
            },
            onExternalUrlClicked = { it?.let(onExternalLinkClicked) }
        )
    }
}

/**
 * Runs get_page_title_book_name.js in the page and, if webView is not null, passes the result with
 * every double quote removed to onTitleAvailable.
 */
private fun requestPageTitle(webView: WebView?, onTitleAvailable: (String) -> Unit) {
    webView?.injectJS(webView.script("get_page_title_book_name.js")) { pageName ->
        // The script yields the literal "null" when the page has no title
        if (pageName != "null") {
            // All double quotes are removed, including any inside the title, so a result of "Dune"
            // with surrounding quotes becomes Dune.
            onTitleAvailable(pageName.replace("\"", ""))
        }
    }
}

private fun requestShareLink(webView: WebView?, onLinkAvailable: (String) -> Unit) {
    // Unlike the title, the result is not checked for the literal null, so any text the script
    // returns becomes the share link once its quotes are removed.
    webView?.injectJS(webView.script("get_share_link.js")) { link ->
        onLinkAvailable(link.replace("\"", ""))
    }
}
