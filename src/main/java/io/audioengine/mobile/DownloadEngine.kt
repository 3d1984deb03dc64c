/*
 * Fronts the download subsystem: requests go into the request manager's channel, and callers watch
 * progress, status and persisted chapters as RxJava Observables. Koin resolves each of the four
 * collaborators lazily on first use, and the config is passed on to the request manager.
 * Enqueueing is refused while storage reports a move for that content, and resume re-sends
 * whatever requests the manager still holds.
 */
package io.audioengine.mobile

import android.content.Context
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf
import rx.Observable
import timber.log.Timber

class DownloadEngine(private val audioEngineConfig: AudioEngineConfig) : AEKoinComponent() {
    private val context: Context by inject()
    private val persistenceEngine: PersistenceEngine by inject()
    private val downloadRequestManager: DownloadRequestManager by inject { parametersOf(audioEngineConfig) }
    private val storageManager: StorageManager by inject()

    fun events(): Observable<DownloadEvent> = downloadRequestManager.eventStream
    fun eventsFor(id: String): Observable<DownloadEvent> =
        downloadRequestManager.observeEventsFor(id)

    fun persistedEvents(id: String): Observable<List<Chapter>> =
        persistenceEngine.getChapters(id)

    /**
     * Emits the first value of observeContentDownloads truncated to an Int (42.9 becomes 42),
     * which take(1) limits to that one value, then the contentPercentage of every later event
     * whose error code is 42000.
     */
    fun downloadProgress(contentId: String): Observable<Int> =
        downloadRequestManager.observeContentDownloads(contentId)
            .map { floatToPercent(it) }
            .take(1)
            .mergeWith(downloadRequestManager.observeEventsFor(contentId)
                .filter { it.isCode42000() }
                .map { it.contentPercentageOf() }
            )

    fun observeContent(contentId: String): Observable<DownloadStatus> =
        downloadRequestManager.observeContent(contentId)

    fun enqueue(request: DownloadRequest): Observable<DownloadEvent> {
        Timber.e("Received ${request.type} ${request.action} request for ${request.contentId}, ${request.part}, ${request.chapter}")
        // With no move running, the request goes to the channel without suspending and the caller
        // gets the content's events; otherwise it is never sent, and the stream starts with an
        // error event, code 41000, built from the request's ids.
        if (!storageManager.isMoving(request.contentId)) {
            downloadRequestManager.requestChannel.trySend(request)
            return eventsFor(request.contentId)
        }
        return eventsFor(request.contentId)
            .startWith(
                DownloadEvent(
                    request.requestId, true, 41000,
                    "Cannot download while move is in progress",
                    Content(request.contentId),
                    Chapter(request.contentId, request.part, request.chapter)
                )
            )
    }

    /**
     * Sends the requests the manager still holds back to it as START requests.
     */
    fun resume() {
        downloadRequestManager.requests.forEach {
            // The action is changed on the held object itself, so every holder of that request
            // sees START afterwards.
            it.action = DownloadRequest.Action.START
            downloadRequestManager.requestChannel.trySend(it)
        }
    }

    fun verifyDownloads() {
        Timber.d("Verify downloads called...")
        storageManager.verifyDownloads()
    }

    private fun floatToPercent(percent: Float): Int = percent.toInt()
    private fun DownloadEvent.isCode42000(): Boolean = this.getErrorCode() == 42000
    private fun DownloadEvent.contentPercentageOf(): Int = contentPercentage
}
