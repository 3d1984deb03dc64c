/*
 * Adapts WebView client callbacks into the constructor's lambdas. Page start and finish are
 * forwarded directly, and errors are sorted by host and status into the authorization, page,
 * other-host, SSL or generic error callbacks. URL overrides are delegated to shouldOverrideUrl.
 * HTTP auth challenges are answered from stored credentials when the handler allows it, otherwise
 * through a non-cancelable dialog that saves what the user enters for that host and realm.
 */
package com.calveto.android.reader.wheelers.ui.webview.web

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
import com.calveto.android.reader.wheelers.ui.webview.UrlInterceptor
import com.calveto.web.AccompanistWebViewClient
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import timber.log.Timber

/**
 *  This class is responsible for handling the client-side events occurring
 *  in the web-view.
 */
class WebClient(
    private val context: Context,
    private val url: String,
    private val onAuthorizedError: (request: WebResourceRequest?, errorResponse: WebResourceResponse?) -> Unit,
    private val onHttpError: (request: WebResourceRequest?, errorResponse: WebResourceResponse?) -> Unit,
    private val onHttpErrorOther: (request: WebResourceRequest?, errorResponse: Exception) -> Unit,
    private val onSslError: (error: SslError?) -> Unit,
    private val onError: (request: WebResourceRequest?, errorResponse: WebResourceError?) -> Unit,
    private val onLoadFinished: (authorized: WebView, url: String?) -> Unit,
    private val onLoadStarted: (authorized: WebView, url: String?) -> Unit,
    private val shouldOverrideUrl: (authorized: WebView?, url: WebResourceRequest?) -> Boolean,
) : AccompanistWebViewClient() {

    /**
     * Created on first use and needed only on API 26 and above, where credentials are stored
     * through WebViewDatabase instead of the WebView.
     */
    private val database: WebViewDatabase by lazy {
        WebViewDatabase.getInstance(context)
    }

    /**
     * Moves through the web-view history to the first entry that is not
     * about:blank.
     */
    private fun goBackInWebView(webView: WebView) {
        val history = webView.copyBackForwardList()
        // Starts one step before the oldest entry, moves one step forward on each pass, and ends
        // as soon as the step leaves the history. With five entries and the current one last, the
        // first test is -4, giving offset 0, so the view goes to the oldest entry that is not
        // about:blank.
        var backs = -history.size
        while (webView.canGoBackOrForward(++backs)) {
            val offset = history.currentIndex + backs
            if (history.getItemAtIndex(offset).url != "about:blank") {
                webView.goBackOrForward(backs)
                break
            }
        }
    }

    /**
     * Shows a dialog for getting user input for credentials.
     */
    private fun showHttpAuthDialog(
        webView: WebView,
        handler: HttpAuthHandler,
        host: String,
        realm: String,
    ) {
        val inflater = LayoutInflater.from(context)
        val v = inflater.inflate(R.layout.dialog_basic_auth, null)

        // The !! calls require dialog_basic_auth to contain these three views, otherwise a
        // NullPointerException is thrown here.
        val title = v.findViewById<TextView>(R.id.host_tv)!!
        title.text = host
        val user = v.findViewById<EditText>(R.id.dauth_userinput)!!
        val password = v.findViewById<EditText>(R.id.dauth_passinput)!!

        val builder = MaterialAlertDialogBuilder(context)
        builder.setView(v)
        builder.setPositiveButton(R.string.btn_ok) { _, _ ->
            val userStr = user.text.toString()
            val passStr = password.text.toString()
            // store the entered credentials for this host and realm
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // On API 26 and above the stored credentials are cleared first, then this host and
                // realm's pair is saved in the database that onReceivedHttpAuthRequest reads back.
                database.clearHttpAuthUsernamePassword()
                database.setHttpAuthUsernamePassword(host, realm, userStr, passStr)
            } else {
                webView.setHttpAuthUsernamePassword(host, realm, userStr, passStr)
            }
            Timber.tag("WebClient").d("User credentials entered: $userStr")
            // proceed with the given credentials
            handler.proceed(userStr, passStr)
        }
        builder.setNegativeButton(R.string.btn_cancel) { _, _ ->
            Timber.tag("WebClient").d("Authentication canceled")
            handler.cancel()
            // After cancelling, leaves the page that asked for authentication by moving to a
            // non-blank history entry.
            goBackInWebView(webView)
        }
        // Non-cancelable, so the dialog closes only through a button, and each button answers the
        // handler.
        builder.setCancelable(false)
        builder.create().show()
    }

    override fun onPageFinished(view: WebView, url: String?) {
        onLoadFinished(view, url)
    }

    override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
        onLoadStarted(view, url)
    }

    override fun onReceivedError(
        view: WebView,
        request: WebResourceRequest?,
        error: WebResourceError?
    ) {
        Timber.tag("WebClient").e("Error: ${request?.url}")
        // Requests that UrlInterceptor.isEplatform accepts go to onError unchanged. Any other
        // failure is wrapped as a RuntimeException with the message "code - description",
        // including a null request, whose URL string becomes "null".
        when {
            UrlInterceptor.isEplatform(request?.url.toString()) -> {
                onError(request, error)
            }
            else -> {
                onHttpErrorOther(
                    request,
                    RuntimeException("${error?.errorCode} - ${error?.description}")
                )
            }
        }
    }

    override fun onReceivedHttpAuthRequest(
        view: WebView,
        handler: HttpAuthHandler?,
        host: String,
        realm: String
    ) {
        if (handler != null) {
            // try to read stored credentials from the database and use them
            // without asking the user
            val credentials =
                if (handler.useHttpAuthUsernamePassword()) {
                    val cred =
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            database.getHttpAuthUsernamePassword(host, realm)
                        } else {
                            view.getHttpAuthUsernamePassword(host, realm)
                        }
                    if (cred?.size == 2) {
                        Pair(cred[0], cred[1])
                    } else {
                        null
                    }
                } else {
                    null
                } ?: Pair(null, null)

            // An empty or missing user name or password sends the user to the dialog instead of
            // proceeding.
            if (credentials.first.isNullOrEmpty() || credentials.second.isNullOrEmpty()) {
                Timber.tag("WebClient").d("Showing the HttpAuthDialog")
                showHttpAuthDialog(view, handler, host, realm)
            } else {
                Timber.tag("WebClient").d("Proceeding with stored credentials")
                handler.proceed(credentials.first, credentials.second)
            }
        }
    }

    override fun onReceivedHttpError(
        view: WebView?,
        request: WebResourceRequest?,
        errorResponse: WebResourceResponse?
    ) {
        Timber.tag("WebClient").e("HTTP Error: ${errorResponse?.statusCode} ${request?.url}")
        // A missing URL or authority yields an empty string, which matches neither host and falls
        // through to onHttpErrorOther.
        val authority = request?.url?.authority.orEmpty()
        when {
            authority.contains("lending.example") ||
                authority.contains("reader-portal.example") -> {
                when {
                    // For the two listed hosts, UNAUTHORIZED and FORBIDDEN statuses both go to
                    // onAuthorizedError, whichever resource failed.
                    errorResponse?.statusCode == UNAUTHORIZED -> {
                        onAuthorizedError(request, errorResponse)
                    }

                    errorResponse?.statusCode == FORBIDDEN -> {
                        onAuthorizedError(request, errorResponse)
                    }

                    else -> {
                        // Other statuses are reported only when the failing request is exactly the
                        // page url this client was built with, so subresource errors on these
                        // hosts are dropped.
                        if (url == request?.url.toString()) {
                            onHttpError(request, errorResponse)
                        }
                    }
                }
            }

            else -> {
                // A 404 with reason Not Found becomes the message "404 - Not Found".
                onHttpErrorOther(
                    request,
                    RuntimeException("${errorResponse?.statusCode} - ${errorResponse?.reasonPhrase}")
                )
            }
        }
    }

    override fun onReceivedSslError(
        view: WebView?,
        handler: SslErrorHandler?,
        error: SslError?
    ) {
        Timber.tag("WebClient").e("SSL Error")
        // Logs the error and forwards the SslError to onSslError; the handler argument is not used
        // here.
        onSslError(error)
    }

    override fun shouldOverrideUrlLoading(
        view: WebView?,
        request: WebResourceRequest?
    ): Boolean {
        // URLs containing adfs skip shouldOverrideUrl entirely and get the base class decision.
        if (request?.url?.toString()?.contains("adfs") == true) {
            return super.shouldOverrideUrlLoading(view, request)
        }

        // A true result from shouldOverrideUrl means the app has handled the URL, and the WebView
        // does not load it.
        return if (shouldOverrideUrl(view, request)) {
            true
        } else {
            super.shouldOverrideUrlLoading(view, request)
        }
    }
}
