/*
 * Groups the failures a WebView client can report into one sealed hierarchy, so a `when` over a
 * WebClientError can cover every case without an else branch.
 */
package com.calveto.android.reader.wheelers.ui.webview

import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse

sealed class WebClientError {

    data class SslError(
        val error: android.net.http.SslError?,
    ) : WebClientError()

    /**
     * HttpError and AuthorizedError hold the same two fields, so only the subclass tells them
     * apart.
     */
    data class HttpError(
        val request: WebResourceRequest?,
        val errorResponse: WebResourceResponse?,
    ) : WebClientError()

    /**
     * Carries a thrown exception rather than a platform error object.
     */
    data class HttpErrorOther(
        val request: WebResourceRequest?,
        val exception: Exception?,
    ) : WebClientError()

    data class AuthorizedError(
        val request: WebResourceRequest?,
        val errorResponse: android.webkit.WebResourceResponse?,
    ) : WebClientError()

    data class GeneralError(
        val request : WebResourceRequest?,
        val error : WebResourceError?,
    ) : WebClientError()
}
