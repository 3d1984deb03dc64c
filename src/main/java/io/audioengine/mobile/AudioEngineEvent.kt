package io.audioengine.mobile

/**
 * Extends Exception so that an event can also be thrown or emitted as an error.
 */
open class AudioEngineEvent(
        private val id: String? = null,
        private val isError: Boolean? = false,
        private val code: Int? = null,
        override val message: String? = null
) : Exception() {
    companion object
}
