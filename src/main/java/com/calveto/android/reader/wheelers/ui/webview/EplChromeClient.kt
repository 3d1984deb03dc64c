/*
 * Sends page JavaScript console messages to Timber under the EplChromeClient tag.
 */
package com.calveto.android.reader.wheelers.ui.webview

import android.webkit.ConsoleMessage
import com.calveto.web.AccompanistWebChromeClient
import timber.log.Timber

class EplChromeClient: AccompanistWebChromeClient() {
    override fun onConsoleMessage(consoleMessage: ConsoleMessage?): Boolean {
        Timber.tag("EplChromeClient").i("${consoleMessage?.message()} -- from line ${consoleMessage?.lineNumber()} of ${consoleMessage?.sourceId()}")
        // Returning true marks each message as handled by this client.
        return true
    }
}
