/*
 * Turns a list index into that item's content type by applying contentType to items[p1].
 */
package com.calveto.android.presentation.home

class BookShelfFormatBookPdfItemsContentType(
    private val contentType: (String) -> Any?,
    private val items: List<String>
) : (Int) -> Any? {
    override fun invoke(p1: Int): Any? {
        return contentType(items[p1])
    }
}
