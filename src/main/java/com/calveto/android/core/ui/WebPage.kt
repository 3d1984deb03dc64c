/*
 * Shows a web page inside Compose and loads it with a bearer Authorization header, then reacts
 * when the token, URL or action passed in changes. WebPage builds the WebView once in the
 * AndroidView factory. It applies the settings, a WebClient wired to the error and load callbacks,
 * the scroll, touch and download listeners, and then makes the first load. The update block
 * compares remembered previous values to decide whether to reload, navigate or run a WebAction.
 * Remembered Compose state such as loading, clearHistory and lastScrollY is shared between the
 * factory callbacks and update. The helper functions check origins, so the token is attached only
 * to in-page navigations on the same origin; they also map HTTP status codes to callbacks and open
 * downloads through intents.
 */
package com.calveto.android.core.ui

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.net.http.SslError
import android.view.View
import android.view.ViewGroup
import android.webkit.ConsoleMessage
import android.webkit.DownloadListener
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.viewinterop.AndroidView
import com.calveto.android.core.web.WebClient
import com.calveto.android.domain.WebAction
import com.calveto.android.scripts.injectJS
import com.calveto.android.scripts.readAssetScript
import kotlin.math.abs
import timber.log.Timber

/**
 * A composable function that displays a WebView with a given URL and an Authorization header.
 *
 * @param url The URL to load in the WebView.
 * @param token The bearer token to include in the Authorization header.
 * @param onAuthorizationError A callback to be invoked when an authorization error occurs.
 * @param onError A callback to be invoked when a generic HTTP error occurs.
 */
