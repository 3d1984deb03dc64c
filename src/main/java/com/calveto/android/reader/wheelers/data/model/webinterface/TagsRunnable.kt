package com.calveto.android.reader.wheelers.data.model.webinterface

import android.webkit.WebView
import kotlin.coroutines.Continuation

/**
 * Reads the portal tags from [webView] and resumes [continuation] with the result.
 *
 * @param webView The WebView the JavaScript is evaluated in.
 * @param continuation Resumed with the tags result.
 */
class TagsRunnable(private val webView: WebView, private val continuation: Continuation<String>) : Runnable {
    override fun run() {
        // evaluateJavascript must be called on the WebView's UI thread, which is why this is
        // wrapped in a Runnable to post there.
        webView.evaluateJavascript(
            "WB.ReaderInfo.portal.tags",
            TagsResultCallback(continuation)
        )
    }
}
