/*
 * Runs JavaScript in a WebView with an optional result callback, and loads script text from assets
 * under js/.
 */
package com.calveto.library.wheelers.ui.webview.scripts

import android.webkit.WebView

internal fun WebView.injectJS(script: String, callback: (String) -> Unit = {}) {
    this.evaluateJavascript(script) { callback.invoke(it) }
}

fun WebView.readJsAsset(jsPath: String): String =
    this.context.assets.open("js/$jsPath").bufferedReader().use { it.readText() }
