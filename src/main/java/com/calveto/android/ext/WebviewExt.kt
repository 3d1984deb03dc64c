/*
 * Runs a JavaScript asset in a WebView and passes its text result to a callback; on a null WebView
 * nothing runs and the callback is never called.
 */
package com.calveto.android.ext

import android.webkit.WebView
import com.calveto.library.wheelers.ui.webview.scripts.injectJS
import com.calveto.library.wheelers.ui.webview.scripts.readJsAsset

// Check Update Method
fun WebView?.checkUpdate(
    script : String,
    isUpdated : ((Boolean) -> Unit)
) {
    this?.let {
        // toBoolean gives true only for the text "true", in any letter case, and false for any
        // other result.
        it.injectJS(it.readJsAsset(script)) { updated ->
            isUpdated(updated.toBoolean())
        }
    }
}

// Get title webview
fun WebView?.getTitle(
    script : String,
    onTitleReady : ((title : String) -> Unit)
) {
    this?.let {
        it.injectJS(it.readJsAsset(script)) { result ->
            // the result may look like - "text Page"
            val pageName = result.replace("\"", "")
            onTitleReady(pageName)
        }
    }
}
