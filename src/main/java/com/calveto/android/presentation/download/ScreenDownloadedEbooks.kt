/*
 * Shows the downloaded ebooks as a web page inside a scaffold with a back-arrow top bar, and
 * passes the page's link and navigation callbacks up to the caller. Once a page has finished
 * loading, its WebView is kept in Compose state. When the effect keyed on that view is disposed, a
 * script is run in the page and its answer is parsed into book IDs. Those IDs are then handed to
 * DeleteOfflineBooksWorker.
 */
package com.calveto.android.presentation.download

import android.webkit.WebView
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.LocalOverscrollConfiguration
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import com.calveto.android.core.ui.BookWebPage
import com.calveto.android.ext.UrlBuilder
import com.calveto.android.ext.currentHeaderColor
import com.calveto.android.navigation.Navigation
import com.calveto.android.reader.wheelers.ui.webview.scripts.injectJS
import com.calveto.android.reader.wheelers.ui.webview.scripts.script
import com.calveto.android.worker.DeleteOfflineBooksWorker
import com.calveto.ui_components.tracking.GAScreenView
import com.calveto.ui_components.ui.AppScaffold
import com.calveto.ui_components.ui.JcTopAppBar
import timber.log.Timber

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun ScreenDownloadedEbooks(
    onCloseClicked: () -> Unit,
    onBrowseContentClicked: (url: String) -> Unit,
    onBookReadClicked: (url: String) -> Unit,
    onBookListenClicked: (url: String) -> Unit,
    onAuthorizationError: () -> Unit,
    onExternalLinkClicked: (url: String) -> Unit,
    onScreen: (screen: Navigation) -> Unit,
) {

    GAScreenView(screenName = "Downloaded Ebooks")

    val context = LocalContext.current

    // Stays null until BookWebPage reports a finished page load, so any disposal before then finds
    // no page to ask.
    var webView by remember {
        mutableStateOf<WebView?>(null)
    }

    // When the page goes away, ask it which books were deleted and remove their offline copies
    DisposableEffect(webView) {
        // Because the effect is keyed on webView, this also runs when onPageFinished replaces the
        // view, not only when the screen leaves composition.
        onDispose {
            webView.getDeletedBooks {
                // This runs for every result, including an empty list, because getDeletedBooks
                // falls back to emptyList() rather than skipping the callback.
                DeleteOfflineBooksWorker.enqueue(context, it)
            }
        }
    }

    val headerColor = currentHeaderColor()

    AppScaffold(
        modifier = Modifier.fillMaxWidth(),
        topBar = {
            JcTopAppBar(
                backgroundColor = headerColor.value,
                contentColor = Color.White,
                navigationIcon = {
                    IconButton(onClick = onCloseClicked) {
                        Icon(
                            imageVector = Icons.Filled.ArrowBack,
                            contentDescription = "back"
                        )
                    }
                },
                text = {
                    Text(text = "My Downloaded Ebooks", maxLines = 2)
                }
            )
        }
    ) { paddingValues ->
        CompositionLocalProvider(LocalOverscrollConfiguration provides null) {
            // Each URL callback drops null URLs with ?.let, so the caller's lambdas only ever
            // receive non-null strings. Providing null for LocalOverscrollConfiguration turns off
            // the overscroll effect around the page.
            BookWebPage(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(paddingValues),
                url = UrlBuilder.buildEbookOfflineUrl(),
                onAuthorizationError = onAuthorizationError,
                onError = {
                    Timber.e(it)
                },
                onPageFinished = { view, _ -> webView = view },
                onBookReadClicked = { it?.let(onBookReadClicked) },
                onBookListenClicked = { it?.let(onBookListenClicked) },
                onBrowseContentClicked = { it?.let(onBrowseContentClicked) },
                onNavigate = onScreen,
                onExternalUrlClicked = { it?.let(onExternalLinkClicked) }
            )
        }
    }
}

private fun WebView?.getDeletedBooks(onDeletedBooks: (ids: List<Int>) -> Unit) {
    // With no page loaded yet, nothing is injected and onDeletedBooks is never called.
    if (this == null) return
    val script = this.script("get_deleted_book.js")
    this.injectJS(script) { result ->
        Timber.tag("GetDeletedBooks").d("Deleted Books result: $result")
        // Parses by stripping text instead of using a JSON parser. For example, "[3, 7, null]"
        // becomes "3,7,", which splits into "3", "7" and "", and filtering leaves [3, 7]. Any
        // piece that is not an integer, such as a quoted string, makes toInt throw.
        val ids = runCatching {
            result.trim().replace("[", "").replace("]", "")
                .replace(" ", "").replace("null", "").split(",")
                .filter { it.isNotEmpty() }.map { it.toInt() }
        }.onFailure {
            // On a parse failure the whole result becomes an empty list, so valid IDs sent
            // alongside a bad one are dropped as well.
            Timber.tag("GetDeletedBooks").d(it, "Error when get deleted books")
        }.getOrDefault(emptyList())
        Timber.tag("GetDeletedBooks").d("Deleted Books IDs: $ids")
        onDeletedBooks(ids)
    }
}
