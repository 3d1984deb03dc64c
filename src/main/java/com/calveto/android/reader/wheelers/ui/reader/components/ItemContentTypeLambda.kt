package com.calveto.android.reader.wheelers.ui.reader.components

/** Maps a lazy list index to the content type of the item at that index. */
internal class ItemContentTypeLambda(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>
) : Function1<Int, Any?> {
    /**
     * Same index bounds as items; the content type lets the list reuse compositions across items
     * of matching type.
     */
    override fun invoke(p1: Int): Any? = contentType(items[p1])
}
