package com.calveto.android.domain.audio

import com.calveto.android.ext.formatClock
import kotlinx.serialization.Serializable
import kotlin.time.DurationUnit
import kotlin.time.toDuration

@Serializable
data class AudioBookChapter(
    val chapterKey: String,
    val chapterName: String,
    override val number: Int,
    override val part: String,
    val durationInSec: Long, // in seconds
    val url: String,
    val fileSize: Long,
) : IAudioBookChapter {
    /**
     * The chapter's number within its part.
     */
    override val chapterId: Long
        get() = number.toLong()

    /**
     * Derived on each read from durationInSec, so it is not serialized; for example 90 seconds
     * gives 90000 millis.
     */
    val durationMillis: Long
        get() = durationInSec * 1000

    /**
     * Converts whole seconds to a Duration first so the shared formatClock extension renders it.
     */
    fun formatDuration(): String {
        return durationInSec.toDuration(DurationUnit.SECONDS).formatClock()
    }
}
