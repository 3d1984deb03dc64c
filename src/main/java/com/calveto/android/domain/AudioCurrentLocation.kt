/*
 * Holds a playback spot as part and chapter numbers plus a position.
 */
package com.calveto.android.domain

data class AudioCurrentLocation(
    val part: Int,
    val chapter: Int,
    val position: Long,
)
