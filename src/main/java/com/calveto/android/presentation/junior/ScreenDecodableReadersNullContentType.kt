package com.calveto.android.presentation.junior

/**
 * Returns null whatever the item, giving every item one shared content type.
 */
object ScreenDecodableReadersNullContentType : Function1<Any?, Any?> {
    override fun invoke(item: Any?): Any? = null
}
