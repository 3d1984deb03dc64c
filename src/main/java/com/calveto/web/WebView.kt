package com.calveto.web

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebViewClient
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.Stable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch

/**
 * State of one WebView: the page it shows and whether it is loading. It survives recreation
 * (rememberSaveable), and with it the WebView's own saved history in [viewState].
 */
@Stable
class WebViewState(val initialUrl: String?) {
    /**
     * Set when a page starts loading, so it may name a page not yet finished; it is saved across
     * recreation.
     */
    var lastLoadedUrl: String? by mutableStateOf(null)
        internal set

    /**
     * True from page start until onPageFinished or progress 100; not saved, so it is false after
     * recreation.
     */
    var isLoading: Boolean by mutableStateOf(false)
        internal set

    /**
     * The WebView's history and scroll position, saved when the view is released; null until
     * then, and a new view restores it instead of loading [initialUrl].
     */
    var viewState: Bundle? = null
        internal set

    /**
     * Set by the factory, cleared on release, never saved; as state, setting it recomposes WebView
     * and starts navigation.
     */
    internal var webView: android.webkit.WebView? by mutableStateOf(null)
}

/**
 * Restore reads this list by index: initialUrl, lastLoadedUrl, viewState.
 */
private val WebViewStateSaver: Saver<WebViewState, Any> = Saver(
    save = { state -> listOf(state.initialUrl, state.lastLoadedUrl, state.viewState) },
    restore = { saved ->
        val values = saved as List<*>
        WebViewState(values[0] as String?).apply {
            lastLoadedUrl = values[1] as String?
            viewState = values[2] as Bundle?
        }
    }
)

/**
 * A state for a WebView that the caller loads through a [WebViewNavigator], or that starts at [url].
 */
@Composable
fun rememberWebViewState(url: String? = null): WebViewState =
    rememberSaveable(saver = WebViewStateSaver) { WebViewState(url) }

/**
 * Sends loads and history moves to the WebView it is attached to; every page it loads gets
 * [headers] (e.g. the patron's Authorization header). Calls made before the WebView exists run
 * once it is created.
 */
@Stable
class WebViewNavigator(
    private val coroutineScope: CoroutineScope,
    private val headers: Map<String, String> = emptyMap(),
) {
    private sealed interface NavigationEvent {
        data object Back : NavigationEvent
        data object Reload : NavigationEvent
        data class LoadUrl(val url: String) : NavigationEvent
    }

    /**
     * replay = 1 keeps the latest call for a view that collects later, so a loadUrl before
     * creation still runs; only that call survives, and a recreated view gets it again.
     */
    private val navigationEvents = MutableSharedFlow<NavigationEvent>(replay = 1)

    /**
     * Never returns: collecting a SharedFlow suspends until the caller is cancelled.
     */
    internal suspend fun handleNavigationEvents(webView: android.webkit.WebView) {
        navigationEvents.collect { event ->
            when (event) {
                NavigationEvent.Back -> webView.goBack()
                NavigationEvent.Reload -> webView.reload()
                is NavigationEvent.LoadUrl -> webView.loadUrl(event.url, headers)
            }
        }
    }

    fun loadUrl(url: String) {
        coroutineScope.launch { navigationEvents.emit(NavigationEvent.LoadUrl(url)) }
    }

    fun reload() {
        coroutineScope.launch { navigationEvents.emit(NavigationEvent.Reload) }
    }

    fun navigateBack() {
        coroutineScope.launch { navigationEvents.emit(NavigationEvent.Back) }
    }
}

/**
 * A navigator kept across recompositions; a new one is made when [headers] or [key] change.
 */
@Composable
fun rememberWebViewNavigator(
    coroutineScope: CoroutineScope = rememberCoroutineScope(),
    headers: Map<String, String> = emptyMap(),
    key: Any? = null,
): WebViewNavigator = remember(coroutineScope, headers, key) { WebViewNavigator(coroutineScope, headers) }

/**
 * WebViewClient that keeps a [WebViewState] up to date; subclasses call super in the overrides.
 */
open class AccompanistWebViewClient : WebViewClient() {
    /**
     * Set by WebView before the view exists; a callback before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var state: WebViewState
        internal set

    override fun onPageStarted(view: android.webkit.WebView, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        state.isLoading = true
        state.lastLoadedUrl = url
    }

    override fun onPageFinished(view: android.webkit.WebView, url: String?) {
        super.onPageFinished(view, url)
        state.isLoading = false
    }
}

/**
 * WebChromeClient that ends the loading state of its [WebViewState] when progress reaches 100.
 */
open class AccompanistWebChromeClient : WebChromeClient() {
    lateinit var state: WebViewState
        internal set

    override fun onProgressChanged(view: android.webkit.WebView, newProgress: Int) {
        super.onProgressChanged(view, newProgress)
        // Progress 100 can come before onPageFinished; either ends loading.
        if (newProgress == 100) state.isLoading = false
    }
}

/**
 * A WebView in Compose. [onCreated] runs once on the new view, [onFocus] on every recomposition
 * (for settings that follow Compose state), [onNewUrl] for each page the view starts to load. A
 * download is opened in the app that handles its type, then [onFileOpened] is called.
 */
@Composable
fun WebView(
    state: WebViewState,
    modifier: Modifier = Modifier,
    navigator: WebViewNavigator = rememberWebViewNavigator(),
    onCreated: (android.webkit.WebView) -> Unit = {},
    onFocus: (android.webkit.WebView) -> Unit = {},
    webViewClient: AccompanistWebViewClient = remember { AccompanistWebViewClient() },
    chromeClient: AccompanistWebChromeClient = remember { AccompanistWebChromeClient() },
    onFileOpened: () -> Unit = {},
    onNewUrl: (String) -> Unit = {},
) {
    state.webView?.let { view ->
        LaunchedEffect(view, navigator) { navigator.handleNavigationEvents(view) }
    }
    // snapshotFlow skips a value equal to the last, so the same url loaded twice in a row is
    // reported once.
    LaunchedEffect(state) {
        snapshotFlow { state.lastLoadedUrl }.filterNotNull().collect { onNewUrl(it) }
    }

    // Must precede AndroidView: the factory starts a load whose callbacks read state.
    webViewClient.state = state
    chromeClient.state = state

    AndroidView(
        factory = { context ->
            android.webkit.WebView(context).apply {
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                // With no app for the type, startActivity throws; runCatching drops it and
                // onFileOpened is skipped.
                setDownloadListener { url, _, _, mimeType, _ ->
                    runCatching {
                        context.startActivity(
                            Intent(Intent.ACTION_VIEW)
                                .setDataAndType(Uri.parse(url), mimeType)
                                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        )
                    }.onSuccess { onFileOpened() }
                }
                // Runs before the clients and the first load, so its settings apply to the first
                // page; clients it sets are replaced below.
                onCreated(this)
                this.webViewClient = webViewClient
                webChromeClient = chromeClient
                val saved = state.viewState
                // A restored view keeps its history and skips initialUrl.
                if (saved != null) {
                    restoreState(saved)
                } else {
                    state.initialUrl?.let { loadUrl(it) }
                }
                state.webView = this
            }
        },
        modifier = modifier,
        update = { view -> onFocus(view) },
        onRelease = { view ->
            state.viewState = Bundle().also { view.saveState(it) }
            state.webView = null
        }
    )
}
