/*
 * Resolves a list index to its item, then returns the key function's result for that item.
 */
package com.calveto.android.presentation.dashboard

private class LoanTabItemKey(
    private val items: List<Any?>,
    private val keyExpr: (Any?) -> Any?,
) :
    (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        val item = items[index]
        return keyExpr(item)
    }
}
