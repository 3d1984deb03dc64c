package com.calveto.android.core.ui

import android.content.Context
import android.webkit.WebView

/**
 * WebView that remembers the page each goBack() returns to, since the WebView's own history
 * updates asynchronously and cannot be read right after the call.
 */
class BookWebView(context: Context) : WebView(context) {

    var historyPage: String = ""
        private set

    override fun goBack() {
        val history = copyBackForwardList()
        // Read before super.goBack() moves the list. A null item or URL leaves an empty string.
        historyPage = history.getItemAtIndex(history.currentIndex - 1)?.url.orEmpty()
        super.goBack()
    }
}
