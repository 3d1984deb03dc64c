/*
 * Pairs a playable media item with its chapter data, download key and byte size, taking the
 * chapter id from the wrapped AudioBookChapter.
 */
package com.calveto.android.domain.audio

import androidx.media3.common.MediaItem

data class DownloadedChapter(
    val mediaItem: MediaItem,
    val audioBookChapter: AudioBookChapter,
    val chapterKey: String,
    val chapterName: String,
    override val number: Int,
    override val part: String,
    val bytesSize: Long
) : IAudioBookChapter {
    override val chapterId: Long
        get() = audioBookChapter.chapterId
}
