/*
 * Turns a per-item content-type function into a lookup by index into a fixed list.
 */
package com.calveto.android.presentation.home

internal class BookShelfItemContentType(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {
    override fun invoke(i: Int): Any? {
        return contentType(items[i])
    }
}
