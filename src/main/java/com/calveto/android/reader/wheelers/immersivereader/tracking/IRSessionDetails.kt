/*
 * Carries the three integer values that SendIRSessionDetailsUseCase copies into its request map.
 */
package com.calveto.android.reader.wheelers.immersivereader.tracking

data class IRSessionDetails(
    val productId: Int,
    val characters: Int,
    val formatId: Int
)
