/*
 * Adapts the owner's return-book action into a no-argument function object.
 */
package com.calveto.library.wheelers.ui.reader

internal class ReturnBookAction(
    private val owner: EPFReaderFragment
) : () -> Unit {
    override fun invoke() {
        owner.returnBook()
    }
}
