/*
 * Pairs a content id with its current location and an optional new one.
 */
package io.audioengine.mobile

internal data class AudioRoot(
        val contentId: String,
        val currentLocation: String,
        val newLocation: String?
)
