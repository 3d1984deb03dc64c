/*
 * Commands for a WebView. The three data classes stamp their creation time by default, so two
 * requests of the same kind compare unequal.
 */
package com.calveto.android.reader.wheelers.ui.webview

sealed interface WebAction {
    object None : WebAction

    data class Refresh(
        val timestamp: Long = System.currentTimeMillis()
    ) : WebAction

    data class GoBack(
        val timestamp: Long = System.currentTimeMillis()
    ) : WebAction

    data class GoBackAndReload(
        val timestamp: Long = System.currentTimeMillis()
    ) : WebAction
}
