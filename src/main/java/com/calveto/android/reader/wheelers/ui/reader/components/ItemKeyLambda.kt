package com.calveto.android.reader.wheelers.ui.reader.components

/** Maps a lazy list index to the key of the item at that index. */
internal class ItemKeyLambda(
    private val key: (Any?) -> Any?,
    private val items: List<Any?>
) : Function1<Int, Any?> {
    /**
     * Throws IndexOutOfBoundsException if the index is outside items.
     */
    override fun invoke(p1: Int): Any? = key(items[p1])
}
