package io.audioengine.mobile

/**
 * Download states of a chapter or, combined over its chapters, of a content.
 */
enum class DownloadStatus {
    /**
     * Declaration order sets ordinal and compareTo; reordering changes both.
     */
    NOT_DOWNLOADED, QUEUED, DOWNLOADING, PAUSED, DOWNLOADED
}
