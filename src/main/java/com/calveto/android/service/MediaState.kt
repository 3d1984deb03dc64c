/*
 * Models player state as a sealed hierarchy: initial, ready with progress and duration, playing
 * with speed, or a network error.
 */
package com.calveto.android.service

import com.calveto.android.presentation.audio.PlayerSpeed

sealed class MediaState {

    data object Initial : MediaState()
    data class Ready(val progressInMillis: Long, val durationInMillis: Long) : MediaState()
    data class Playing(val isPlaying: Boolean, val progressInMillis: Long, val durationInMillis: Long, val playerSpeed: PlayerSpeed) : MediaState()

    sealed class Error : MediaState() {
        data object NetworkError : Error()
    }
}
