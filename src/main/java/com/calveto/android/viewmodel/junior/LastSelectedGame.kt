/*
 * Game record with nullable product id that kotlinx.serialization can encode and decode.
 */
package com.calveto.android.viewmodel.junior

import kotlinx.serialization.Serializable

@Serializable
data class LastSelectedGame(
    val gameName: String,
    val gameLevelId: Int,
    val productId: Int?,
    val bookName: String
)
