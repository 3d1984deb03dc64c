/*
 * Resumes a suspended coroutine with the string returned by the JavaScript that TagsRunnable
 * evaluates.
 */
package com.calveto.android.reader.wheelers.data.model.webinterface

import android.webkit.ValueCallback
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/**
 * Passes the [WebView.evaluateJavascript][android.webkit.WebView.evaluateJavascript] result
 * back to the coroutine.
 */
class TagsResultCallback(private val continuation: Continuation<String>) : ValueCallback<String> {
    /**
     * The result stays unparsed, so the caller gets WebView's JSON-encoded value.
     */
    override fun onReceiveValue(result: String) = continuation.resume(result)
}
