/*
 * Bridges a WebView JavaScript result into coroutines by resuming the held continuation with the
 * raw result string.
 */
package com.calveto.library.wheelers.ui.reader.bottommenu.webinterface

import android.webkit.ValueCallback
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class WebInterfaceGetTagsValueCallback(
    private val continuation: Continuation<String>
) : ValueCallback<String> {
    /**
     * A continuation can be resumed only once, so each instance must receive just one value.
     */
    override fun onReceiveValue(result: String) {
        continuation.resume(result)
    }
}
