/*
 * WebView helpers that run a script and pass its string result to a callback, or read script text
 * from assets under js/.
 */
package com.calveto.android.scripts

import android.webkit.WebView

fun WebView.injectJS(script: String, callback: (String) -> Unit = {}) {
    this.evaluateJavascript(script) {
        callback(it)
    }
}

fun WebView.readAssetScript(jsPath: String): String {
    return this.context.assets.open("js/$jsPath")
        .bufferedReader()
        .use { it.readText() }
}
