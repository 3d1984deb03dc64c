/*
 * An Exception subclass with an optional id, error flag, numeric code and message; each defaults
 * to null except isError, which defaults to false.
 */
package io.audioengine.mobile

open class AudioEngineEvent(
        open val id: String? = null,
        open val isError: Boolean? = false,
        open val code: Int? = null,
        override val message: String? = null
) : Exception() {
    companion object
}
