/*
 * Adapts WebViewClient events into callbacks supplied by the caller, so page start and finish,
 * navigation overrides and errors are handled outside the WebView. Errors are routed by URL.
 * Failures on internal URLs (per UrlInterceptor.isInternalUrl) or on hosts containing
 * reader.example or portal.example go to onError, onAuthorizedError or onHttpError. Failures
 * elsewhere go to onHttpErrorOther, wrapped in a RuntimeException. HTTP auth challenges first try
 * credentials stored in the WebView and otherwise show a dialog; the dialog saves what the user
 * types for reuse, and cancelling it moves back through history past about:blank entries.
 */
package com.calveto.library.wheelers.ui.webview.web

import android.content.Context
import android.content.DialogInterface
import android.graphics.Bitmap
import android.net.http.SslError
import android.view.LayoutInflater
import android.webkit.HttpAuthHandler
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.EditText
import android.widget.TextView

import com.calveto.library.R
import com.calveto.library.wheelers.ui.webview.UrlInterceptor
import com.google.android.material.dialog.MaterialAlertDialogBuilder

import timber.log.Timber

/**
 * url is the main page address: on the app's hosts, non-401/403 HTTP errors reach onHttpError only
 * when the request URL equals it exactly, so failing sub-resources on those hosts produce no
 * callback.
 */
internal class WebClient(
    private val context: Context,
    private val url: String,
    private val onAuthorizedError: (request: WebResourceRequest?, errorResponse: WebResourceResponse?) -> Unit,
    private val onHttpError: (request: WebResourceRequest?, errorResponse: WebResourceResponse?) -> Unit,
    private val onHttpErrorOther: (request: WebResourceRequest?, exception: Throwable) -> Unit,
    private val onSslError: (error: SslError?) -> Unit,
    private val onError: (request: WebResourceRequest?, error: WebResourceError?) -> Unit,
    private val onLoadFinished: (view: WebView?, url: String?) -> Unit,
    private val onLoadStarted: (view: WebView?, url: String?) -> Unit,
    private val shouldOverrideUrl: (view: WebView?, request: WebResourceRequest?) -> Boolean
) : WebViewClient() {

    /**
     * Starts at the offset of the oldest entry and steps toward the current page, going to the
     * first entry whose URL is not about:blank. For example, size 4 at current index 3 gives -3,
     * which is index 0. It therefore lands on the earliest non-blank page rather than the nearest
     * one. If the starting offset is not navigable, as when the current entry is not the last, the
     * loop does nothing.
     */
    private fun goBackSkippingBlank(webView: WebView) {
        val history = webView.copyBackForwardList()
        var back = -history.size + 1
        while (webView.canGoBackOrForward(back)) {
            if (history.getItemAtIndex(history.currentIndex + back).url != "about:blank") {
                webView.goBackOrForward(back)
                break
            }
            back++
        }
    }

    private fun showAuthDialog(
        view: WebView,
        httpAuthHandler: HttpAuthHandler,
        host: String,
        realm: String
    ) {
        val dialogBuilder = MaterialAlertDialogBuilder(context)
        val inflater = LayoutInflater.from(context)
        val dialogView = inflater.inflate(R.layout.dialog_http_auth, null)

        val hostView = dialogView.findViewById<TextView>(R.id.host_text)
        val usernameTextView = dialogView.findViewById<EditText>(R.id.username_input)
        val passwordTextView = dialogView.findViewById<EditText>(R.id.password_input)

        hostView.text = host

        // The dialog is not cancelable, so it can only be closed through a button, and each button
        // answers the handler with proceed or cancel.
        dialogBuilder
            .setView(dialogView)
            .setPositiveButton(R.string.sign_in) { _: DialogInterface, _: Int ->
                val username = usernameTextView.text.toString()
                val password = passwordTextView.text.toString()
                // Saving the credentials for this host and realm lets the next challenge be
                // answered by onReceivedHttpAuthRequest without the dialog, when the handler
                // allows stored credentials.
                view.setHttpAuthUsernamePassword(host, realm, username, password)
                httpAuthHandler.proceed(username, password)
            }
            .setNegativeButton(R.string.cancel) { _: DialogInterface, _: Int ->
                httpAuthHandler.cancel()
                goBackSkippingBlank(view) }
            .setCancelable(false)

        val dialog = dialogBuilder.create()
        dialog.show()
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        onLoadFinished(view, url)
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        onLoadStarted(view, url)
    }

    override fun onReceivedError(
        view: WebView?,
        request: WebResourceRequest?,
        error: WebResourceError?
    ) {
        Timber.tag("jd.doe").e("Error: ${request?.url}")

        // A null request is formatted as the string "null". Non-internal failures carry the error
        // code and description joined by " - " in the exception message.
        if (UrlInterceptor.isInternalUrl("${request?.url}")) {
            onError(request, error)
        } else {
            onHttpErrorOther(request, RuntimeException("${error?.errorCode} - ${error?.description}"))
        }
    }

    override fun onReceivedHttpAuthRequest(
        view: WebView,
        httpAuthHandler: HttpAuthHandler,
        host: String,
        realm: String
    ) {
        var username: String? = null
        var password: String? = null

        // Stored credentials are read only when the handler permits them. Anything other than a
        // two-element array leaves both values null, which leads to the dialog.
        if (httpAuthHandler.useHttpAuthUsernamePassword()) {
            val credentials = view.getHttpAuthUsernamePassword(host, realm)
            if (credentials != null && credentials.size == 2) {
                username = credentials[0]
                password = credentials[1]
            }
        }

        if (username != null && password != null) {
            httpAuthHandler.proceed(username, password)
        } else {
            showAuthDialog(view, httpAuthHandler, host, realm)
        }
    }

    override fun onReceivedHttpError(
        view: WebView?,
        request: WebResourceRequest?,
        errorResponse: WebResourceResponse?
    ) {
        Timber.tag("jd.doe").e("HTTP Error: ${errorResponse?.statusCode} ${request?.url}")

        // Only handle authentication errors for the app's own hosts
        val host = request?.url?.authority ?: ""
        // This is a substring test, so a host with a subdomain or a port also matches. A null
        // request yields an empty host and takes the external branch.
        if (host.contains("reader.example") || host.contains("portal.example")) {
            // Both 401 and 403 go to the same onAuthorizedError callback.
            if (errorResponse != null && errorResponse.statusCode == 401) {
                onAuthorizedError(request, errorResponse)
            } else if (errorResponse != null && errorResponse.statusCode == 403) {
                onAuthorizedError(request, errorResponse)
            } else if (url == "${request?.url}") {
                onHttpError(request, errorResponse)
            }
        } else {
            // For other hosts, treat as external site loading
            onHttpErrorOther(request, RuntimeException("${errorResponse?.statusCode} - ${errorResponse?.reasonPhrase}"))
        }
    }

    override fun onReceivedSslError(
        view: WebView?,
        handler: SslErrorHandler?,
        error: SslError?
    ) {
        Timber.tag("jd.doe").e("SSL Error")
        // Only the SslError is forwarded; the SslErrorHandler is not passed to the callback.
        onSslError(error)
    }

    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        // A true result from the caller's predicate takes over the navigation; otherwise the
        // default WebViewClient decision is returned.
        val shouldOverride = shouldOverrideUrl(view, request)
        if (shouldOverride) {
            return true
        }
        return super.shouldOverrideUrlLoading(view, request)
    }
}
