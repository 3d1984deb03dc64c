/*
 * Adapts WebView events to the callbacks passed in. Page start and finish go straight through,
 * while load and HTTP errors are sorted by host into app errors, authorization errors or generic
 * failures wrapped in a RuntimeException. Basic auth first tries credentials the WebView saved for
 * the host and realm, and otherwise shows a dialog. The dialog's OK saves and submits the typed
 * values; its Cancel aborts the request and moves history back to a non-blank page. The url given
 * to the constructor is only used to pick which HTTP errors reach onHttpError.
 */
package com.calveto.android.core.web

import android.content.Context
import android.graphics.Bitmap
import android.net.http.SslError
import android.os.Build
import android.view.LayoutInflater
import android.webkit.HttpAuthHandler
import android.webkit.SslErrorHandler
import android.webkit.WebBackForwardList
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.EditText
import android.widget.TextView
import androidx.annotation.RequiresApi

import com.calveto.android.ext.UrlInterceptor
import com.calveto.android.googleplay.R
import com.google.android.material.dialog.MaterialAlertDialogBuilder

import timber.log.Timber

/**
 * WebViewClient that forwards page load, error and URL override events to callbacks
 * and asks for HTTP basic auth credentials when the page requires them.
 */
class WebClient(
    private val context: Context,
    private val url: String,
    private val onAuthorizedError: (WebResourceRequest?, WebResourceResponse?) -> Unit,
    private val onHttpError: (WebResourceRequest?, WebResourceResponse?) -> Unit,
    private val onHttpErrorOther: (WebResourceRequest?, Exception) -> Unit,
    private val onSslError: (SslError?) -> Unit,
    private val onError: (WebResourceRequest?, WebResourceError?) -> Unit,
    private val onLoadFinished: ((WebView?, String?) -> Unit),
    private val onLoadStarted: ((WebView?, String?) -> Unit),
    private val shouldOverrideUrl: (WebView?, WebResourceRequest?) -> Boolean
) : WebViewClient() {

    override fun onPageFinished(view: WebView?, url: String?) {
        onLoadFinished(view, url)
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        onLoadStarted(view, url)
    }

    @RequiresApi(Build.VERSION_CODES.M)
    override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
        Timber.tag("pk.lee").d("Error: ${request?.url}")
        // Requests on app hosts pass the raw WebResourceError on, and any other host gets its code
        // and description folded into an exception; a null request is checked as the string
        // "null".
        if (UrlInterceptor.isAppHost(request?.url.toString())) {
            onError(request, error)
        } else {
            val exception = RuntimeException("${error?.errorCode} - ${error?.description}")
            onHttpErrorOther(request, exception)
        }
    }

    override fun onReceivedHttpAuthRequest(view: WebView, handler: HttpAuthHandler?, host: String, realm: String) {
        // Saved credentials are used only when the handler allows it and the WebView returns
        // exactly two entries, both non-null; any other result falls through to the dialog.
        var usernamePassword: Array<String>? = null
        if (handler!!.useHttpAuthUsernamePassword()) {
            usernamePassword = view.getHttpAuthUsernamePassword(host, realm)
        }
        var username: String? = null
        var password: String? = null
        if (usernamePassword != null && usernamePassword.size == 2) {
            username = usernamePassword[0]
            password = usernamePassword[1]
        }
        if (username != null && password != null) {
            handler.proceed(username, password)
        } else {
            showBasicAuthDialog(view, handler, host, realm)
        }
    }


    @RequiresApi(Build.VERSION_CODES.M)
    override fun onReceivedHttpError(view: WebView?, request: WebResourceRequest?, response: WebResourceResponse?) {
        Timber.tag("pk.lee").d("HTTP Error: ${response?.statusCode} ${request?.url}")
        val authority = request?.url?.authority ?: ""
        // On the two listed hosts, 401 and 403 both count as authorization failures. Any other
        // status is reported only when the request is for the url this client was built with, so
        // failing subresources there are dropped. Every other host reports any status through
        // onHttpErrorOther.
        if (authority.contains("reader-host.example") || authority.contains("content-host.example")) {
            if (response?.statusCode == 401) {
                onAuthorizedError(request, response)
            } else if (response?.statusCode == 403) {
                onAuthorizedError(request, response)
            } else {
                if (url == request?.url.toString()) {
                    onHttpError(request, response)
                }
            }
        } else {
            val exception = RuntimeException("${response?.statusCode} - ${response?.reasonPhrase}")
            onHttpErrorOther(request, exception)
        }
    }

    override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
        Timber.tag("pk.lee").d("SSL Error")
        // Only the SslError reaches the callback; the handler is not passed along.
        onSslError(error)
    }

    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        // A true result from the callback stops the WebView from loading the URL itself; otherwise
        // the default decision applies.
        if (shouldOverrideUrl(view, request)) {
            return true
        }
        return super.shouldOverrideUrlLoading(view, request)
    }

    /**
     * Moves to the earliest history entry that is not about:blank, if there is one.
     *
     * @param view the current WebView
     */
    private fun goBackSkippingBlank(view: WebView) {
        val webBackForwardList: WebBackForwardList = view.copyBackForwardList()
        // start from the oldest entry in the history
        var offset = -webBackForwardList.size
        // The pre-increment makes the first tried offset one above minus the size. With three
        // entries and the current one at index 2, offsets -2 and -1 check indices 0 and 1, and the
        // first non-blank one is loaded. The loop ends once canGoBackOrForward rejects an offset.
        while (view.canGoBackOrForward(++offset)) {
            if (webBackForwardList.getItemAtIndex(webBackForwardList.currentIndex + offset).url != "about:blank") {
                view.goBackOrForward(offset)
                break
            }
        }
    }

    private fun showBasicAuthDialog(view: WebView, handler: HttpAuthHandler, host: String, realm: String) {
        val builder = MaterialAlertDialogBuilder(context)

        val inflater = LayoutInflater.from(context)
        val dauthView = inflater.inflate(R.layout.web_dialog_basic_auth, null)

        val authHostText = dauthView.requireViewById<TextView>(R.id.host_tv)
        val usernameInput = dauthView.requireViewById<EditText>(R.id.dauth_userinput)
        val passwordInput = dauthView.requireViewById<EditText>(R.id.dauth_passinput)

        authHostText.text = host
        builder.setView(dauthView)
            .setPositiveButton(R.string.btn_ok) { _, _ ->
            val username = usernameInput.text.toString()
            val password = passwordInput.text.toString()
            // Saving before proceeding lets a later request for the same host and realm be
            // answered in onReceivedHttpAuthRequest without the dialog.
            view.setHttpAuthUsernamePassword(host, realm, username, password)
            handler.proceed(username, password)
        }.setNegativeButton(R.string.btn_cancel) { _, _ ->
            handler.cancel()
            goBackSkippingBlank(view)
        }
        // Back presses and outside taps cannot dismiss the dialog, so the pending auth request
        // ends only through OK or Cancel.
        builder.setCancelable(false)

        val dialog = builder.create()
        dialog.show()

    }
}
