package com.calveto.android.core.ui

import android.webkit.WebResourceRequest
import android.webkit.WebView
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import com.calveto.android.reader.wheelers.ui.webview.configureSettings
import com.calveto.android.reader.wheelers.ui.webview.configureWebClient
import com.calveto.android.reader.wheelers.ui.webview.handleHttpError

/**
 * Hosts a WebView that loads the given url, and again whenever it changes, inside a composable,
 * and maps its failures onto the supplied callbacks.
 */
@Composable
fun NoAuthWebPage(
    modifier: Modifier,
    url: String,
    onAuthorizationError: () -> Unit,
    onError: (Throwable) -> Unit,
    onRequestException: (Throwable) -> Unit = {},
    onViewUpdate: (WebView?, String?) -> Unit = { _, _ -> },
    onViewReset: (WebView?, String?) -> Unit = { _, _ -> },
    shouldOverrideUrl: (WebView, WebResourceRequest) -> Boolean,
) {
    AndroidView(
        modifier = modifier,
        factory = { context -> WebView(context).apply { configureSettings() } },
        // Runs again whenever the url or a callback changes, so the client always holds the
        // current ones.
        update = { webView ->
            webView.apply {
                // Settings are applied before the client is attached, and both come before
                // loadUrl so the first request already uses them.
                configureWebClient(
                    context,
                    url,
                    onAuthorizedError = { _, _ -> onAuthorizationError() },
                    onHttpError = { _, response ->
                        handleHttpError(
                            errorResponse = response,
                            onAuthorizationError = onAuthorizationError,
                            onHttpError = onError
                        )
                    },
                    onHttpErrorOther = { _, e ->
                        onRequestException(e)
                    },
                    onSslError = {
                        onError(RuntimeException("Error: ${it?.primaryError} - ${it?.url}"))
                    },
                    onError = { request, e ->
                        onError(
                            RuntimeException("Error: ${e?.errorCode} - ${request?.url}")
                        )
                    },
                    onLoadFinished = onViewUpdate,
                    onLoadStarted = onViewReset,
                    shouldOverrideUrl = shouldOverrideUrl
                )
                // Runs only for a url this view has not loaded yet, so later recompositions
                // with the same url do not reload the page.
                if (tag != url) {
                    tag = url
                    loadUrl(url)
                }
            }
        }
    )
}
