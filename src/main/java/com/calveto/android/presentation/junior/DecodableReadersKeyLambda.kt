/*
 * Maps a list index to the key of the level there; lazy-list keys must stay unique.
 */
package com.calveto.android.presentation.junior

import com.calveto.android.data.remote.entity.junior.DecodableLevel

class DecodableReadersKeyLambda(
    private val key: Function1<DecodableLevel, Any>,
    private val items: List<DecodableLevel>
) : Function1<Int, Any> {
    override fun invoke(index: Int): Any {
        return key(items[index])
    }
}
