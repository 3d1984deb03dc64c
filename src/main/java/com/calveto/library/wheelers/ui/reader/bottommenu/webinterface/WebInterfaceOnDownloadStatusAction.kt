/*
 * Listener action that hands one DownloadStatusEvent instance to each listener's
 * onBookDownloadStatus, so changes one listener makes to it are seen by later listeners.
 */
package com.calveto.library.wheelers.ui.reader.bottommenu.webinterface

import com.calveto.library.wheelers.ui.reader.bottommenu.webinterface.WebInterface.WebInterfaceListener

class WebInterfaceOnDownloadStatusAction(
    private val event: DownloadStatusEvent
) : (WebInterfaceListener) -> Unit {
    override fun invoke(listener: WebInterfaceListener) {
        listener.onBookDownloadStatus(event)
    }
}
