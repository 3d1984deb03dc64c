/*
 * Extension helpers for media3 offline downloads: one decodes the JSON in a download request's
 * data bytes into AudioBookDownloadInfo, the other reads every download in one state from the
 * manager's index. Both turn any thrown error into an empty result (null or an empty list).
 */
package com.calveto.android.service

import androidx.media3.exoplayer.offline.Download
import androidx.media3.exoplayer.offline.DownloadManager
import com.calveto.android.core.getJson
import com.calveto.android.domain.audio.AudioBookDownloadInfo
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.json.decodeFromStream
import timber.log.Timber
import java.io.ByteArrayInputStream

@OptIn(ExperimentalSerializationApi::class)
internal fun Download.toDownloadInfo(): AudioBookDownloadInfo? {
    return try {
        val json = getJson()
        val byteArray = request.data
        json.decodeFromStream<AudioBookDownloadInfo>(byteArray.inputStream())
    } catch (e: Throwable) {
        null
    }
}

@Suppress("SwallowedException")
internal fun DownloadManager.getDownloadsByState(state: Int): List<Download> {
    return try {
        buildList {
            // use closes the cursor even when reading throws; each moveToNext step adds the
            // download at the cursor's current row.
            downloadIndex.getDownloads(state).use { cursor ->
                while (cursor.moveToNext()) {
                    add(cursor.download)
                }
            }
        }
    } catch (e: Throwable) {
        return emptyList<Download>().also {
            Timber.tag("DownloadManager").e(e, "Failed to get downloads list")
        }
    }
}
