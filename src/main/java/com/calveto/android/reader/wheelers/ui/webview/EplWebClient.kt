/*
 * Bridges WebView callbacks to the caller's lambdas: page start and finish events pass straight
 * through to onLoadStarted and onLoadFinished, while network, HTTP and SSL failures are sorted
 * into WebClientError variants and sent to onError. HTTP auth first tries credentials stored for
 * the host and realm, and otherwise shows a dialog whose answer is stored and then passed to the
 * auth handler. Credentials are kept in WebViewDatabase on API 26 and above and on the WebView
 * itself below that. Navigation decisions go to shouldOverrideUrl, except for URLs containing
 * "adfs", which always get the superclass decision.
 */
package com.calveto.android.reader.wheelers.ui.webview

import android.content.Context
import android.graphics.Bitmap
import android.net.http.SslError
import android.os.Build
import android.view.LayoutInflater
import android.webkit.HttpAuthHandler
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewDatabase
import android.widget.EditText
import android.widget.TextView

import com.calveto.android.googleplay.R
import com.calveto.android.reader.core.FORBIDDEN
import com.calveto.android.reader.core.UNAUTHORIZED
import com.calveto.web.AccompanistWebViewClient
import com.google.android.material.dialog.MaterialAlertDialogBuilder

import timber.log.Timber

/**
 * The url passed in here is compared exactly against failing request URLs in onReceivedHttpError,
 * so other HTTP errors on the matched hosts reach onError only for that one address.
 */
