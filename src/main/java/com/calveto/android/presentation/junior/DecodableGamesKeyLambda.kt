/*
 * Maps a list index to the key of the game at that index; lazy-list keys must be unique.
 */
package com.calveto.android.presentation.junior

import com.calveto.android.data.remote.entity.junior.DecodableReadersGame

class DecodableGamesKeyLambda(
    private val key: Function1<DecodableReadersGame, Any>,
    private val items: List<DecodableReadersGame>
) : Function1<Int, Any> {
    override fun invoke(index: Int): Any {
        return key(items[index])
    }
}
