/*
 * Adapts a per-item content-type function into an index-based lookup over a fixed item list.
 */
package com.calveto.android.presentation.dashboard

internal class LoanTabItemContentType(
    private val contentTypeExpr: (Any?) -> Any?,
    private val items: List<Any?>,
) :
    (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        val item = items[index]
        return contentTypeExpr(item)
    }
}
