/*
 * Serializable game entry; when the payload omits gameLevels, decoding fills in an empty list.
 */
package com.calveto.android.data.remote.entity.junior

import kotlinx.serialization.Serializable

@Serializable
data class DecodableReadersGame(
    val gameName: String,
    val gameDescription: String,
    val gameImageUrl: String,
    val gameLevels: List<GameLevel> = emptyList(),
    val hasBook: Boolean
)
