/*
 * Runs JavaScript in a WebView and loads script text from the app's assets.
 */
package com.calveto.android.reader.wheelers.ui.webview.scripts

import android.webkit.WebView

fun WebView.injectJS(script: String, callback: (String) -> Unit = {}) =
    evaluateJavascript(script) { result ->
        callback(result!!)
    }

/**
 * Reads the whole asset as text, and a failure to open it goes up to the caller.
 */
fun WebView.script(jsPath: String): String =
    context.assets.open("js/${jsPath}").bufferedReader().use { it.readText() }
