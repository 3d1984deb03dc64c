package io.audioengine.mobile

/**
 * Requests that [PlaybackEngine] posts on the [RequestBus] for [PlaybackRequestManager].
 */
internal class PausePlaybackRequest

/**
 * Like the classes around it, this carries no data and compares by identity.
 */
internal class StopRequest

internal class ResumeRequest

internal class PlayNextRequest

internal class PlayPreviousRequest

internal data class SeekRequest(val position: Long)
