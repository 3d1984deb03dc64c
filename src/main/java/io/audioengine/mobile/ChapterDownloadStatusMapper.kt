/*
 * Collapses all rows of a cursor of chapter rows into one download status for the whole set. It
 * reads the downloadStatus column of each row and records which known status values appear. It
 * then ranks those flags to pick a single result.
 */
package io.audioengine.mobile

import io.audioengine.mobile.persistence.db.Db
import android.database.Cursor

import rx.functions.Func1

class ChapterDownloadStatusMapper : Func1<Cursor, DownloadStatus> {

    override fun call(cursor: Cursor): DownloadStatus {
        // An empty cursor yields NOT_DOWNLOADED. moveToFirst also places the cursor on the first
        // row, which the loop below needs.
        if (!cursor.moveToFirst()) {
            return DownloadStatus.NOT_DOWNLOADED
        }

        var hasDownloading = false
        var hasPaused = false
        var hasDownloaded = false
        var hasNotDownloaded = false

        while (!cursor.isAfterLast) {
            val status: String? = Db.getString(cursor, "downloadStatus")
            when (status) {
                // A null column counts as not downloaded. A string matching none of the listed
                // names sets no flag.
                DownloadStatus.NOT_DOWNLOADED.toString(), null -> hasNotDownloaded = true
                DownloadStatus.DOWNLOADING.toString(), DownloadStatus.QUEUED.toString() -> hasDownloading = true
                DownloadStatus.PAUSED.toString() -> hasPaused = true
                DownloadStatus.DOWNLOADED.toString() -> hasDownloaded = true
            }
            cursor.moveToNext()
        }

        // A chapter in progress wins; a mix of downloaded and missing chapters counts as paused
        return when {
            hasDownloading -> DownloadStatus.DOWNLOADING
            hasPaused || (hasDownloaded && hasNotDownloaded) -> DownloadStatus.PAUSED
            // Reached only when no row is downloading or paused. If only unrecognized status
            // strings were seen, no flag is set and the else branch also returns NOT_DOWNLOADED.
            hasNotDownloaded -> DownloadStatus.NOT_DOWNLOADED
            hasDownloaded -> DownloadStatus.DOWNLOADED
            else -> DownloadStatus.NOT_DOWNLOADED
        }
    }
}
