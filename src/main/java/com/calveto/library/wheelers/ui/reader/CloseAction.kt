/*
 * Adapts a plain callback into a no-argument function object that runs it when invoked.
 */
package com.calveto.library.wheelers.ui.reader

internal class CloseAction(
    private val onClose: () -> Unit
) : () -> Unit {
    override fun invoke() {
        onClose()
    }
}
