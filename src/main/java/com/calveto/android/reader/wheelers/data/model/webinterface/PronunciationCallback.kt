package com.calveto.android.reader.wheelers.data.model.webinterface

import android.webkit.ValueCallback
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/**
 * Resumes with `true` when the JavaScript result is neither empty, `null` nor `undefined`.
 */
class PronunciationCallback(private val continuation: Continuation<Boolean>) : ValueCallback<String> {
    override fun onReceiveValue(response: String) {
        // evaluateJavascript hands back the result JSON-encoded, so a missing value arrives as the
        // text "null"; "undefined" and empty are treated the same way.
        if (response.isEmpty() || response == "null" || response == "undefined") {
            continuation.resume(false)
        } else {
            continuation.resume(true)
        }
    }
}
