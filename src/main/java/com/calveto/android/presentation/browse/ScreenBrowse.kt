/*
 * Renders the browse screen as a web page whose address comes from the current library's selected
 * tag, under a top bar that holds a search bar. Library state feeds a derived URL, which is passed
 * to BookWebPage. Read, listen and browse events from the page are forwarded to the caller's
 * lambdas, and null values are dropped. A search result goes through routeUrl and becomes either a
 * browse-content request or a book-details request.
 */
package com.calveto.android.presentation.browse

import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.imeNestedScroll
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.calveto.android.core.ui.BookWebPage
import com.calveto.android.core.ui.JcTopBar
import com.calveto.android.domain.Library
import com.calveto.android.navigation.Navigation
import com.calveto.android.ext.UrlBuilder
import com.calveto.android.ext.currentLibrary
import com.calveto.android.presentation.dashboard.search.TopSearchBar
import com.calveto.android.reader.wheelers.ui.webview.UrlInterceptor
import com.calveto.ui_components.tracking.GAScreenView
import com.calveto.ui_components.ui.AppScaffold

import timber.log.Timber

@OptIn(ExperimentalLayoutApi::class)
@Composable
fun ScreenBrowse(
    onBookDetailsClicked: (bookId: String) -> Unit,
    onBookReadClicked: (bookId: String) -> Unit,
    onBookListenClicked: (bookId: String) -> Unit,
    onAuthorizationError: () -> Unit,
    onBrowseClicked: (url: String) -> Unit,
    onBrowseSearchContentClicked: (bookId: String) -> Unit,
    onScreen: (Navigation) -> Unit,
) {
    val library by currentLibrary()
    // The derived state reads library inside its lambda, so the URL is rebuilt only when the
    // library changes. Readers recompose only when the resulting string differs, and remember
    // keeps a single derived state across recompositions.
    val url by remember { derivedStateOf { buildBrowseUrl(library) } }
    GAScreenView(screenName = "Browse")
    AppScaffold(
        modifier = Modifier.fillMaxSize(),
        topBar = { renderTopBar(onBrowseSearchContentClicked, onBookDetailsClicked) },
        safeInsets = WindowInsets(0.dp, 0.dp, 0.dp, 0.dp),
        content = { innerPadding ->
            val modifier = Modifier
                .fillMaxSize()
                .padding(innerPadding)
                .imePadding()
                .imeNestedScroll()
            val targetUrl = url
            BookWebPage(
                modifier = modifier,
                url = targetUrl,
                onAuthorizationError = onAuthorizationError,
                onError = { throwable -> logError(throwable) },
                onBookReadClicked = { it?.let(onBookReadClicked) },
                onBookListenClicked = { it?.let(onBookListenClicked) },
                onBrowseContentClicked = { url -> url?.let { forwardText(onBrowseClicked, it) } },
                onNavigate = onScreen,
            )
        }
    )
}

/**
 * A library with a selected tag name, for example "fiction", yields buildBrowseTagUrl("fiction").
 * A null library or null tag name falls back to the untagged browse URL.
 */
private fun buildBrowseUrl(library: Library?): String {
    return library?.selectedTagName?.let { UrlBuilder.buildBrowseTagUrl(it) } ?: UrlBuilder.buildBrowseUrl()
}

@Composable
private fun renderTopBar(
    onBrowseSearchContentClicked: (bookId: String) -> Unit,
    onBookDetailsClicked: (bookId: String) -> Unit,
) {
    JcTopBar {
        renderSearchBar(onBrowseSearchContentClicked, onBookDetailsClicked)
    }
}

@Composable
private fun renderSearchBar(
    onBrowseSearchContentClicked: (bookId: String) -> Unit,
    onBookDetailsClicked: (bookId: String) -> Unit,
) {
    // Each search result string is routed by routeUrl to one of the two callbacks.
    TopSearchBar { searchUrl -> routeUrl(onBrowseSearchContentClicked, onBookDetailsClicked, searchUrl) }
}

// Browse URLs open the search content screen; anything else opens the book details.
private fun routeUrl(
    onBrowseSearchContentClicked: (bookId: String) -> Unit,
    onBookDetailsClicked: (bookId: String) -> Unit,
    searchUrl: String,
) {
    // Search results that are browse URLs open as browse content; any other result is passed
    // through unchanged as the book identifier.
    if (UrlInterceptor.isBrowseUrl(searchUrl)) {
        onBrowseSearchContentClicked(searchUrl)
    } else {
        onBookDetailsClicked(searchUrl)
    }
}

private fun logError(throwable: Throwable?) {
    // Errors reported by the web page are only logged and do not change what the screen shows.
    Timber.e(throwable)
}

private fun forwardText(
    onBrowseClicked: (url: String) -> Unit,
    url: String,
) {
    onBrowseClicked(url)
}
