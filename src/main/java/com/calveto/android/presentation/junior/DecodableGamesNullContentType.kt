/*
 * Gives every item the same null content type, whatever the item.
 */
package com.calveto.android.presentation.junior

object DecodableGamesNullContentType : Function1<Any?, Any?> {
    override fun invoke(item: Any?): Any? = null
}
