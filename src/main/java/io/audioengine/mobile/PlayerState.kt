package io.audioengine.mobile

/**
 * States of the audio engine player, published through [PlayerStateBus].
 */
enum class PlayerState {
    /**
     * Declaration order sets each ordinal; reordering changes any stored or compared ordinal.
     */
    IDLE, PREPARING, BUFFERING, PLAYING, PAUSED, STOPPED
}
