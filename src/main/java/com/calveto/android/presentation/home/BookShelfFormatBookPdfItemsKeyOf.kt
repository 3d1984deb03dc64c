/*
 * Maps a list index to a key by applying key to items[p1].
 */
package com.calveto.android.presentation.home

class BookShelfFormatBookPdfItemsKeyOf(
    private val key: (String) -> Any,
    private val items: List<String>
) : (Int) -> Any {
    override fun invoke(p1: Int): Any {
        return key(items[p1])
    }
}
