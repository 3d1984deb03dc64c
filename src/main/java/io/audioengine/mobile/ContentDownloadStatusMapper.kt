/*
 * Reduces every row of a cursor to one overall DownloadStatus as an RxJava Func1. It reads each
 * row's downloadStatus column, records which kinds of status appear, and then picks a single
 * result by a fixed priority. The cursor is left past its last row.
 */
package io.audioengine.mobile

import io.audioengine.mobile.persistence.db.Db
import android.database.Cursor
import io.audioengine.mobile.DownloadStatus.DOWNLOADED
import io.audioengine.mobile.DownloadStatus.DOWNLOADING
import io.audioengine.mobile.DownloadStatus.NOT_DOWNLOADED
import io.audioengine.mobile.DownloadStatus.PAUSED
import io.audioengine.mobile.DownloadStatus.QUEUED
import rx.functions.Func1

class ContentDownloadStatusMapper : Func1<Cursor, DownloadStatus> {
    override fun call(cursor: Cursor): DownloadStatus {
        // An empty cursor means nothing is downloaded.
        if (!cursor.moveToFirst()) {
            return NOT_DOWNLOADED
        }

        var isDownloading = false
        var isPaused = false
        var isDownloaded = false
        var isNotDownloaded = false

        while (!cursor.isAfterLast) {
            val status = Db.getString(cursor, "downloadStatus")
            // A null value counts as not downloaded, and a value matching no known status sets no
            // flag.
            if (status == null || status == NOT_DOWNLOADED.toString()) {
                isNotDownloaded = true
            } else if (status == DOWNLOADING.toString() || status == QUEUED.toString()) {
                isDownloading = true
            } else if (status == PAUSED.toString()) {
                isPaused = true
            } else if (status == DOWNLOADED.toString()) {
                isDownloaded = true
            }
            cursor.moveToNext()
        }

        // && binds tighter than ||, so PAUSED means any paused row, or a mix of downloaded and
        // not-downloaded rows. For example, DOWNLOADED plus NOT_DOWNLOADED gives PAUSED, while
        // QUEUED plus PAUSED gives DOWNLOADING.
        val downloadStatus = when {
            isDownloading         -> DOWNLOADING
            isPaused || isDownloaded && isNotDownloaded -> PAUSED
            else                  -> {
                // Reached only without that mix, so at most one of the remaining flags is set, and
                // unknown-only rows fall back to NOT_DOWNLOADED.
                when {
                    isNotDownloaded -> NOT_DOWNLOADED
                    isDownloaded    -> DOWNLOADED
                    else            -> NOT_DOWNLOADED
                }
            }
        }

        return downloadStatus
    }
}