@Composable
fun WebPage(
    modifier: Modifier,
    url: String,
    token: String,
    action: WebAction? = null,
    onAuthorizationError: () -> Unit,
    onError: (Throwable) -> Unit,
    onOtherError: (Throwable?) -> Unit = {},
    onLoadFinished: (WebView?, String?) -> Unit = { _, _ -> },
    onLoadStarted: (WebView?, String?) -> Unit = { _, _ -> },
    shouldOverrideUrl: (WebView?, WebResourceRequest?) -> Boolean,
    onScrollChanged: (WebView?, ScrollDirection, Int) -> Unit = { _, _, _ -> },
    onExitWeb: () -> Unit = { },
    onGoBack: (String?) -> Unit = {}
) {
    // The previous values start equal to the first arguments, so update does nothing until token,
    // url or action differs from what was last handled.
    var previousWebAction by remember { mutableStateOf(action) }
    var previousToken by remember { mutableStateOf(token) }
    var previousUrl by remember { mutableStateOf(url) }
    // This is the scroll offset at which a direction was last reported. It changes only after a
    // move of more than 50 pixels.
    var lastScrollY by remember { mutableStateOf(0) }
    var webView: BookWebView? = remember { null }
    val isDarkMode: Boolean = isSystemInDarkTheme()
    // Starts true, goes false when a load finishes and true when one starts. It controls the
    // Loading overlay at the end.
    var loading by remember { mutableStateOf(true) }
    val keyboardController = LocalSoftwareKeyboardController.current
    val focusManager = LocalFocusManager.current
    // GoBackAndReload sets this so that the next finished load wipes the back history.
    var clearHistory by remember { mutableStateOf(false) }
    AndroidView(
        factory = { context ->
            webView = BookWebView(context).apply {
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                // The background follows the system theme as read when the factory ran.
                setBackgroundColor(if (isDarkMode) Color.BLACK else Color.WHITE)
                configureWebSettings()
                configureWebView(
                    context = context,
                    url = url,
                    onAuthorizedError = { _, _ -> onAuthorizationError() },
                    onHttpError = { _, errorResponse ->
                        handleHttpError(
                            errorResponse,
                            onAuthorizationError,
                            onError
                        )
                    },
                    onHttpErrorOther = { _, ex -> onOtherError(ex) },
                    onSslError = { error ->
                        val errorDescription = "Error: ${error?.primaryError} - ${error?.url}"
                        onError(RuntimeException(errorDescription))
                    },
                    onError = { request, error ->
                        val errorDescription = "Error: ${error?.errorCode} - ${request?.url}"
                        onError(RuntimeException(errorDescription))
                    },
                    onLoadFinished = { webView: WebView?, url: String? ->
                        if (clearHistory) {
                            // The flag is reset right away, so only the first load that finishes
                            // after GoBackAndReload drops the history.
                            webView?.clearHistory()
                            clearHistory = false
                        }
                        webView?.let { view ->
                            if (isDarkMode) {
                                // A theme script runs after every finished load. It is chosen by
                                // the isDarkMode value captured when the view was created, not by
                                // the current theme.
                                view.injectJS(view.readAssetScript("set_dark_theme.js"))
                            }
                            else
                                view.injectJS(view.readAssetScript("set_light_theme.js"))
                        }
                        loading = false
                        onLoadFinished(webView, url)
                    },
                    onLoadStarted = { webView: WebView?, url: String? ->
                        loading = true
                        onLoadStarted(webView, url)
                    }
                ) { view, request ->
                    if(!shouldOverrideUrl(view, request)) {
                        val target = "${request?.url}"
                        if (isSameOrigin(previousUrl, target)) {
                            this.loadUrlWithToken(previousToken, target)
                        } else {
                            this.loadUrl(target)
                        }
                    }
                    // This always returns true, so the WebView never starts the navigation on its
                    // own.
                    true
                }
                setOnScrollChangeListener { _, _, scrollY, _, _ ->
                    if (abs(scrollY - lastScrollY) > 50) {
                        if (scrollY < lastScrollY) {
                            onScrollChanged(this, ScrollDirection.UP, scrollY)
                        } else if (scrollY > lastScrollY) {
                            onScrollChanged(this, ScrollDirection.DOWN, scrollY)
                        }
                        lastScrollY = scrollY
                    }
                }
                // Touches and taps (below) both clear Compose focus and hide the keyboard.
                // Returning false leaves the event for the WebView to scroll and click.
                this.setOnTouchListener { _, _ ->
                    // Action to perform on any touch event (e.g., hide keyboard)
                    focusManager.clearFocus() // Clear the current focus
                    keyboardController?.hide()
                    false // Return false to allow other listeners to handle the event
                }
                // After a download is handed to another app, onExitWeb lets the caller leave the
                // web screen.
                this.setDownloadListener(
                    createDownloadListener(
                        context = context,
                        onFileOpened = {
                            onExitWeb.invoke()
                        }
                    )
                )
                // This is the only load the factory makes; later loads come from update or from
                // link handling.
                loadUrlWithToken(token, url)
            }
            webView!!
        },
        modifier = modifier
            .pointerInput(Unit) {
                detectTapGestures(
                    onTap = {
                        // Action to perform when the screen is tapped (e.g., hide keyboard)
                        focusManager.clearFocus() // Clear the current focus
                        keyboardController?.hide()
                    }
                )
            },
        update = { view ->
            if (previousToken != token) {
                previousToken = token
                // The branches are exclusive and checked in this order: token, then url, then
                // action. Each records the new value first, so the same change is not handled
                // again on the next recomposition.
                view.loadUrlWithToken(token, url)
            } else if (previousUrl != url) {
                previousUrl = url
                view.loadUrlWithToken(token, url)
            } else if (previousWebAction != action) {
                previousWebAction = action
                when (action) {
                    is WebAction.Refresh -> {
                        view.reload()
                    }
                    is WebAction.GoBack -> {
                        // With no back history, going back means leaving the web screen through
                        // onExitWeb.
                        if(view.canGoBack()) {
                            view.goBack()
                            onGoBack(view.historyPage)
                        } else onExitWeb()
                    }
                    is WebAction.GoBackAndReload -> {
                        if(view.canGoBack()) {
                            // After goBack, the historyPage value is loaded again explicitly, with
                            // the token if it is on the same origin as url. Setting clearHistory
                            // makes that load's completion erase the back stack.
                            view.goBack()
                            clearHistory = true
                            val page = view.historyPage
                            if (isSameOrigin(url, page)) {
                                view.loadUrlWithToken(token, page)
                            } else {
                                view.loadUrl(page)
                            }
                        } else onExitWeb()
                    }
                    else -> {
                        // Nothing to do for other actions
                    }
                }
            }
        }
    )

    // The overlay is drawn after the AndroidView, so it sits on top of the page while loading is
    // true.
    if (loading) {
        Loading();
    }
}

@SuppressLint("SetJavaScriptEnabled")
fun WebView.configureWebSettings() {
    // Hardware-accelerated views are switched to a software layer.
    if (isHardwareAccelerated) {
        setLayerType(View.LAYER_TYPE_SOFTWARE, null)
    }
    settings.apply {
        javaScriptEnabled = true
        // Local files may load, but pages served from file URLs can't read other files or other
        // origins.
        allowFileAccessFromFileURLs = false
        setAllowFileAccess(true)
        allowUniversalAccessFromFileURLs = false
        // Blocks HTTP subresources on HTTPS pages.
        mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
        domStorageEnabled = true
        // Fixes the text zoom at 100 percent.
        textZoom = 100
    }
}

