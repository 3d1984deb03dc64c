/*
 * Tracks download progress per audiobook on top of a Media3 DownloadManager, where each chapter is
 * its own download and carries the serialized audiobook info in its request data. Starting a
 * download queues one request per chapter. The manager's listener callbacks go into a shared flow
 * that is sampled at most once per second. Each sample rescans the manager's downloads in five
 * states, groups them by audiobook and replaces the states map. Cancelling removes each chapter
 * and writes an Idle entry directly, and audiobooks found fully downloaded are flagged offline in
 * the repository.
 */
package com.calveto.android.model.audiodownload

import android.content.Context
import android.net.Uri
import androidx.media3.common.util.UnstableApi
import androidx.media3.exoplayer.offline.Download
import androidx.media3.exoplayer.offline.DownloadManager
import androidx.media3.exoplayer.offline.DownloadRequest
import com.calveto.android.domain.audio.AudioBookDownloadInfo
import com.calveto.android.domain.audio.AudiobookDownloadState
import com.calveto.android.domain.audio.DownloadState
import com.calveto.android.domain.audio.NewAudioBook
import com.calveto.android.model.repository.AudioRepo
import com.calveto.android.service.getDownloadsByState
import com.calveto.android.service.toDownloadInfo
import javax.inject.Singleton
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.sample
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import timber.log.Timber

