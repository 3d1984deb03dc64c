/*
 * Returns null for any item, so all items share one content type.
 */
package com.calveto.android.presentation.junior

object DecodableReadersNullContentType : Function1<Any?, Any?> {
    override fun invoke(item: Any?): Any? = null
}
