/*
 * Shows a web page inside a Compose screen and routes taps on links to app navigation instead of
 * letting the WebView load them. BookWebPage picks one view from connectivity, navigator and error
 * state, and hands WebPage a URL override hook that calls interceptUrl. interceptUrl checks the
 * URL against UrlInterceptor patterns in a fixed order and either fires a callback, opens an
 * intent or the PDF viewer, or returns false so the WebView loads it. Remembered state is shared
 * between the screen and the hook: the last click time used for debouncing and a flag that makes
 * HandleAdobeDownloadDialog show the install prompt.
 */
package com.calveto.android.core.ui

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.webkit.WebView
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import com.calveto.android.ext.connectivityState
import com.calveto.android.ext.isUnavailable
import com.calveto.android.ext.openPdf
import com.calveto.android.ext.debounceWebClick
import com.calveto.android.navigation.Navigation
import com.calveto.android.presentation.offline.OfflinePage
import com.calveto.android.presentation.offline.ServerErrorPage
import com.calveto.android.reader.wheelers.ui.webview.ScrollDirection
import com.calveto.android.reader.wheelers.ui.webview.UrlInterceptor
import com.calveto.android.reader.wheelers.ui.webview.WebPage
import com.calveto.android.reader.wheelers.ui.webview.WebViewLoading
import com.calveto.android.reader.wheelers.ui.webview.scripts.injectJS
import com.calveto.android.reader.wheelers.ui.webview.scripts.script
import com.calveto.android.reader.wheelers.ui.webview.web.rememberEplWebViewNavigator
import com.calveto.ui_components.isPackageInstalled
import com.calveto.ui_components.ui.theme.values.JcFontSize
import com.calveto.ui_components.ui.theme.values.createTextStyle
import com.calveto.web.WebViewNavigator
import com.calveto.web.WebViewState
import com.calveto.web.rememberWebViewState
import timber.log.Timber

@Composable
fun BookWebPage(
    modifier: Modifier,
    url: String,
    navigator: WebViewNavigator? = rememberEplWebViewNavigator(),
    state: WebViewState = rememberWebViewState(),
    showProgress: Boolean = false,
    isFullScreen: Boolean = false,
    isF11Fullscreen: Boolean = false,
    onAuthorizationError: () -> Unit,
    onError: (Throwable?) -> Unit,
    onPageStarted: (WebView?, String?) -> Unit = { _, _ -> },
    onPageFinished: (WebView?, String?) -> Unit = { _, _ -> },
    onBookReadClicked: (String?) -> Unit,
    onBookListenClicked: (String?) -> Unit,
    onBrowseContentClicked: (String?) -> Unit,
    onNavigate: (Navigation) -> Unit = {},
    onExternalUrlClicked: ((String?) -> Unit)? = null,
    onLoadComplete: () -> Unit = {},
    onTitleChanged: (title: String) -> Unit = {},
    onScrollChanged: (WebView?, ScrollDirection, Int) -> Unit = { _, _, _ -> },
    onThemeChanged: WebView.(Boolean) -> Unit = { isDarkMode ->
        if (isDarkMode) {
            // The default theme handler runs on the WebView receiver and injects the dark or light
            // script, so a caller that overrides it must apply its own theme.
            injectJS(script = script("set_dark_theme.js"))
        } else {
            injectJS(script = script("set_light_theme.js"))
        }
    },
) {
    val currentContext = LocalContext.current
    // Held as a MutableState and passed by reference to interceptUrl, so a time stamped inside one
    // click's callback is seen by the next click without recomposing; it starts at the first
    // composition time, not zero.
    var lastClickTime = remember { mutableStateOf(System.currentTimeMillis()) }
    // Set only by WebPage's onError and cleared by the retry button; while non-null the WebView is
    // replaced by the server error page.
    var error by remember { mutableStateOf<Throwable?>(null) }
    var showAdobeDownloadDialog by remember { mutableStateOf(false) }

    // Logs each navigation target before forwarding it, so intercepted links can be traced in the
    // log.
    val onNavigateWrapper: (Navigation) -> Unit = {
        Timber.tag("BookWebPage").d("onNavigate: $it")
        onNavigate(it)
    }
    val connectionState by connectivityState()

    // Composed on every pass but shows nothing until the Adobe flag is set by interceptUrl.
    HandleAdobeDownloadDialog(
        showAdobeDownloadDialog,
        currentContext,
        onDismissAdobeDownloadDialog = { showAdobeDownloadDialog = false },
    )

    Box(
        modifier = modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        // The first matching branch wins: being offline beats everything, unless showProgress is
        // true, in which case the page is still shown offline.
        when {
            connectionState.isUnavailable && showProgress.not() -> {
                OfflinePage()
            }

            // A null navigator means the WebView is not ready yet, so only the loading view is
            // shown.
            navigator == null -> {
                WebViewLoading()
            }

            error != null -> {
                // Retry reloads first and then clears the error, which recomposes this box back
                // into the WebPage branch.
                ServerErrorPage(
                    onRetry = {
                        navigator.reload()
                        error = null
                    }
                )
            }

            else -> {
                // Every WebPage callback is forwarded to the caller; the wrappers below add local
                // bookkeeping on top.
                WebPage(
                    modifier = Modifier.fillMaxSize(),
                    url = url,
                    navigator = navigator,
                    state = state,
                    onAuthorizationError = onAuthorizationError,
                    onError = {
                        onError(it)
                        error = it
                    },
                    onPageStarted = onPageStarted,
                    onPageFinished = { view, pageUrl ->
                        onPageFinished(view, pageUrl)
                        view?.title?.let(onTitleChanged)
                        onLoadComplete()
                    },
                    onScrollChanged = onScrollChanged,
                    onThemeChanged = onThemeChanged,
                    shouldOverrideUrl = { _, request ->
                        val requestUrl = request?.url.toString()
                        Timber.tag("dev.user").d("Request URL: $requestUrl")
                        requestUrl.interceptUrl(
                            currentContext,
                            lastClickTime = lastClickTime,
                            onNavigate = onNavigateWrapper,
                            onShowAdobeDownloadDialog = { showAdobeDownloadDialog = true },
                            onBookReadClicked = onBookReadClicked,
                            onBookListenClicked = onBookListenClicked,
                            onBrowseContentClicked = onBrowseContentClicked,
                            onExternalUrlClicked = onExternalUrlClicked,
                        )
                    },
                )
            }
        }
    }
}

