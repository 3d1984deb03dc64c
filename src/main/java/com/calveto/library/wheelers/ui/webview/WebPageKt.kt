package com.calveto.library.wheelers.ui.webview

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.net.http.SslError
import android.os.Build
import android.view.MotionEvent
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
import androidx.annotation.RequiresApi
import androidx.compose.foundation.background
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.ime
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.calveto.library.wheelers.ui.webview.scripts.injectJS
import com.calveto.library.wheelers.ui.webview.scripts.readJsAsset
import com.calveto.library.wheelers.ui.webview.web.WebClient
import com.calveto.ui_components.others.keyboardHeightAsState
import com.calveto.ui_components.others.keyboardVisibleAsState
import io.cyrirex.util.app.AppUtil
import java.net.HttpURLConnection
import kotlin.math.abs
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * @param modifier The modifier to be applied to the WebView.
 * @param url The URL to be loaded in the WebView.
 * @param token The authentication token to be sent with the request headers.
 * @param action The action to be performed on the WebView: refreshing, going back, or going back and reloading.
 * @param shouldBlockUserTouch Whether to block user touch events on the WebView.
 * @param shouldHandleKeyboardPadding Whether to handle keyboard padding for the WebView.
 * @param onAuthorizationError Error handler for 401 and 403 error responses.
 * @param onError Error handler for HTTP, SSL and loading errors.
 * @param onOtherError Error handler for other exceptions reported by the web client.
 * @param onLoadFinished Callback for when the WebView has finished loading a page.
 * @param onLoadStarted Callback for when the WebView has started loading a page.
 * @param shouldOverrideUrl Whether the URL loading is handled by the caller. If false, the URL is loaded with the headers.
 * @param onScrollChanged Callback to be called when the WebView has been scrolled.
 * @param onThemeChange Callback to be called after a page has loaded, with the current dark mode flag. By default it injects the matching theme script.
 * @param onExitWeb Callback to be called when the WebView cannot go back any further, or after a downloaded file was opened.
 * @param onGoBack Callback to be called with the history page after going back in the WebView.
 */
