/*
 * Listener action for next-page navigation that only calls onPageChanged and passes no page
 * number, unlike WebInterfaceNavigateToPageAction.
 */
package com.calveto.library.wheelers.ui.reader.bottommenu.webinterface

import com.calveto.library.wheelers.ui.reader.bottommenu.webinterface.WebInterface.WebInterfaceListener

object WebInterfaceNavigateToNextPageAction : (WebInterfaceListener) -> Unit {
    override fun invoke(listener: WebInterfaceListener) {
        listener.onPageChanged()
    }

}
