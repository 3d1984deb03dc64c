/*
 * Describes how an audiobook launch is going: loading, one of three fixed error kinds, an engine
 * failure with an optional cause, or success carrying the launch data and a playing flag.
 */
package com.calveto.android.presentation.audio.data

internal sealed interface AudioBookLaunchState {
    data object Loading : AudioBookLaunchState

    sealed interface Error : AudioBookLaunchState {
        data object Unknown : Error

        data object Unauthorized : Error

        data object Expired : Error
    }

    data class AudioEngineError(val throwable: Throwable?) : AudioBookLaunchState

    data class Success(
        val audioBookLaunchData: AudioBookLaunchData,
        val isCurrentlyPlaying: Boolean
    ) :
        AudioBookLaunchState
}
