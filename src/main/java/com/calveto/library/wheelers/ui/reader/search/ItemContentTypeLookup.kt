/*
 * Maps a lazy-list index to a content type by applying the given function to the item at that
 * index.
 */
package com.calveto.library.wheelers.ui.reader.search

class ItemContentTypeLookup(private val contentType: (Any?) -> Any?, private val items: List<Any?>) : (Int) -> Any? {
    fun contentTypeAt(index: Int): Any? {
        return contentType.invoke(items[index])
    }

    @Override
    override fun invoke(p1: Int): Any? {
        return contentTypeAt(p1)
    }
}
