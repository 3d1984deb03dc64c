/*
 * Shows a web reader page inside a Compose WebPage and, each time a page finishes loading, sets
 * zoom and media options on the WebView and triggers a 'jr.app.init' event on the page's document
 * with the app version and the patron token. The WebView passed to onPageFinished is kept in
 * remembered state so that the DisposableEffect can destroy it when the composable goes away.
 * Navigation requests that match either UrlInterceptor check are not loaded; onBackClicked is
 * called instead.
 */
package com.calveto.android.core.ui

import android.webkit.WebView
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import com.calveto.android.ext.currentPatronToken
import com.calveto.android.reader.util.app.AppUtil
import com.calveto.android.reader.wheelers.data.model.webinterface.JavaScript
import com.calveto.android.reader.wheelers.ui.webview.UrlInterceptor
import com.calveto.android.reader.wheelers.ui.webview.WebPage
import com.calveto.android.reader.wheelers.ui.webview.scripts.injectJS
import com.calveto.web.rememberWebViewNavigator
import timber.log.Timber

@Composable
fun JuniorReaderWebPage(
    modifier: Modifier,
    url: String,
    onAuthorizationError: () -> Unit,
    onBackClicked: () -> Unit,
) {
    // This is a delegated State read, so onPageFinished reads the token when a page finishes
    // rather than when it is composed; a null token reaches initJuniorReader, which turns it into
    // an empty string.
    val patronToken by currentPatronToken()

    var webView by remember { mutableStateOf< WebView?>(null) }
    // Keyed on Unit, so the WebView captured in onPageFinished is destroyed once when this
    // composable leaves composition, not on recomposition.
    DisposableEffect(Unit) {
        onDispose {
            webView?.destroy()
            webView = null
        }
    }

    val navigator = rememberWebViewNavigator()

    WebPage(
        modifier = modifier,
        url = url,
        navigator = navigator,
        onAuthorizationError = onAuthorizationError,
        onError = { Timber.e(it) },
        onPageFinished = { webV, _ ->
            // Make sure to keep a reference to the webView
            if (webV != null) {
                webView = webV

                // Configure WebView
                webV.settings.apply {
                    setSupportZoom(true)
                    builtInZoomControls = true
                    useWideViewPort = true
                    // Pinch zoom stays on, but the on-screen zoom buttons are hidden.
                    displayZoomControls = false
                    // This lets audio or video on the page start without a tap.
                    mediaPlaybackRequiresUserGesture = false
                }

                // Initialize JuniorReader
                initJuniorReader(webV, patronToken)
            }
        },
        shouldOverrideUrl = { _, webResourceRequest ->

            val url = webResourceRequest?.url.toString()
            Timber.tag("JuniorReaderWebPage").d("Request URL: $url")
            if (UrlInterceptor.isLevelledUrl(url)) {
                // Returning true stops the WebView from loading this URL, so the host's back
                // handling replaces the page.
                onBackClicked()
                return@WebPage true
            }
            if (UrlInterceptor.isDecodableReadersUrl(url)) {
                // The second URL kind gets the same treatment: the host handles back and nothing
                // is loaded.
                onBackClicked()
                return@WebPage true
            }
            false
        },
        onNewUrl = {
        }
    )
}

/**
 * Runs again on every finished page load, so a page that reloads or navigates gets the init event
 * again.
 */
private fun initJuniorReader(webView: WebView?, patronToken: String?) {
    webView?.also { view ->
        // Build jr.app.init call parameters
        val token = patronToken ?: ""
        Timber.tag("JUNIOR_READER").d("initJuniorReader")
        val context = view.context
        // Build js code
        val version = AppUtil.loadVersionName(context)
        // The init action is put into the script text unescaped, as the trigger's second argument;
        // the page's 'jr.app.init' handler receives it as event data.
        val jsCode = "$(document).trigger('jr.app.init', ${JavaScript.getJuniorReaderInitAction(version, token)});"

        view.injectJS(jsCode) {
            // JavaScript execution has finished
            Timber.tag("JUNIOR_READER").d(it)
        }
    }
}
