/*
 * Looks up the item at the index and returns contentType for it, for any item type.
 */
package com.calveto.android.presentation.junior

class ScreenDecodableReadersContentTypeLambda<T>(
    private val contentType: Function1<T, Any?>,
    private val items: List<T>
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        return contentType(items[index])
    }
}
