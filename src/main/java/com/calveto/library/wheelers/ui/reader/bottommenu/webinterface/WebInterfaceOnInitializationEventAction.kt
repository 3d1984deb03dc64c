/*
 * Stateless listener action that calls onInitializationEvent, with no arguments, on each listener
 * it is applied to.
 */
package com.calveto.library.wheelers.ui.reader.bottommenu.webinterface

import com.calveto.library.wheelers.ui.reader.bottommenu.webinterface.WebInterface.WebInterfaceListener

object WebInterfaceOnInitializationEventAction : (WebInterfaceListener) -> Unit {
    override fun invoke(listener: WebInterfaceListener) {
        listener.onInitializationEvent()
    }

}
