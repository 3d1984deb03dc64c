/*
 * Plain snapshot of a download state plus downloaded and total chapter counts.
 */
package com.calveto.android.domain.audio

data class AudiobookDownloadState(
    val audiobookId: Long,
    val state: DownloadState,
    val downloadedChapters: Int,
    val totalChapters: Int
)
