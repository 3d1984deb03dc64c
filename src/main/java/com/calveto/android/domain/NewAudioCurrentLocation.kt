/*
 * Holds a place in an audiobook as a part label, chapter number and playback offset, and can be
 * serialized or passed as a Parcelable.
 */
package com.calveto.android.domain

import android.os.Parcelable
import com.calveto.android.domain.audio.IAudioBookChapter
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

@Serializable
@Parcelize
data class NewAudioCurrentLocation(
    val part: String,
    val number: Int,
    val position: Duration,
) : Parcelable {
    companion object {
        /**
         * Reads the position as whole seconds, so 90 gives 1m 30s, and turns a null chapter part
         * into an empty string.
         */
        fun fromChapter(chapter: IAudioBookChapter, position: Long = 0) =
            NewAudioCurrentLocation(
                part = chapter.part.orEmpty(),
                number = chapter.number,
                position = position.toDuration(DurationUnit.SECONDS),
            )
    }
}
