/*
 * Reacts to a download-finished broadcast by looking up one download in DownloadManager by its id
 * and reporting to the callback whether it succeeded. The receiver only queries status; it does
 * not start or cancel downloads.
 */
package com.calveto.android.presentation.note

import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

internal class NoteDownloadReceiver(
    private val downloadId: Long?,
    private val onDownloadCompleted: (Boolean) -> Unit
) : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        // Without an id there is nothing to query, so the callback is never invoked.
        downloadId ?: return
        val downloadManager = context?.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        val query = DownloadManager.Query().setFilterById(downloadId)
        val cursor = downloadManager.query(query)
        // If no row matches the id, the callback is skipped entirely.
        if (cursor.moveToFirst()) {
            val statusIndex = cursor.getColumnIndex(DownloadManager.COLUMN_STATUS)
            // getColumnIndex returns -1 for a missing column, in which case no result is reported.
            if (statusIndex >= 0) {
                val status = cursor.getInt(statusIndex)
                // Any status other than STATUS_SUCCESSFUL, such as STATUS_FAILED or
                // STATUS_RUNNING, is reported as false.
                if (status == DownloadManager.STATUS_SUCCESSFUL) onDownloadCompleted(true)
                else onDownloadCompleted(false)
            }
        }
    }
}