@Composable
private fun AdobeDownloadDialog(onDismissAdobeDownloadDialog: () -> Unit, onOpenAdobeAppStore: () -> Unit) {
    // Dismissing by tapping outside or pressing back only clears the flag; nothing is opened.
    Dialog(onDismissRequest = onDismissAdobeDownloadDialog) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(
                    MaterialTheme.colors.surface,
                    RoundedCornerShape(8.dp)
                )
                .padding(24.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.Start
        ) {
            val text =
                "Please download and install Adobe Digital Editions to open this ebook"
            Text(
                text = text,
                modifier = Modifier.fillMaxWidth(),
                color = MaterialTheme.colors.onSurface,
                textAlign = TextAlign.Center,
                style = createTextStyle(jcFontSize = JcFontSize.S, fontWeight = FontWeight.Normal)
            )
            // OK opens the store and then dismisses, so the flag is cleared even if the store
            // activity starts.
            Button(
                onClick = {
                    onOpenAdobeAppStore()
                    onDismissAdobeDownloadDialog()
                },
                modifier = Modifier.align(Alignment.End),
            ) {
                Text("OK")
            }
        }
    }
}

@Composable
private fun HandleAdobeDownloadDialog(
    showDialog: Boolean,
    context: Context,
    onDismissAdobeDownloadDialog: () -> Unit,
) {
    // Only while the flag is true is the dialog composed; the lambda captures the current context
    // for the store intent.
    if (showDialog) {
        val openAdobeAppStore = { onOpenAdobeAppStore(context) }
        AdobeDownloadDialog(
            onDismissAdobeDownloadDialog,
            openAdobeAppStore
        )
    }
}

private fun onOpenAdobeAppStore(context: Context) {
    // Starts an ACTION_VIEW intent with the store URI; no fallback is given if nothing can handle
    // it.
    context.startActivity(
        Intent(
            Intent.ACTION_VIEW,
            Uri.parse("http://play.google.com/store/apps/details?id=com.adobe.digitaleditions")
        )
    )
}

private fun startViewIntent(context: Context, url: String, dataType: String?) {
    val intent = Intent(Intent.ACTION_VIEW)
    // With a type, setDataAndType sends both so the handler can match on the MIME type; without
    // one, only the URI is set.
    if (dataType != null) {
        intent.setDataAndType(Uri.parse(url), dataType)
    } else {
        intent.data = Uri.parse(url)
    }
    context.startActivity(intent)
}

