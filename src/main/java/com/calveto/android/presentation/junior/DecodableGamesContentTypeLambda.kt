/*
 * Maps a list index to the content type of the game at that index; an index outside items throws.
 */
package com.calveto.android.presentation.junior

import com.calveto.android.data.remote.entity.junior.DecodableReadersGame

class DecodableGamesContentTypeLambda(
    private val contentType: Function1<DecodableReadersGame, Any?>,
    private val items: List<DecodableReadersGame>
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        return contentType(items[index])
    }
}
