/*
 * Maps a list index to the content type of the item at that index. An index outside the list
 * throws.
 */
package com.calveto.library.wheelers.ui.reader.search

private class ItemContentTypeFunction(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