@RequiresApi(Build.VERSION_CODES.LOLLIPOP)
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun WebPage(
    modifier: Modifier,
    url: String,
    token: String,
    action: WebAction? = null,
    shouldBlockUserTouch: Boolean = false,
    shouldHandleKeyboardPadding: Boolean = false,
    onAuthorizationError: () -> Unit,
    onError: (error: Throwable) -> Unit,
    onOtherError: (error: Throwable) -> Unit = {},
    onLoadFinished: (WebView?, url: String) -> Unit = { _, _ -> },
    onLoadStarted: (WebView, url: String) -> Unit = { _, _ -> },
    shouldOverrideUrl: (view: WebView, request: WebResourceRequest?) -> Boolean,
    onScrollChanged: (webView: WebView, direction: ScrollDirection, yAxis: Int) -> Unit = { _, _, _ -> },
    onThemeChange: WebView.(isDarkMode: Boolean) -> Unit = { isDarkMode ->
        if (isDarkMode) {
            injectJS(readJsAsset("set_dark_theme.js"))
        } else {
            injectJS(readJsAsset("set_light_theme.js"))
        }
    },
    onExitWeb: () -> Unit = {},
    onGoBack: (url: String) -> Unit = {},
) {

    /* Remembered values, compared against the new parameters in update() */
    var previousWebAction by remember { mutableStateOf(action) }
    // Holds the token of the last load. update() compares against it, and the url override reads
    // it.
    var previousToken by remember { mutableStateOf(token) }
    // Holds the url of the last load. It is updated only in the url branch of update().
    var previousUrl by remember { mutableStateOf(url) }
    var lastScrollY by remember { mutableIntStateOf(0) }
    var webView by remember { mutableStateOf<BookWebView?>(null) }
    val isDarkMode = isSystemInDarkTheme()
    var loading by remember { mutableStateOf(true) }
    var clearHistory by remember { mutableStateOf(false) }
    // Coroutines launched from update() are cancelled when this composable leaves the composition.
    // Several may run at once if updates come faster than 100 ms.
    val coroutineScope = rememberCoroutineScope()

    val keyboardController = LocalSoftwareKeyboardController.current
    val focusManager = LocalFocusManager.current

    var scrollListenerEnabled = true

    val localDensity = LocalDensity.current
    val imeVisible by keyboardVisibleAsState()
    val keyboardHeight by keyboardHeightAsState()
    val imeBottomPadding = WindowInsets.ime.getBottom(localDensity)

    AndroidView(
        factory = { context ->
            BookWebView(context).apply {
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                )
                // Matches the system theme so the view is not filled with the other colour before
                // the page paints.
                setBackgroundColor(if (isDarkMode) android.graphics.Color.BLACK else android.graphics.Color.WHITE)
                configureWebView()
                attachClients(
                    context = context,
                    url = url,
                    onAuthorizedError = { _, _ -> onAuthorizationError() },
                    onHttpError = { _, error -> handleHttpError(error, onAuthorizationError, onError) },
                    onHttpErrorOther = { _, exception -> onOtherError(exception) },
                    onSslError = { onError(RuntimeException("Error: ${it?.primaryError} - ${it?.url}")) },
                    onError = { request, error -> onError(RuntimeException("Error: ${error?.errorCode} - ${request?.url}")) },
                    shouldOverrideUrl = { view, request ->
                        if (!shouldOverrideUrl(view, request)) {
                            val target = request?.url.toString()
                            // This lambda is built once in the factory, so it reads the remembered
                            // previousToken and previousUrl rather than the captured parameters.
                            // tokenForHost sends the token only when the target has the same host
                            // as the base url.
                            this.loadUrlWithHeaders(tokenForHost(previousToken, previousUrl, target), target)
                        }
                        return@attachClients true
                    },
                    onLoadFinished = { view, url ->
                        if (clearHistory) {
                            // Runs only after a load that GoBackAndReload started. Resetting the
                            // flag keeps later pages in history.
                            view?.clearHistory()
                            clearHistory = false
                        }
                        if (view != null) {
                            // Injected theme scripts affect only the current document, so the
                            // theme is applied again after every finished load. isDarkMode is the
                            // value from the composition that created the view.
                            onThemeChange(this, isDarkMode)
                        }
                        loading = false
                        onLoadFinished(view, url)
                    },
                    onLoadStarted = { view, url ->
                        loading = true
                        onLoadStarted(view, url)
                    }
                )
                setOnScrollChangeListener { _, _, y, _, _ ->
                    if (scrollListenerEnabled) {
                        // lastScrollY moves only when a step exceeds 80 px, so small moves add up.
                        // Example: from 100, y=150 reports BELOW_THRESHOLD, and y=190 then reports
                        // DOWN and stores 190.
                        if (abs(y - lastScrollY) > 80) {
                            if (y < lastScrollY) {
                                onScrollChanged(this, ScrollDirection.UP, y)
                                lastScrollY = y
                            } else if (y > lastScrollY) {
                                onScrollChanged(this, ScrollDirection.DOWN, y)
                                lastScrollY = y
                            }
                        } else {
                            onScrollChanged(this, ScrollDirection.BELOW_THRESHOLD, y)
                        }
                    }
                }
                setDownloadListener(createDownloadListener(context) { onExitWeb() })
                // The first load uses the token as given, because url is the base whose host
                // tokenForHost compares against.
                loadUrlWithHeaders(token, url)
                webView = this
            }
            webView!!
        },
        modifier = modifier.pointerInput(Unit) {
            detectTapGestures(onTap = {
                focusManager.clearFocus()
                keyboardController?.hide()
            })
        },
        update = { bookWebView ->
            if (shouldHandleKeyboardPadding) {
                coroutineScope.launch {
                    delay(100L)
                    // Add a bottom margin to the page for the keyboard
                    if (imeBottomPadding <= 0) {
                        // A positive IME inset means the window already makes room for the
                        // keyboard. The margin from keyboardHeight is added only when that inset
                        // is zero.
                        val js =
                            """javascript:document.body.style.marginBottom="${if (imeVisible) keyboardHeight else 0}px"; void 0"""
                        bookWebView.evaluateJavascript(js, null)
                        Timber.tag("IME_SCRIPT").d("Adding bottom margin")
                    } else {
                        // To reverse the effect of the bottom margin, set it to 0
                        val js = """javascript:document.body.style.marginBottom="0px"; void 0"""
                        bookWebView.evaluateJavascript(js, null)
                    }
                    // Scroll by 2/3 of the keyboard height
                    if (imeVisible) {
                        scrollListenerEnabled = false
                        // Division runs before multiplication, so the remainder is dropped. A
                        // height of 800 gives 266 * 2 = 532, and 100 gives 66.
                        val dy = (keyboardHeight).div(3).times(2)
                        bookWebView.scrollBy(0, dy)
                        scrollListenerEnabled = true
                    }
                }
            }

            if (shouldBlockUserTouch) {
                // Consume all touch events
                bookWebView.setOnTouchListener { _, _ -> true }
            } else {
                bookWebView.setOnTouchListener { _, event ->
                    focusManager.clearFocus()
                    // Hides the keyboard on move and up events but not on down. Returning false
                    // lets the WebView still receive every touch.
                    if (event.action != MotionEvent.ACTION_DOWN) {
                        keyboardController?.hide()
                    }
                    // false keeps normal WebView scrolling, text selection and link taps working.
                    false
                }
            }
            // Reload when the token or the url changed, otherwise apply a new action
            if (previousToken != token) {
                previousToken = token
                bookWebView.loadUrlWithHeaders(token, url)
            } else if (previousUrl != url) {
                previousUrl = url
                bookWebView.loadUrlWithHeaders(token, url)
            } else if (previousWebAction != action) {
                // An action fires only when it differs by equals from the last applied one.
                // Sending an equal action again does nothing.
                previousWebAction = action
                when (action) {
                    is WebAction.Refresh -> {
                        bookWebView.reload()
                    }
                    is WebAction.GoBack -> {
                        if (bookWebView.canGoBack()) {
                            bookWebView.goBack()
                            onGoBack(bookWebView.historyPage)
                        } else {
                            onExitWeb()
                        }
                    }
                    is WebAction.GoBackAndReload -> {
                        if (bookWebView.canGoBack()) {
                            bookWebView.goBack()
                            // onLoadFinished picks up this flag after the reload. It clears the
                            // back stack once and then resets, so later loads keep their history.
                            clearHistory = true
                            bookWebView.loadUrlWithHeaders(
                                tokenForHost(token, url, bookWebView.historyPage),
                                bookWebView.historyPage
                            )
                        } else {
                            onExitWeb()
                        }
                    }
                    else -> {}
                }
            }
        }
    )
    // loading starts true, so the indicator covers the view until the first onLoadFinished. Each
    // onLoadStarted shows it again.
    if (loading) {
        Box(
            modifier = modifier.fillMaxSize(),
        ) {
            CircularProgressIndicator(
                modifier = Modifier
                    .align(Alignment.Center)
                    .background(MaterialTheme.colors.surface, shape = RoundedCornerShape(12.dp))
                    .padding(24.dp),
                color = Color.White,
                strokeWidth = 4.dp,
            )
        }
    }
}

