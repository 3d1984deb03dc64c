/*
 * Sealed set of download states for display, each carrying only the data it shows.
 */
package com.calveto.android.domain.audio

sealed interface AudiobookDownloadStateUi {
    data class NotDownloaded(val totalSizeBytes: Long) : AudiobookDownloadStateUi
    data class Downloading(val totalChapters: Int, val downloadedChapters: Int) : AudiobookDownloadStateUi
    /**
     * Singleton variant that holds no data.
     */
    data object Downloaded : AudiobookDownloadStateUi
}
