/*
 * Forwards calls from script in a WebView page to a native WebAppListener. Each
 * @JavascriptInterface method becomes callable by name from page script once an instance is added
 * with addJavascriptInterface. It passes its arguments unchanged to the listener method of the
 * same meaning. @Keep keeps these names intact for script lookup.
 */
package com.calveto.library.wheelers.immersivereader.reader

import android.webkit.JavascriptInterface
import androidx.annotation.Keep

@Keep
class WebAppInterface(private val mListener: WebAppListener) {

    /**
     * WebView invokes these methods on a background thread, so listener code that touches views
     * has to move to the main thread itself.
     */
    @JavascriptInterface
    fun menuToggle(menuOpened: Boolean) {
        mListener.onMenuToggle(menuOpened)
    }

    @JavascriptInterface
    fun immersiveReaderExit() {
        mListener.onImmersiveReaderExit()
    }

    @JavascriptInterface
    fun onImmersiveReaderLaunched() {
        mListener.onImmersiveReaderLaunched()
    }

    @JavascriptInterface
    fun onImmersiveReaderError(error: String?) {
        mListener.onImmersiveReaderError(error)
    }

    @JavascriptInterface
    fun onPreferencesChanged(preferences: String?) {
        mListener.onPreferencesChanged(preferences)
    }

    interface WebAppListener {

        fun onMenuToggle(menuOpened: Boolean)

        fun onImmersiveReaderExit()

        fun onImmersiveReaderLaunched()

        fun onImmersiveReaderError(error: String?)

        fun onPreferencesChanged(preferences: String?)
    }
}
