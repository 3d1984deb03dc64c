/*
 * Lists the commands a player can receive as a sealed hierarchy; most carry no data, while
 * progress, auto-pause and speed changes carry a value.
 */
package com.calveto.android.service

sealed class PlayerEvent {

    data object Stop : PlayerEvent()
    data object Backward : PlayerEvent()
    data object Forward : PlayerEvent()
    data object Previous : PlayerEvent()
    data object PlayPause : PlayerEvent()
    data object Next : PlayerEvent()
    data object Finish: PlayerEvent()
    data class UpdateProgress(val newProgress: Float) : PlayerEvent()
    data class UpdateAutoPausing(val shouldPause: Boolean): PlayerEvent()
    data class ChangeSpeed(val newSpeed: Float): PlayerEvent()

}