private fun isSameOrigin(base: String?, target: String?): Boolean {
    if (base == null || target == null) return false
    val baseUri = Uri.parse(base)
    val targetUri = Uri.parse(target)
    val baseHost = baseUri.host ?: return false
    return baseHost.equals(targetUri.host, ignoreCase = true) &&
        baseUri.scheme.equals(targetUri.scheme, ignoreCase = true) &&
        baseUri.port == targetUri.port
}

fun WebView.loadUrlWithToken(token: String, url: String) {
    // An empty token means a plain load with no Authorization header.
    if (token.isNotEmpty()) {
        loadUrl(url, mapOf("Authorization" to "Bearer $token"))
    } else {
        loadUrl(url)
    }
}

fun handleHttpError(
    errorResponse: WebResourceResponse?,
    onAuthorizationError: () -> Unit,
    onHttpError: (Exception) -> Unit
) {
    // Statuses 401 and 403 go to onAuthorizationError. Any other status, and a null response (the
    // subject is then null), becomes a RuntimeException whose message carries the status and
    // reason phrase.
    when (errorResponse?.statusCode) {
        401, 403 -> onAuthorizationError()
        else -> onHttpError(RuntimeException("HTTP Error: ${errorResponse?.statusCode} - ${errorResponse?.reasonPhrase}"))
    }
}

fun WebView.configureWebView(
    context: Context,
    url: String,
    onAuthorizedError: (request: WebResourceRequest?, response: WebResourceResponse?) -> Unit,
    onHttpError: (request: WebResourceRequest?, response: WebResourceResponse?) -> Unit,
    onHttpErrorOther: (request: WebResourceRequest?, error: Exception?) -> Unit,
    onSslError: (error: SslError?) -> Unit,
    onError: (request: WebResourceRequest?, error: WebResourceError?) -> Unit,
    onLoadFinished: (view: WebView?, url: String?) -> Unit,
    onLoadStarted: (view: WebView?, url: String?) -> Unit,
    shouldOverrideUrl: (view: WebView?, url: WebResourceRequest?) -> Boolean
) {
    // The start URL and every callback are passed to WebClient in this order, and WebClient
    // decides when each one fires.
    webViewClient = WebClient(
        context,
        url,
        onAuthorizedError,
        onHttpError,
        onHttpErrorOther,
        onSslError,
        onError,
        onLoadFinished,
        onLoadStarted,
        shouldOverrideUrl,
    )
    webChromeClient = object : WebChromeClient() {
        // Page console output is logged at debug level with its line and source. Returning true
        // marks the message as handled.
        override fun onConsoleMessage(consoleMessage: ConsoleMessage?): Boolean {
            Timber.d("${consoleMessage?.message()} -- from line ${consoleMessage?.lineNumber()} of ${consoleMessage?.sourceId()}")
            return true
        }
    }
}

/**
 * Download listener for dealing with downloadable files. Currently only opens file view intent
 */
fun createDownloadListener(
    context: Context,
    onFileOpened: () -> Unit
): DownloadListener {
    // Each download event goes straight to openDownloadedFile with every argument the WebView
    // supplies.
    return DownloadListener { url, userAgent, contentDisposition, mimeType, contentLength ->
        openDownloadedFile(onFileOpened, context, url, userAgent, contentDisposition, mimeType, contentLength)
    }
}

private fun openDownloadedFile(
    onFileOpened: () -> Unit,
    context: Context,
    url: String,
    userAgent: String,
    contentDisposition: String,
    mimeType: String,
    contentLength: Long) {
    // Quick view is tried first, with both the URL and the MIME type. If no activity resolves it,
    // the same intent is resent as ACTION_VIEW. If starting either one throws, a final ACTION_VIEW
    // is tried with only the URL.
    val intent = Intent(Intent.ACTION_QUICK_VIEW)
    intent.setDataAndType(Uri.parse(url), mimeType)
    runCatching {
        if (intent.resolveActivity(context.packageManager) != null) {
            context.startActivity(intent)
        } else {
        context.startActivity(intent.setAction(Intent.ACTION_VIEW))
        }
    }.onFailure {
        runCatching {
            context.startActivity(Intent(Intent.ACTION_VIEW).setData(Uri.parse(url)))
        }.onFailure { e ->
            Timber.e(e, "No activity to open download")
            // onFailure is inline, so this return leaves openDownloadedFile, and onFileOpened is
            // skipped when no activity could be started.
            return
        }
    }
    // This is reached only after one of the startActivity calls returned without throwing.
    onFileOpened.invoke()
}
