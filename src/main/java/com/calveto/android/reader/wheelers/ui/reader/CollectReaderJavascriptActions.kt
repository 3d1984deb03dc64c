/*
 * Hands each JavaScript action from the view model to callJavaScriptAction, in order.
 */
package com.calveto.android.reader.wheelers.ui.reader

internal suspend fun EPFReaderFragment.collectReaderJavascriptActions() {
    readerViewModel.javascriptAction.collect { javascriptAction ->
        callJavaScriptAction(javascriptAction)
    }
}
