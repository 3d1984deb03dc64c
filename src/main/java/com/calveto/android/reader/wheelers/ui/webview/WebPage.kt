/*
 * Hosts a page in a Compose-wrapped WebView. WebPage loads the url through the navigator, sets up
 * the view when it is created, adds scroll, touch, download and keyboard handling, and sends
 * client errors through handleError and handleHttpError to the caller's callbacks. While state
 * reports loading, WebViewLoading is drawn over the page. getOnScrollChangeListener and
 * handleKeyboardPadding share scrollListenerEnabled, so that scrolling done for the keyboard is
 * not reported as a user scroll. configureWebClient and loadUrlWithToken are separate helpers for
 * setting up a WebView directly.
 */
package com.calveto.android.reader.wheelers.ui.webview

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.net.http.SslError
import android.view.MotionEvent
import android.view.View
import android.webkit.DownloadListener
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import androidx.compose.foundation.background
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.ime
import com.calveto.android.reader.core.FORBIDDEN
import com.calveto.android.reader.core.UNAUTHORIZED
import com.calveto.android.reader.util.app.AppUtil
import com.calveto.android.reader.wheelers.ui.webview.scripts.injectJS
import com.calveto.android.reader.wheelers.ui.webview.scripts.script
import com.calveto.android.reader.wheelers.ui.webview.web.WebClient
import com.calveto.ui_components.others.keyboardAsState
import com.calveto.ui_components.others.keyboardHeightAsState
import com.calveto.web.WebViewNavigator
import com.calveto.web.WebViewState
import com.calveto.web.rememberWebViewState
import com.calveto.web.WebView as ComposeWebView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import timber.log.Timber
import kotlin.math.abs

/**
 * Only shouldOverrideUrl, onAuthorizationError and onError are required. Every other hook defaults
 * to a no-op, except onThemeChanged, which runs a bundled script after each finished load.
 */
