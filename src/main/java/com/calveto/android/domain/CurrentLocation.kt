/*
 * Saved audio listening position, with a conversion to NewAudioCurrentLocation.
 */
package com.calveto.android.domain

import kotlinx.datetime.LocalDateTime
import kotlin.time.Duration.Companion.seconds

data class CurrentLocation(
    val part: String,
    val chapter: String,
    val position: Long, // in seconds
    val modifiedOn: LocalDateTime
) {
    /**
     * A chapter that is not a number, such as "Intro", becomes 0. A position of 90 becomes a
     * 90-second Duration.
     */
    fun toNewAudioCurrentLocation() = NewAudioCurrentLocation(
        part = part,
        number = chapter.toIntOrNull() ?: 0,
        position = position.seconds
    )
}