class EplWebClient(
    private val context: Context,
    private val url: String,
    private val onError: (WebClientError) -> Unit,
    private val onLoadFinished: (webView: WebView, url: String?) -> Unit,
    private val onLoadStarted: (webView: WebView, url: String?) -> Unit,
    private val shouldOverrideUrl: (webView: WebView?, request: WebResourceRequest?) -> Boolean
) : AccompanistWebViewClient() {

    // WebView Database to store HTTP auth entries
    private val database: WebViewDatabase by lazy {
        // Created on first access, which only happens on the API 26+ credential paths.
        WebViewDatabase.getInstance(context)
    }

    /**
     * Navigate to the earliest page in the [WebView] history that is not "about:blank",
     * skipping over "about:blank" entries.
     *
     * @param webView The [WebView] on which to perform the navigation.
     */
    private fun goBackInWebView(webView: WebView) {
        // Offsets are relative to the current entry, so the first index tried is currentIndex + 1
        // - size; with three entries and the current page last, that is index 0.
        val backForwardList = webView.copyBackForwardList()
        var offset = -backForwardList.size
        while (true) {
            offset++
            if (!webView.canGoBackOrForward(offset)) {
                // The history entry at this offset can't be reached
                return
            }
            // Example: history [about:blank, A, B] with B current gives offset -2 at index 0,
            // which is skipped, then offset -1 at A, so goBackOrForward(-1) moves to A.
            val historyItem = backForwardList.getItemAtIndex(backForwardList.currentIndex + offset)
            if (historyItem.url == "about:blank") {
                // Skip over 'about:blank'
                continue
            }
            // Navigate to the first page that is not 'about:blank'
            webView.goBackOrForward(offset)
            return
        }
    }

    /**
     * Show dialog to get user credentials.
     * The user-provided credentials are stored and passed to the [HttpAuthHandler].
     *
     * @param webView The [WebView] to perform the authentication request on.
     * @param handler The [HttpAuthHandler] to handle the result of the authentication request.
     * @param host The host for which the authentication request is being made.
     * @param realm The realm for which the authentication request is being made.
     */
    private fun showHttpAuthDialog(
        webView: WebView,
        handler: HttpAuthHandler,
        host: String,
        realm: String
    ) {
        val dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_basic_auth, null)
        val infoTxt = dialogView.findViewById<TextView>(R.id.host_tv)!!
        infoTxt.text = host
        val mUserTxt = dialogView.findViewById<EditText>(R.id.dauth_userinput)!!
        val mPassTxt = dialogView.findViewById<EditText>(R.id.dauth_passinput)!!
        val builder: MaterialAlertDialogBuilder = MaterialAlertDialogBuilder(context)
        builder.setView(dialogView)
        // Stores the typed pair before proceeding, so the next request for this host and realm can
        // reuse it without showing the dialog again.
        builder.setPositiveButton(R.string.btn_ok) { _, _ ->
            val username = mUserTxt.text.toString()
            val password = mPassTxt.text.toString()
            if (Build.VERSION.SDK_INT >= 26) {
                // Clears every stored HTTP auth entry first, so afterwards the database holds only
                // this host and realm pair.
                database.clearHttpAuthUsernamePassword()
                database.setHttpAuthUsernamePassword(host, realm, username, password)
            } else {
                webView.setHttpAuthUsernamePassword(host, realm, username, password)
            }
            Timber.tag("WebClient").d("User credentials entered: $username")
            handler.proceed(username, password)
        }
        // Cancelling aborts the auth request and then moves the WebView to the earliest history
        // entry that isn't about:blank.
        builder.setNegativeButton(R.string.btn_cancel) { _, _ ->
            Timber.tag("WebClient").d("Authentication canceled")
            handler.cancel()
            goBackInWebView(webView)
        }
        // Back presses and outside taps can't dismiss the dialog, so the handler is released only
        // through one of the two buttons.
        builder.setCancelable(false)
        val dialog = builder.create()
        dialog.show()
    }

    override fun onPageFinished(view: WebView, url: String?) {
        super.onPageFinished(view, url)
        onLoadFinished(view, url)
    }

    override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        onLoadStarted(view, url)
    }

    override fun onReceivedError(
        view: WebView,
        request: WebResourceRequest?,
        error: WebResourceError?
    ) {
        super.onReceivedError(view, request, error)
        Timber.tag("WebClient").e("Error: ${request?.url.toString()}")
        // A null request becomes the string "null", which has no host, so isEplatform returns
        // false and the error is reported as HttpErrorOther.
        if (UrlInterceptor.isEplatform(request?.url.toString())) {
            val webClientError =
                WebClientError.GeneralError(request, error)
            onError(webClientError)
        } else {
            val webClientError = run {

                // The code and description are folded into the message, e.g. code 5 with
                // description "x" gives "5 - x", and a null error gives "null - null".
                val throwable =
                    RuntimeException(error?.errorCode.toString() + " - " + error?.description.toString())
                WebClientError.HttpErrorOther(request, throwable)
            }
            onError(webClientError)
        }
    }

    override fun onReceivedHttpAuthRequest(
        view: WebView,
        handler: HttpAuthHandler?,
        host: String,
        realm: String
    ) {
        // With a null handler there is nothing to answer, so the request is ignored.
        handler?.let {
            // Stored credentials are read only when the handler allows reuse, and a result that is
            // missing or doesn't have exactly two entries becomes (null, null), which leads to the
            // dialog.
            val credentials = if(it.useHttpAuthUsernamePassword()) {
                if (Build.VERSION.SDK_INT >= 26) {
                    database.getHttpAuthUsernamePassword(host, realm)
                } else {
                    view.getHttpAuthUsernamePassword(host, realm)
                }?.takeIf { cred -> cred.size == 2 }?.let { cred -> cred[0] to cred[1] } ?: (null to null)
            } else {
                null to null
            }

            val (username, password) = credentials

            // An empty username or password also counts as missing, so a stored pair with one
            // blank field still prompts the user.
            if(username.isNullOrEmpty() || password.isNullOrEmpty()) {
                Timber.tag("WebClient").d("Showing the HttpAuthDialog")
                showHttpAuthDialog(view, it, host, realm)
            } else {
                Timber.tag("WebClient").d("Proceeding with stored credentials")
                it.proceed(username, password)
            }
        }
    }

    override fun onReceivedHttpError(
        view: WebView?,
        request: WebResourceRequest?,
        errorResponse: WebResourceResponse?
    ) {
        super.onReceivedHttpError(view, request, errorResponse)

        val url = request?.url

        Timber.tag("WebClient").e("HTTP Error: ${errorResponse?.statusCode} $url")

        // authority can include a port or user info, and the checks below are substring matches on
        // it, unlike the exact-or-subdomain rule in UrlInterceptor.isEplatform.
        var host = url?.authority
        if (host == null) host = ""

        if (host.contains("library-portal.example") || host.contains("reading-service.example") || host.contains("m.readingapp.example")) {
            when {
                // The UNAUTHORIZED and FORBIDDEN statuses both map to AuthorizedError.
                errorResponse?.statusCode == UNAUTHORIZED -> {
                    val error = WebClientError.AuthorizedError(request, errorResponse)
                    onError(error)
                }

                errorResponse?.statusCode == FORBIDDEN -> {
                    val error = WebClientError.AuthorizedError(request, errorResponse)
                    onError(error)
                }
                else -> {
                    // Other statuses are reported only when the failing request is the exact url
                    // this client was built with, so failures of other requests to those hosts are
                    // dropped.
                    if (this.url == request?.url.toString()) {
                        val error = WebClientError.HttpError(request, errorResponse)
                        onError(error)
                    }
                }
            }
        } else {
            val webClientError = run {
                val throwable =
                    RuntimeException(errorResponse?.statusCode.toString() + " - " + errorResponse?.reasonPhrase.toString())
                WebClientError.HttpErrorOther(request, throwable)
            }
            onError(webClientError)
        }
    }

    override fun onReceivedSslError(
        view: WebView?,
        handler: SslErrorHandler?,
        error: SslError?
    ) {
        super.onReceivedSslError(view, handler, error)
        Timber.tag("WebClient").e("SSL Error")
        // Every SSL error is forwarded to onError, and this override never calls the handler
        // itself.
        val webClientError = WebClientError.SslError(error)
        onError(webClientError)
    }

    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        // A URL containing "adfs" anywhere skips the caller's callback entirely.
        if(request?.url?.toString()?.contains("adfs") == true)
            return super.shouldOverrideUrlLoading(view, request)

        // Returning true tells the WebView not to load the URL itself, which leaves the callback
        // to act on it.
        return if (shouldOverrideUrl(view, request)) {
            true
        } else {
            super.shouldOverrideUrlLoading(view, request)
        }
    }
}