@SuppressLint
@Composable
fun WebPage(
    modifier: Modifier,
    url: String,
    navigator: WebViewNavigator,
    state: WebViewState = rememberWebViewState(),
    disableTouch: Boolean = false,
    keyboardPadding: Boolean = false,
    onAuthorizationError: () -> Unit,
    onError: (Throwable) -> Unit,
    onOtherError: (Throwable?) -> Unit = {},
    onPageFinished: (WebView?, String?) -> Unit = { _, _ -> },
    onPageStarted: (WebView?, String?) -> Unit = { _, _ -> },
    shouldOverrideUrl: (WebView?, WebResourceRequest?) -> Boolean,
    onScrollChanged: (WebView?, ScrollDirection, Int) -> Unit = { _, _, _ -> },
    onThemeChanged: WebView.(Boolean) -> Unit = { isDarkTheme ->
        if (isDarkTheme) {
            // Runs as a WebView extension after every finished load, receiving the system
            // dark-theme flag that was read at the first composition.
            injectJS(script("set_dark_theme.js"))
        } else {
            injectJS(script("set_light_theme.js"))
        }
    },
    onFileOpened: () -> Unit = {},
    onNewUrl: (String) -> Unit = {}
) {

    val context = LocalContext.current
    val density = LocalDensity.current
    val scope = rememberCoroutineScope()

    // Survives recreation and starts out equal to url, so on first show the page is loaded only
    // when no saved view state exists.
    var previousUrl by rememberSaveable { mutableStateOf(url) }
    // Holds the last scrollY that was reported as UP or DOWN. BELOW_THRESHOLD reports leave it
    // unchanged, so small moves add up until they pass the threshold.
    val lastScroll = remember { mutableIntStateOf(0) }
    val isSystemInDarkTheme = isSystemInDarkTheme()
    val scrollListenerEnabled = remember { mutableStateOf(true) }
    // Nothing shown here sets this to true. When it is true, the next finished load clears the
    // history and resets the flag.
    val clearHistory = remember { mutableStateOf(false) }

    val keyboardController = LocalSoftwareKeyboardController.current
    val focusManager = LocalFocusManager.current

    val isKeyboardVisible by keyboardAsState()
    val keyboardHeightPx by keyboardHeightAsState()

    // Read during composition, so handleKeyboardPadding gets the inset from the last
    // recomposition, not a live value.
    val imeBottomInset = WindowInsets.ime.getBottom(density)

    // Restarts when the navigator or url changes. If url differs from previousUrl, the new url is
    // loaded and remembered. If they match, it loads only when there is no saved bundle, so a
    // restored page is not reloaded.
    LaunchedEffect(navigator, url) {
        val bundle = state.viewState
        if (previousUrl != url) {
            previousUrl = url
            Timber.tag("WebPage").d("Loading url: $url")
            navigator.loadUrl(url)
        } else if (bundle == null) {
            Timber.tag("WebPage").d("Loading url bundle null: $url")
            navigator.loadUrl(url)
        }
    }

    ComposeWebView(
        state = state,
        modifier = modifier
            .fillMaxWidth()
            .pointerInput(Unit) {
                // A tap anywhere on the composable drops focus and hides the soft keyboard.
                detectTapGestures {
                    focusManager.clearFocus()
                    keyboardController?.hide()
                }
            },
        navigator = navigator,
        onCreated = { webView ->
            Timber.tag("WebPage").d("Created WebView for $url")

            webView.setBackgroundColor(if (isSystemInDarkTheme) Color.Black.toArgb() else Color.White.toArgb())

            webView.configureSettings()

            webView.setOnScrollChangeListener(
                webView.getOnScrollChangeListener(
                    scrollListenerEnabled,
                    lastScroll,
                    onScrollChanged
                )
            )

            webView.setDownloadListener(getDownloadListener(context) { onFileOpened() })

        },
        onFocus = { webView ->

            if (keyboardPadding) {
                // Uses the keyboard visibility, height and inset captured when focus arrives, not
                // values read after the delay.
                handleKeyboardPadding(
                    scope,
                    webView,
                    isKeyboardVisible,
                    imeBottomInset,
                    keyboardHeightPx,
                    scrollListenerEnabled
                )
            }

            if (disableTouch) {
                // Returning true consumes every touch, so the page gets no input at all.
                webView.setOnTouchListener { _, _ -> true }
            } else {
                webView.setOnTouchListener { _, event ->
                    focusManager.clearFocus()
                    // Any action except ACTION_DOWN hides the keyboard. ACTION_DOWN leaves it
                    // visible.
                    if (event.action != MotionEvent.ACTION_DOWN) {
                        keyboardController?.hide()
                    }
                    // Returning false passes the event on to the WebView's own handling.
                    false
                }
            }
        },
        webViewClient = remember {
            // Remembered with no keys, so this client keeps the first url, the callbacks and the
            // dark-theme flag from the first composition. Later changes to these parameters do not
            // reach it.
            EplWebClient(
                context,
                url,
                onError = { errorType ->
                    Timber.tag("WebPage").e("Error loading page: $errorType")
                    handleError(errorType, onAuthorizationError, onError, onOtherError)
                },
                onLoadFinished = { view, newUrl ->
                    Timber.tag("WebPage").d("Load finished for $newUrl")
                    if (clearHistory.value) {
                        // History is cleared only after the load finishes, so the page that just
                        // loaded is kept.
                        view.clearHistory()
                        clearHistory.value = false
                    }
                    onThemeChanged(view, isSystemInDarkTheme)
                    onPageFinished(view, newUrl)
                },
                onLoadStarted = onPageStarted,
                shouldOverrideUrl = { view, request ->
                    Timber.tag("WebPage").d("Should override url: ${request?.url}")
                    if (!shouldOverrideUrl(view, request)) {
                        // If the caller does not handle the request, the navigator loads it. The
                        // lambda always returns true, so every navigation goes through the
                        // navigator and never through the WebView's default handling.
                        navigator.loadUrl(request?.url.toString())
                    }

                    true
                }
            )
        },
        chromeClient = remember { EplChromeClient() },
        onFileOpened = onFileOpened,
        onNewUrl = onNewUrl
    )

    // Drawn after the WebView with the same modifier, so the spinner sits on top of the page while
    // it loads.
    if (state.isLoading) {
        WebViewLoading(modifier)
    }
}

/**
 * Shows a white spinner on a rounded, surface-coloured square, centred across the full width.
 */
@Composable
fun WebViewLoading(modifier: Modifier = Modifier) {
    Box(
        modifier = modifier.fillMaxWidth()
    ) {
        CircularProgressIndicator(
            modifier = Modifier
                .align(Alignment.Center)
                .background(
                    color = MaterialTheme.colors.surface,
                    shape = RoundedCornerShape(12.dp)
                )
                .padding(24.dp),
            color = Color.White,
            strokeWidth = 4.dp
        )
    }
}

