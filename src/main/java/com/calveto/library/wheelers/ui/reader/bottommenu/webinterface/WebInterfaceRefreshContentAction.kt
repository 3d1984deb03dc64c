/*
 * Zero-argument function object for places that require a callback but need no action.
 */
package com.calveto.library.wheelers.ui.reader.bottommenu.webinterface

object WebInterfaceRefreshContentAction : () -> Unit {
    override fun invoke() {
        // No-op callback.
    }
}
