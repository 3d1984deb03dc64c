package io.audioengine.mobile

/**
 * Data class used for communication about the state of audio.
 *
 * @param id Unique identifier of the content.
 * @param isError Represents whether the event reports an error.
 * @param position Millisecond position of the playback, relative to the chapter.
 * @param duration Millisecond duration of the chapter being played.
 * @param bufferedPosition Millisecond position of buffered, relative to the chapter.
 * @param bufferedPercentage Percentage buffered.
 * @param speed Speed at which the current chapter is playing back.
 */
data class PlaybackEvent(
    override val id: String? = null,
    override val isError: Boolean = false,
    override val code: Int? = null,
    override val message: String? = null,
    private val shortMessage: String? = null,
    private val content: Content? = null,
    val chapter: Chapter? = null,
    val position: Long? = 0,
    private val duration: Long? = 0,
    private val bufferedPosition: Long? = 0,
    private val bufferedPercentage: Int? = 0,
    val speed: Float? = 1.0f,
    private val isStreaming: Boolean? = true
) : AudioEngineEvent() {

    /**
     * Empty companion so extension functions can be declared on PlaybackEvent itself.
     */
    companion object {}
}
