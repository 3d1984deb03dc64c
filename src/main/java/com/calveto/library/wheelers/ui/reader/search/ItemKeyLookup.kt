/*
 * Maps a lazy-list index to an item key. Both items and key must be assigned before any call, or
 * the lateinit access throws.
 */
package com.calveto.library.wheelers.ui.reader.search

class ItemKeyLookup protected constructor() : (Int) -> Any? {
    internal lateinit var items: List<Any?>
    internal lateinit var key: (Any?) -> Any?

    fun keyAt(index: Int): Any? {
        return key.invoke(items[index])
    }

    @Override
    override fun invoke(p1: Int): Any? {
        return keyAt(p1)
    }
}