// Returns true when the URL is handled by the app instead of being loaded in the WebView.
private fun String.interceptUrl(
    currentContext: Context,
    lastClickTime: MutableState<Long>,
    onNavigate: (Navigation) -> Unit,
    onShowAdobeDownloadDialog: () -> Unit,
    onBookReadClicked: (String?) -> Unit,
    onBookListenClicked: (String?) -> Unit,
    onBrowseContentClicked: (String?) -> Unit,
    onExternalUrlClicked: ((String?) -> Unit)?,
): Boolean = when {
    // Branch order sets precedence when a URL matches more than one check: for example a reader or
    // preview URL is handled before the book details check further down.
    UrlInterceptor.isContentUrl(this) -> {
        onNavigate(Navigation.Content(url = this))
        true
    }

    UrlInterceptor.isRatedTitles(this) -> {
        onNavigate(Navigation.RatedTitles(url = this))
        true
    }

    UrlInterceptor.isRateTitle(this) -> {
        onNavigate(Navigation.RateTitle(url = this))
        true
    }

    UrlInterceptor.isTitleRequest(this) -> {
        onNavigate(Navigation.MyTitleRequests(url = this))
        true
    }

    UrlInterceptor.isSaveLink(this) -> {
        // The action is given to debounceWebClick together with the last handled click time; the
        // time is stamped only inside the action, after it has run.
        debounceWebClick(lastClickTime.value) {
            onNavigate(Navigation.Loans(url = this))
            lastClickTime.value = System.currentTimeMillis()
        }
        true
    }

    // Like the save link, this navigates through the debounce and stamps the click time afterward.
    UrlInterceptor.isLibraryAccreadLink(this) -> {
        debounceWebClick(lastClickTime.value) {
            onNavigate(Navigation.LibraryAccread(url = this))
            lastClickTime.value = System.currentTimeMillis()
        }
        true
    }

    // If the Adobe app is installed the link is opened straight in it with the Adobe MIME type;
    // otherwise the install dialog flag is set.
    UrlInterceptor.isAdobeLink(this) -> {
        debounceWebClick(lastClickTime.value) {
            if (currentContext.isPackageInstalled("com.adobe.digitaleditions")) {
                startViewIntent(
                    currentContext,
                    this,
                    dataType = "application/vnd.adobe.adept+xml"
                )
            } else {
                onShowAdobeDownloadDialog()
            }
            lastClickTime.value = System.currentTimeMillis()
        }
        true
    }

    // Reader and preview URLs share one callback; the debounce result is dropped and true is
    // returned in every case.
    UrlInterceptor.isReaderUrl(this) || UrlInterceptor.isPreviewUrl(this) ->
        debounceWebClick(lastClickTime.value) {
            onBookReadClicked(this)
            lastClickTime.value = System.currentTimeMillis()
        }.let { true }

    // Listen URLs go to the listen callback with the full URL, debounced and stamped like reading.
    UrlInterceptor.isListenUrl(this) -> {
        debounceWebClick(lastClickTime.value) {
            onBookListenClicked(this)
            lastClickTime.value = System.currentTimeMillis()
        }
        true
    }

    // Book details navigation is not debounced, unlike the read and listen actions.
    UrlInterceptor.isBookUrl(this) -> {
        onNavigate(Navigation.BookDetails(this))
        true
    }

    // Browse URLs go to the caller's browse callback rather than to a Navigation target.
    UrlInterceptor.isBrowseUrl(this) -> {
        debounceWebClick(lastClickTime.value) {
            onBrowseContentClicked(this)
            lastClickTime.value = System.currentTimeMillis()
        }
        true
    }

    // Loans navigation here drops the URL and opens the default loans target.
    UrlInterceptor.isLoansUrl(this) -> {
        onNavigate(Navigation.Loans())
        true
    }

    UrlInterceptor.isJuniorReaderUrl(this) -> {
        debounceWebClick(lastClickTime.value) {
            onNavigate(Navigation.JuniorReader(this))
            lastClickTime.value = System.currentTimeMillis()
        }
        true
    }

    // Decodable resource files open through openPdf, with no debounce and no click time stamp.
    UrlInterceptor.isDecodableResourceFileUrl(this) -> {
        currentContext.openPdf(this)
        true
    }

    // The levelled, decodable and junior reader routes each pass the full URL to their Navigation
    // target through the debounce.
    UrlInterceptor.isLevelledUrl(this) -> {
        debounceWebClick(lastClickTime.value) {
            onNavigate(Navigation.LevelledReaders(this))
            lastClickTime.value = System.currentTimeMillis()
        }
        true
    }

    UrlInterceptor.isAboutDecodablesUrl(this) -> {
        debounceWebClick(lastClickTime.value) {
            onNavigate(Navigation.AboutDecodables(this))
            lastClickTime.value = System.currentTimeMillis()
        }
        true
    }

    UrlInterceptor.isDecodableResourcesUrl(this) -> {
        debounceWebClick(lastClickTime.value) {
            onNavigate(Navigation.DecodableResources(this))
            lastClickTime.value = System.currentTimeMillis()
        }
        true
    }

    UrlInterceptor.isDecodableReadersUrl(this) -> {
        debounceWebClick(lastClickTime.value) {
            onNavigate(Navigation.DecodableReaders(url = this))
            lastClickTime.value = System.currentTimeMillis()
        }
        true
    }

    // When an external handler is given, every URL not matched above is handled by the app, so the
    // WebView never loads it; without one the URL falls through to false and loads in place.
    onExternalUrlClicked != null -> {
        debounceWebClick(lastClickTime.value) {
            onExternalUrlClicked(this)
            lastClickTime.value = System.currentTimeMillis()
        }
        true
    }

    else -> false
}
