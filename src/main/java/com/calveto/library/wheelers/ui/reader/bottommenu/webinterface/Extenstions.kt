/*
 * Adds a helper that runs one action against every listener in a collection, in iteration order;
 * an empty collection does nothing.
 */
package com.calveto.library.wheelers.ui.reader.bottommenu.webinterface

import com.calveto.library.wheelers.ui.reader.bottommenu.webinterface.WebInterface.WebInterfaceListener

fun Collection<WebInterfaceListener>.notifyAll(function: (WebInterfaceListener) -> Unit) {
    this.forEach(function)
}
