/*
 * Stateless listener action that calls onTouch on each listener it is applied to, for example
 * through notifyAll.
 */
package com.calveto.library.wheelers.ui.reader.bottommenu.webinterface

import com.calveto.library.wheelers.ui.reader.bottommenu.webinterface.WebInterface.WebInterfaceListener

object WebInterfaceOnTouchAction : (WebInterfaceListener) -> Unit {
    override fun invoke(listener: WebInterfaceListener) {
        listener.onTouch()
    }

}
