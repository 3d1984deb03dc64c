/*
 * Serializable record pairing an audiobook id and its book with one current chapter.
 */
package com.calveto.android.domain.audio

import kotlinx.serialization.Serializable

@Serializable
data class AudioBookDownloadInfo(
    val audiobookId: Long,
    val audioBook: NewAudioBook,
    val currentChapter: AudioBookChapter
)