/**
 * Switches the view to a software layer whenever hardware acceleration is on. It then enables
 * JavaScript and storage, allows mixed content in compatibility mode and fixes text zoom at 100
 * percent.
 */
@SuppressLint
fun WebView.configureSettings() {
    //Set Layer Type
    if (isHardwareAccelerated) {
        setLayerType(WebView.LAYER_TYPE_SOFTWARE, null)
    }

    settings.apply {
        //Database Enable
        databaseEnabled = true
        //JavaScript
        javaScriptEnabled = true
        //File Common
        allowFileAccessFromFileURLs = false
        // General file access is allowed, but file URLs cannot read other files or reach other
        // origins.
        allowFileAccess = true
        //Set Universal Access of URLs
        allowUniversalAccessFromFileURLs = false
        //Set Mixed Mode
        mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        //DOM STORAGE
        domStorageEnabled = true
        //text Zoom
        textZoom = 100
    }
}

/**
 * Sets a WebClient that passes each callback through unchanged. The only change is that view and
 * request are asserted non-null before the caller's shouldOverrideUrl runs.
 */
fun WebView.configureWebClient(
    context: Context,
    url: String,
    onAuthorizedError: (WebResourceRequest?, WebResourceResponse?) -> Unit,
    onHttpError: (request: WebResourceRequest?, errorResponse: WebResourceResponse?) -> Unit,
    onHttpErrorOther: (request: WebResourceRequest?, exception: Exception) -> Unit,
    onSslError: (error: SslError?) -> Unit,
    onError: (request: WebResourceRequest?, error: WebResourceError?) -> Unit,
    onLoadFinished: (view: WebView?, url: String?) -> Unit,
    onLoadStarted: (view: WebView?, url: String?) -> Unit,
    shouldOverrideUrl: (WebView, WebResourceRequest) -> Boolean
) {
    webViewClient = WebClient(
        context,
        url,
        onAuthorizedError = onAuthorizedError,
        onHttpError = onHttpError,
        onHttpErrorOther = onHttpErrorOther,
        onSslError = onSslError,
        onError = onError,
        onLoadFinished = onLoadFinished,
        onLoadStarted = onLoadStarted,
        shouldOverrideUrl = { view, request -> shouldOverrideUrl(view!!, request!!) },
    )
}

/**
 * Tries QUICK_VIEW with the url and mimetype first. If no activity resolves it, the same intent is
 * sent as VIEW. onFileOpened runs only after some start succeeds.
 */
fun getDownloadListener(context: Context, onFileOpened: () -> Unit): DownloadListener {
    return DownloadListener { url, userAgent, contentDisposition, mimetype, contentLength ->

        val intent = Intent(Intent.ACTION_QUICK_VIEW)

        // Uri.parse does not check the url, so a malformed value only fails later, when an
        // activity tries to start.
        intent.setDataAndType(Uri.parse(url), mimetype)

        runCatching {
            if (intent.resolveActivity(context.packageManager) != null) {
                context.startActivity(intent)
            } else {
                // setAction changes the same intent, so the data and mimetype are kept.
                context.startActivity(intent.setAction(Intent.ACTION_VIEW))
            }
        }.onFailure {
            // If starting fails, a plain VIEW with only the url is tried. If this last attempt
            // also fails, nothing is opened.
            runCatching {
                context.startActivity(
                    Intent(Intent.ACTION_VIEW).setData(Uri.parse(url))
                )
            }.onFailure { e ->
                Timber.tag("WebPage").e(e, "No activity to open download")
                // Leaves the listener early, so onFileOpened is skipped when nothing could be
                // opened.
                return@DownloadListener
            }
        }

        onFileOpened.invoke()
    }
}

/**
 * Example with a threshold of 80 and lastScroll at 0: scrollY 50 reports BELOW_THRESHOLD and keeps
 * 0. scrollY 120 reports DOWN and stores 120. scrollY 30 is 90 away, so it reports UP and stores
 * 30.
 */
