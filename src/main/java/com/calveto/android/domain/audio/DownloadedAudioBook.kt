/*
 * Groups book info, its downloaded chapters and one total byte size.
 */
package com.calveto.android.domain.audio

data class DownloadedAudioBook(
    val bookInfo: NewAudioBook,
    val chapters: List<DownloadedChapter>,
    val totalSizeBytes: Long
)
