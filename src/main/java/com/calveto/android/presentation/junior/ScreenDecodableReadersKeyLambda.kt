/*
 * Maps an index to the key of that item; items and key must be set before any call.
 */
package com.calveto.android.presentation.junior

class ScreenDecodableReadersKeyLambda<T> protected constructor() : Function1<Int, Any> {
    lateinit var items: List<T>
    lateinit var key: Function1<T, Any>

    override fun invoke(index: Int): Any {
        return key(items[index])
    }
}
