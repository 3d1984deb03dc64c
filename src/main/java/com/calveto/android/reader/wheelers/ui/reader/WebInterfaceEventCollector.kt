/*
 * Routes events raised by the web content to the reader. New pages update the activity's current
 * page, and touches are signalled to the view model. Content refreshes close the menu bottom
 * sheet, and immersive-mode requests update the view model. The remaining result events are
 * ignored here.
 */
package com.calveto.android.reader.wheelers.ui.reader

import com.calveto.android.reader.wheelers.data.model.webinterface.WebInterfaceEvent
import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

internal class WebInterfaceEventCollector(
    private val activity: EPFReaderActivity
) : FlowCollector<WebInterfaceEvent> {

    override suspend fun emit(value: WebInterfaceEvent) {
        when (value) {
            is WebInterfaceEvent.OnNewPage -> {
                activity.handleCurrentPageUpdate(value.page)
            }
            is WebInterfaceEvent.OnTouch -> {
                Timber.tag("WebInterface").d("Webview click detected")
                // trySend never suspends, and its result is ignored, so a signal the channel
                // refuses is not retried.
                activity.readerViewModel.javascriptTouchEvents.trySend(Unit)
            }
            is WebInterfaceEvent.OnContentsRefreshed -> {
                activity.hideMenuBottomSheet()
            }
            is WebInterfaceEvent.OnImmersiveReaderState -> {
                activity.readerViewModel.updateShouldShowImmersiveReader(value.shouldShow)
            }
            is WebInterfaceEvent.OnDefineResult -> {}
            is WebInterfaceEvent.OnRelatedWordsResults -> {}
            is WebInterfaceEvent.OnSearchResults -> {}
            is WebInterfaceEvent.OnTranslateLanguagesResult -> {}
            is WebInterfaceEvent.OnTranslatedWordResult -> {}
        }
    }
}
