/*
 * Runnable that evaluates WB.ReaderInfo.portal.tags in the WebView and delivers the result to a
 * suspended coroutine through WebInterfaceGetTagsValueCallback.
 */
package com.calveto.library.wheelers.ui.reader.bottommenu.webinterface

import android.webkit.WebView
import kotlin.coroutines.Continuation

class WebInterfaceGetTagsRunnable(
    private val webView: WebView,
    private val continuation: Continuation<String>
) : Runnable {
    /**
     * Must run on the WebView's UI thread; the value arrives later, as JSON text.
     */
    override fun run() {
        webView.evaluateJavascript(
            "WB.ReaderInfo.portal.tags",
            WebInterfaceGetTagsValueCallback(continuation)
        )
    }
}
