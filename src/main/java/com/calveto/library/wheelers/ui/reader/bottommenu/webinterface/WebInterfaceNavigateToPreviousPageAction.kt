/*
 * Listener action for previous-page navigation that only calls onPageChanged and passes no page
 * number, like the next-page action.
 */
package com.calveto.library.wheelers.ui.reader.bottommenu.webinterface

import com.calveto.library.wheelers.ui.reader.bottommenu.webinterface.WebInterface.WebInterfaceListener

object WebInterfaceNavigateToPreviousPageAction : (WebInterfaceListener) -> Unit {
    override fun invoke(listener: WebInterfaceListener) {
        listener.onPageChanged()
    }

}