fun WebView.getOnScrollChangeListener(
    scrollListenerEnabled: MutableState<Boolean>,
    lastScroll: MutableState<Int>,
    onScrollChanged: (WebView, ScrollDirection, Int) -> Unit
) = View.OnScrollChangeListener { _, _, scrollY, _, _ ->
    if (scrollListenerEnabled.value) {
        // The check is inclusive: a move of exactly 80 pixels still counts as below the threshold.
        if (abs(scrollY - lastScroll.value) <= SCROLL_DETECTION_CONSTANT) {
            onScrollChanged.invoke(this, ScrollDirection.BELOW_THRESHOLD, scrollY)
        } else if (scrollY < lastScroll.value) {
            onScrollChanged.invoke(this, ScrollDirection.UP, scrollY)
            lastScroll.value = scrollY
        } else if (scrollY > lastScroll.value) {
            onScrollChanged.invoke(this, ScrollDirection.DOWN, scrollY)
            lastScroll.value = scrollY
        }
    }
}

fun handleError(
    errorType: WebClientError,
    onAuthorizationError: () -> Unit,
    onError: (Throwable) -> Unit,
    onOtherError: (Throwable?) -> Unit
) {

    // SslError and GeneralError are turned into RuntimeExceptions that carry the code and url. A
    // missing error or request shows up as "null" in the message.
    when (errorType) {
        is WebClientError.HttpError -> handleHttpError(errorType.errorResponse, onAuthorizationError, onError)
        is WebClientError.HttpErrorOther -> onOtherError(errorType.exception)
        is WebClientError.SslError -> onError(RuntimeException("WebViewError: ${errorType.error?.primaryError} - ${errorType.error?.url}"))
        is WebClientError.GeneralError -> onError(RuntimeException("WebViewError: ${errorType.error?.errorCode} - ${errorType.request?.url}"))
        is WebClientError.AuthorizedError -> onAuthorizationError()

    }
}

/**
 * Routes UNAUTHORIZED and FORBIDDEN to onAuthorizationError. Every other status goes to
 * onHttpError, including a null response, which gives "HTTP Error: null - null".
 */
fun handleHttpError(
    errorResponse: WebResourceResponse?,
    onAuthorizationError: () -> Unit,
    onHttpError: (Exception) -> Unit
) {
    when (errorResponse?.statusCode) {
        UNAUTHORIZED, FORBIDDEN -> {
            onAuthorizationError()
        }

        else -> {
            onHttpError(
                RuntimeException("HTTP Error: ${errorResponse?.statusCode} - ${errorResponse?.reasonPhrase}")
            )
        }
    }
}

fun handleKeyboardPadding(
    coroutineScope: CoroutineScope,
    webView: WebView,
    imeVisible: Boolean,
    imeBottomPadding: Int,
    keyboardHeight: Int,
    scrollListenerEnabled: MutableState<Boolean>
) {
    coroutineScope.launch {
        // The margin and scroll work starts 100 ms after focus.
        delay(100)
        // If the system reports no IME inset, the page's bottom margin is set to the keyboard
        // height, or to 0 when the keyboard is hidden. A positive inset always resets the margin
        // to 0.
        if (imeBottomPadding <= 0) {
            webView.evaluateJavascript(
                "javascript:document.body.style.marginBottom=\"${
                    if (imeVisible) keyboardHeight else 0
                }px\"; void 0",
                null
            )
            Timber.tag("IME_SCRIPT").d("Adding bottom margin")
        } else {
            webView.evaluateJavascript("javascript:document.body.style.marginBottom=\"0px\"; void 0", null)
        }

        if (imeVisible) {
            // Scrolling by code must not be reported as a user scroll
            scrollListenerEnabled.value = false
            // Integer division comes first: a keyboard height of 1000 gives 1000/3 = 333, then 666
            // pixels of scroll.
            webView.scrollBy(0, keyboardHeight / 3 * 2)
            scrollListenerEnabled.value = true
        }
    }

}

/**
 * A non-empty token adds an Authorization Bearer header and an AppVersion header. An empty token
 * loads the url with no extra headers.
 */
fun WebView.loadUrlWithToken(
    token: String,
    url: String
) {
    if (token.isNotEmpty()) {
        val headers = run {
            mapOf(
                "Authorization" to "Bearer $token",
                "AppVersion" to AppUtil.loadVersionName(context)
            )
        }

        // Only the header names are logged, never their values.
        Timber.tag("WebView").d("Url: $url\nHeaders: ${headers.keys}")
        loadUrl(url, headers)
    } else {
        loadUrl(url)
    }
}

/**
 * Pixel distance from the last reported scrollY at or below which a scroll is reported as
 * BELOW_THRESHOLD.
 */
const val SCROLL_DETECTION_CONSTANT = 80