@RequiresApi(Build.VERSION_CODES.LOLLIPOP)
fun WebView.configureWebView() {
    if (this.isHardwareAccelerated) {
        // The view renders in software even when the window is hardware accelerated.
        this.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
    }

    /* WebSettings */
    with(this.settings) {

        /* --- --- --- --- --- Javascript --- --- --- --- --- */
        javaScriptEnabled = true

        /* --- --- --- --- --- Data --- --- --- --- --- */
        @Suppress("DEPRECATION")
        allowFileAccessFromFileURLs = false

        domStorageEnabled = true

        @Suppress("DEPRECATION")
        setAllowFileAccess(true)

        /* --- --- --- --- --- UI --- --- --- --- --- */
        textZoom = 100 // Force the text size to not change when changing "Font Size" on phones

        /* --- --- --- --- --- Network --- --- --- --- --- */
        @Suppress("DEPRECATION")
        setAllowUniversalAccessFromFileURLs(false)
        // Mixed content is handled in compatibility mode
        mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
    }


}

@RequiresApi(Build.VERSION_CODES.LOLLIPOP)
fun WebView.attachClients(
    context: Context,
    url: String,

    onAuthorizedError: (request: WebResourceRequest?, response: WebResourceResponse?) -> Unit,
    onHttpError: (request: WebResourceRequest?, response: WebResourceResponse?) -> Unit,
    onHttpErrorOther: (request: WebResourceRequest?, error: Exception) -> Unit,
    onSslError: (error: SslError?) -> Unit,
    onError: (request: WebResourceRequest?, error: WebResourceError?) -> Unit,

    onLoadFinished: (view: WebView?, url: String) -> Unit,
    onLoadStarted: (view: WebView, url: String) -> Unit,

    shouldOverrideUrl: (view: WebView, request: WebResourceRequest?) -> Boolean,
) {
    this.webViewClient = WebClient(
        context = context,
        url = url,
        onAuthorizedError = onAuthorizedError,
        onHttpError = onHttpError,
        onHttpErrorOther = onHttpErrorOther,
        onSslError = onSslError,
        onError = onError,
        onLoadFinished = onLoadFinished,
        onLoadStarted = onLoadStarted,
        shouldOverrideUrl = shouldOverrideUrl
    )
    this.webChromeClient = object : WebChromeClient() {
        override fun onConsoleMessage(consoleMessage: ConsoleMessage?): Boolean {
            val msg = consoleMessage?.message()
            val line = consoleMessage?.lineNumber()
            val source = consoleMessage?.sourceId()
            Timber.d("$msg -- from line $line of $source")
            // Returning true marks the message as handled, so it is logged only through Timber.
            return true
        }
    }
}

