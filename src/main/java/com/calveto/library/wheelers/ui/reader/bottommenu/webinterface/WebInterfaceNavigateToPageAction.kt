/*
 * Listener action for a jump to a given page: it calls onPageChanged first, then onNewPage with
 * the stored page number.
 */
package com.calveto.library.wheelers.ui.reader.bottommenu.webinterface

import com.calveto.library.wheelers.ui.reader.bottommenu.webinterface.WebInterface.WebInterfaceListener

class WebInterfaceNavigateToPageAction(
    private val page: Int
) : (WebInterfaceListener) -> Unit {
    override fun invoke(listener: WebInterfaceListener) {
        listener.onPageChanged()
        listener.onNewPage(page)
    }
}
