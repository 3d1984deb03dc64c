/*
 * Maps a list index to the content type of the level at that index; an out-of-range index throws.
 */
package com.calveto.android.presentation.junior

import com.calveto.android.data.remote.entity.junior.DecodableLevel

class DecodableReadersContentTypeLambda(
    private val contentType: Function1<DecodableLevel, Any?>,
    private val items: List<DecodableLevel>
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        return contentType(items[index])
    }
}