@Singleton
@UnstableApi
class AudiobookDownloadManager(
    private val context: Context,
    private val downloadManager: DownloadManager,
    private val audioRepo: AudioRepo,
    private val scope: CoroutineScope
) : DownloadManager.Listener {

    // Single source of truth for audiobook states
    private val _states = MutableStateFlow<Map<Long, AudiobookDownloadState>>(emptyMap())
    /**
     * Each rescan replaces the whole map, so an audiobook with no downloads in the scanned states
     * drops out, while setAudiobookState changes only one key.
     */
    val states: StateFlow<Map<Long, AudiobookDownloadState>> = _states.asStateFlow()

    // Download change events, sampled once per second
    private val downloadChanges = MutableSharedFlow<Download>(extraBufferCapacity = 1)

    /**
     * The collector is launched asynchronously. The flow has no replay, so changes reported before
     * it subscribes are dropped.
     */
    init {
        downloadManager.addListener(this)
        observeDownloadChanges()
    }

    private fun observeDownloadChanges() {
        // sample keeps the latest event in each one-second window and emits nothing for a window
        // without events, so a burst of chapter updates costs one rescan.
        scope.launch(Dispatchers.IO) {
            downloadChanges
                .sample(1.seconds)
                .collect { download ->
                    processAllDownloadChanges(download)
                }
        }
    }

    private suspend fun processAllDownloadChanges(download: Download){
        withContext(Dispatchers.IO) {
            val completedDownloads = downloadManager.getDownloadsByState(Download.STATE_COMPLETED)
            val activeDownloads = downloadManager.getDownloadsByState(Download.STATE_DOWNLOADING)
            val queuedDownloads = downloadManager.getDownloadsByState(Download.STATE_QUEUED)
            val failedDownloads = downloadManager.getDownloadsByState(Download.STATE_FAILED)
            val stoppedDownloads = downloadManager.getDownloadsByState(Download.STATE_STOPPED)

            // Combine all downloads
            val allDownloads = completedDownloads + activeDownloads + queuedDownloads +
                    failedDownloads + stoppedDownloads

            // Group by audiobook
            val downloadsByAudiobook = allDownloads.groupBy {
                // Downloads whose info cannot be derived are filtered out. Chapters share a group
                // only when their audiobook values are equal, because groupBy keys on equality.
                it.toDownloadInfo()?.audioBook
            }.filterKeys { it != null }.mapKeys { it.key!! }

            // Create updates map
            val audiobookDownloadStates = downloadsByAudiobook.mapValues { (audiobook, downloads) ->
                val totalChapters = audiobook.chapters.size
                val completedChapterDownloads = downloads.filter { it.state == Download.STATE_COMPLETED }
                // Branch order sets priority. For a 10-chapter book: 10 completed gives
                // Downloaded; 7 completed, 1 failed and 2 queued gives Downloading, because queued
                // is checked before failed; 7 completed and 3 failed gives NotDownloaded.
                val state = when {
                    completedChapterDownloads.size >= totalChapters -> DownloadState.Downloaded
                    downloads.any { it.state == Download.STATE_DOWNLOADING } -> DownloadState.Downloading
                    downloads.any { it.state == Download.STATE_QUEUED } -> DownloadState.Downloading
                    downloads.any { it.state == Download.STATE_RESTARTING } -> DownloadState.Downloading
                    downloads.any { it.state == Download.STATE_FAILED } -> DownloadState.NotDownloaded
                    downloads.any { it.state == Download.STATE_STOPPED } -> DownloadState.Stopped
                    else -> {
                        // Reached when a group's downloads match none of the states above, and
                        // logs their state names.
                        Timber.tag("AudiobookDownloadManager").w("Unknown state for audiobook ${audiobook.bookName}: ${downloads.map { stateNameOf(it.state) }}")
                        DownloadState.Idle
                    }
                }

                AudiobookDownloadState(
                    audiobookId = audiobook.productId,
                    state = state,
                    downloadedChapters = completedChapterDownloads.size,
                    totalChapters = totalChapters
                )
            }

            // Replace the state map with the freshly computed states
            _states.update {
                // Keys become productId. If two unequal audiobook values share an id, mapKeys
                // keeps the later one.
                audiobookDownloadStates.mapKeys { it.key.productId }
            }
            // This runs on every rescan, so a finished audiobook is marked offline again each time
            // its downloads change.
            audiobookDownloadStates.onEach { (audiobook, state) ->
                if(state.state == DownloadState.Downloaded) {
                    audioRepo.updateOfflineStatus(audiobook.productId, true)
                    Timber.tag("AudiobookDownloadManager").i("Audiobook ${audiobook.bookName} marked as available offline")
                }
            }
        }
    }

    /**
     * Copying inside update lets the flow retry against the latest map under concurrent writers
     * instead of mutating the shared instance.
     */
    private fun setAudiobookState(id: Long, state: AudiobookDownloadState) {
        _states.update { map ->
            map.toMutableMap().apply {
                put(id, state)
            }
        }
    }

    override fun onDownloadChanged(
        downloadManager: DownloadManager,
        download: Download,
        finalException: Exception?
    ) {
        // Called by the DownloadManager outside any coroutine, so it uses the non-suspending
        // tryEmit and ignores its result.
        downloadChanges.tryEmit(download)
    }

    /**
     * Removal uses each chapterKey, the same id that startAudiobookDownload uses for the chapter's
     * request. The Idle entry lasts only until the next rescan replaces the map.
     */
    suspend fun cancelAudiobookDownload(audiobook: NewAudioBook) {
        withContext(Dispatchers.IO) {
            audiobook.chapters.forEach {
                downloadManager.removeDownload(it.chapterKey)
                delay(20)
            }

            // Reset the stored state
            val audiobookId = audiobook.productId
            val newState = AudiobookDownloadState(
                audiobookId = audiobookId,
                state = DownloadState.Idle,
                downloadedChapters = 0,
                totalChapters = 0
            )
            setAudiobookState(audiobookId, newState)
        }
    }


    /**
     * The Downloading state is set before any request is queued so observers see it at once. The
     * first rescan then replaces it with counts from the manager.
     */
    suspend fun startAudiobookDownload(audiobook: NewAudioBook)  {
        withContext(Dispatchers.IO){
            val audiobookId = audiobook.productId
            val totalChapters = audiobook.chapters.size

            // Set initial state
            setAudiobookState(audiobookId, AudiobookDownloadState(
                audiobookId = audiobookId,
                state = DownloadState.Downloading,
                downloadedChapters = 0,
                totalChapters = totalChapters
            ))

            // Queue downloads for all chapters
            audiobook.chapters.forEachIndexed { index, chapter ->
                val info = AudioBookDownloadInfo(audiobookId, audiobook, chapter)
                // The whole AudioBookDownloadInfo is stored as JSON bytes in the request, so the
                // audiobook is available later from the download itself.
                val metaData = Json.encodeToString(info).toByteArray()

                // The chapter key is the download id. Adding a request whose id already exists
                // updates that download rather than creating a second one.
                val downloadRequest = DownloadRequest.Builder(chapter.chapterKey, Uri.parse(chapter.url))
                    .setData(metaData)
                    .build()

                downloadManager.addDownload(downloadRequest)
                Timber.tag("AudiobookDownloadManager").i("Downloading chapter ${index + 1} of $totalChapters (${chapter.chapterKey})")
                // The pause adds up across chapters, so 30 chapters spend about 0.6 s in delays.
                delay(20)
            }
        }
    }

}

/**
 * Used only for logging. Any state not listed, such as restarting, is shown as UNKNOWN.
 */
private fun stateNameOf(state: Int): String {
    return when (state) {
        Download.STATE_COMPLETED -> "STATE_COMPLETED"
        Download.STATE_QUEUED -> "STATE_QUEUED"
        Download.STATE_FAILED -> "STATE_FAILED"
        Download.STATE_REMOVING -> "STATE_REMOVING"
        Download.STATE_STOPPED -> "STATE_STOPPED"
        Download.STATE_DOWNLOADING -> "STATE_DOWNLOADING"
        else -> "UNKNOWN"
    }
}
