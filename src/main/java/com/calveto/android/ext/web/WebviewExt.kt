package com.calveto.android.ext.web

import android.webkit.WebView
import com.calveto.android.reader.wheelers.ui.webview.scripts.injectJS
import com.calveto.android.reader.wheelers.ui.webview.scripts.script

fun WebView?.injectUpdateCheck(
    script: String,
    isUpdated: ((Boolean) -> Unit)
) {
    // A null WebView skips the script and never calls the callback; the result string becomes true
    // only for "true", ignoring case.
    this?.injectJS(this.script(script)) { updated ->
        isUpdated(updated.toBoolean())
    }
}

// Runs the script and passes the page title, without quotes, to the callback
fun WebView?.injectTitleReader(
    script: String,
    onTitleReady: ((String) -> Unit)
) {
    this?.injectJS(this.script(script)) { pageName ->
        onTitleReady(pageName.replace("\"", ""))
    }
}