/** Creates a download listener for the WebView.
 * It tries to open the downloaded file with a quick view intent, or a view intent when no
 * activity handles quick view. If that fails, the url is opened with a view intent.
 * The callback is invoked afterwards.
 */
fun createDownloadListener(context: Context, onFileOpened: () -> Unit) =
    DownloadListener { url, userAgent, contentDisposition, mimetype, contentLength ->
        val intent = Intent(Intent.ACTION_QUICK_VIEW)
        intent.setDataAndType(Uri.parse(url), mimetype)
        try {
            // Quick view is used when some activity handles it. Otherwise the same data and type
            // are sent as ACTION_VIEW.
            if (intent.resolveActivity(context.packageManager) != null) {
                context.startActivity(intent)
            } else
                context.startActivity(intent.setAction(Intent.ACTION_VIEW))
        } catch (uncatchedException: Throwable) {
            // This fallback drops the mime type and opens the bare url.
            val secondIntent = Intent(Intent.ACTION_VIEW).setData(Uri.parse(url))
            try {
                context.startActivity(secondIntent)
            } catch (e: Throwable) {
                Timber.e(e, "No activity to open download")
                // Returning here skips onFileOpened, so onExitWeb runs only when an activity was
                // started.
                return@DownloadListener
            }
        }
        onFileOpened()
    }

/** Gets the downloaded books from the WebView.
 * This function injects get_downloaded_books.js into the WebView and parses the result
 * into book ids, which are passed to the callback when there are any.
 */
@RequiresApi(Build.VERSION_CODES.LOLLIPOP)
fun WebView.getDownloadedBooks(onDownloadedBooks: (IntArray) -> Unit) {
    this.injectJS(this.readJsAsset("get_downloaded_books.js")) { books ->
        try {
            // evaluateJavascript reports a JS null or undefined result as the string "null".
            if (books != "null") {
                // Get bookId
                val idBook = books.trim()
                    .replace("[", "", false)
                    .replace("]", "", false)
                    .replace("\"", "", false)
                    .replace(" ", "", false)
                    .replace("null", "", false).split(",")
                    .filter { it.isNotBlank() }

                // Example: ["12", "7", null] becomes "12,7," after stripping, then splits to [12,
                // 7]. Any entry that is not an integer makes toInt throw. The catch then drops the
                // whole result, and the callback is not called.
                idBook.let { ids ->

                    if (ids.isNotEmpty()) {
                        ids.filter { it.isNotEmpty() }.map { it.toInt() }.toIntArray().also { bookID ->
                            Timber.tag("books.debug").d("Downloaded Books ID: ${bookID.contentToString()}")
                            if (bookID.isNotEmpty()) {
                                onDownloadedBooks(bookID)
                            }
                        }
                    }
                }
            }
        } catch (ignored: Exception) {
        }
    }
}


fun handleHttpError(
    errorResponse: WebResourceResponse?,
    onAuthorizationError: () -> Unit,
    onHttpError: (Throwable) -> Unit
) {
    // A null response falls into the else branch, and the message reads "null - null".
    when (errorResponse?.statusCode) {
        // 401 and 403 go only to the authorization callback, never to onHttpError.
        HttpURLConnection.HTTP_UNAUTHORIZED, HttpURLConnection.HTTP_FORBIDDEN -> onAuthorizationError()
        else -> {
            val errorMessage = "HTTP Error: ${errorResponse?.statusCode} - ${errorResponse?.reasonPhrase}"
            onHttpError(RuntimeException(errorMessage))
        }
    }
}

// Returns the token when the target url has the same host as the base url, otherwise an empty token.
private fun tokenForHost(token: String, baseUrl: String, targetUrl: String): String =
    if (Uri.parse(baseUrl).host.equals(Uri.parse(targetUrl).host, ignoreCase = true)) token else ""

// Loads the url with the authorization and app version headers when a token is present.
fun WebView.loadUrlWithHeaders(token: String, url: String) {
    // An empty token loads the url with no extra headers, so AppVersion is not sent either.
    if (token.isNotEmpty()) {
        val headers = mutableMapOf<String, String>()
        headers["Authorization"] = "Bearer $token"
        headers["AppVersion"] = AppUtil.getAppVersion(context)
        Timber.tag("WebView").d("Headers: ${headers.keys}")
        this.loadUrl(url, headers)
    } else {
        this.loadUrl(url)
    }
}
