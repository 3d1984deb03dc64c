/*
 * Serializable bundle of what a player session needs: the audiobook, the saved listening position,
 * identifiers and an optional token.
 */
package com.calveto.android.domain.audio

import com.calveto.android.domain.NewAudioCurrentLocation
import kotlinx.serialization.Serializable

@Serializable
data class PlayerData(
    val audioBook: NewAudioBook,
    val currentLocation: NewAudioCurrentLocation,
    val productId: Long,
    val checkoutId: String,
    val formatId: String,
    val token: String?,
)
