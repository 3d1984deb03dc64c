/*
 * Runs every download request for pieces of content, which are split into parts and chapters.
 * Requests arrive on an unbounded channel and are consumed in order by one coroutine on
 * Dispatchers.Default, which dispatches each by action to start, pause, cancel or delete. Active
 * Download objects sit in a list that every access locks by synchronizing on the list itself.
 * Downloads report back through onDownloadStarted, onDownloadComplete, onDownloadPaused and
 * handleFailure, which update chapter status in persistence, drop finished entries and post a
 * DownloadEvent to the shared bus. Callers read results as RxJava Observables over that bus,
 * either filtered by id or unfiltered.
 */
package io.audioengine.mobile

import android.content.Context
import java.io.IOException
import kotlin.NoSuchElementException
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.consumeAsFlow
import kotlinx.coroutines.launch
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf
import rx.Observable
import timber.log.Timber

/**
 * Manages all download requests, ensuring all are accounted for.
 * No additions or removals should happen outside of this class.
 */
internal class DownloadRequestManager(
        private val appContext: Context,
        private val audioEngineConfig: AudioEngineConfig,
        private val persistenceEngine: PersistenceEngine,
        private val storageManager: StorageManager,
        private val downloadEventBus: DownloadEventBus
) : AEKoinComponent(), CoroutineScope {

    /**
     * Koin resolves this lazily with the config as its parameter, so the service is first built
     * when enqueueDownload creates a Download.
     */
    private val audioEngineService: AudioEngineService by inject { parametersOf(audioEngineConfig) }

    /**
     * UNLIMITED capacity means a send never suspends while the channel is open, so producers are
     * never blocked by a slow handler.
     */
    val requestChannel: Channel<DownloadRequest> = Channel(Channel.UNLIMITED)

    /**
     * Every read or write of this list is wrapped in synchronized(downloads), so it can be touched
     * from the consumer coroutine and from Download callbacks.
     */
    private val downloads = mutableListOf<Download>()

    /**
     * Parent of every coroutine launched in this scope, including the channel consumer started in
     * init.
     */
    private var job: Job = Job()

    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Default + job

    init {
        // Starts consuming as soon as the object is built, so requests sent before any other call
        // are still handled. handleRequest never suspends, so collectLatest cannot cut a handler
        // short.
        launch {
            requestChannel.consumeAsFlow().collectLatest { downloadRequest ->
                Timber.d("Received request $downloadRequest")
                handleRequest(downloadRequest)
            }
        }
    }

    /**
     * A null id passes every event. Otherwise an event matches when its own id or its content's id
     * equals the given id.
     */
    fun observeEventsFor(id: String?): Observable<DownloadEvent> = downloadEventBus.events()
            .filter { downloadEvent ->
                if (id == null) return@filter true
                val requestId = downloadEvent.id
                val content: Content? = downloadEvent.content
                (requestId != null && requestId == id) || (content != null && content.id != null && content.id == id)
            }

    /**
     * The duplicate check uses equals on the whole request against the current snapshot. It is not
     * the requestId match that removeRequest uses.
     */
    fun enqueueDownload(downloadRequest: DownloadRequest): Observable<DownloadEvent> {
        return if (!isRequested(downloadRequest)) {
            Timber.d("Preparing download...")
            Download(
                    appContext,
                    audioEngineService,
                    persistenceEngine,
                    this@DownloadRequestManager,
                    storageManager,
                    downloadRequest
            ).also { download ->
                Timber.d("Adding $downloadRequest to download queue")
                // The entry is added before start() so that callbacks fired during start can
                // already find it by request id.
                addRequest(downloadRequest, download)
                download.start()
            }
            // A new download returns the whole unfiltered bus, not just events for this request.
            downloadEventBus.events()
        } else {
            Timber.i("Already have similar download request. Sending download error event.")
            DownloadEvent(
                    downloadRequest.requestId,
                    true,
                    41004,
                    "Download request already exists for this content.",
                    Content(downloadRequest.contentId),
                    Chapter(downloadRequest.contentId, downloadRequest.part, downloadRequest.chapter)
            ).let { downloadEvent ->
                postEvent(downloadEvent)
                // startWith puts the 41004 error first in the returned stream for any subscriber,
                // whatever the bus does with events posted before subscription.
                observeEventsFor(downloadRequest.requestId).startWith(downloadEvent)
            }
        }
    }

    /**
     * Removes the entry by request id, then posts code 40004 with the error flag false. A missing
     * entry is only logged.
     */
    fun cancelDownload(downloadRequest: DownloadRequest, content: Content?) {
        removeRequest(downloadRequest)
        postEvent(DownloadEvent(
                downloadRequest.requestId,
                false,
                40004,
                "Download cancelled.",
                content,
                Chapter(downloadRequest.contentId, downloadRequest.part, downloadRequest.chapter)
        ))
    }

    fun findRequestById(downloadId: String?): DownloadRequest? {
        // A null downloadId matches a request whose requestId is null.
        return requests.find { it.requestId == downloadId }
    }

    /**
     * Copies the requests under the lock, so callers can iterate without holding it. This is why
     * the PAUSE_ALL and CANCEL_ALL loops are not disturbed when entries are removed during the
     * loop.
     */
    val requests: List<DownloadRequest>
        get() = synchronized(downloads) {
            downloads.map { it.request }
        }

    private fun isRequested(requestToCheck: DownloadRequest): Boolean {
        return requests.contains(requestToCheck)
    }

    fun onDownloadStarted(
            downloadRequest: DownloadRequest,
            chapter: Chapter,
            chapterPercentage: Int,
            contentPercentage: Int
    ) {
        // Marks the chapter DOWNLOADING and records the content directory as its audio root before
        // announcing the start with code 40000.
        updateChapterStatus(downloadRequest.contentId, chapter, DownloadStatus.DOWNLOADING)
        persistenceEngine.setAudioRoot(
                downloadRequest.contentId,
                storageManager.getContentDir(downloadRequest.contentId).absolutePath
        )
        postEvent(DownloadEvent(
                downloadRequest.requestId,
                false,
                40000,
                "Download started.",
                Content(downloadRequest.contentId),
                chapter,
                chapterPercentage,
                contentPercentage
        ))
    }

    fun onDownloadComplete(
            download: Download,
            content: Content?,
            chapter: Chapter,
            chapterPercentage: Int,
            contentPercentage: Int
    ) {
        Timber.d("Download complete called for ${download.request}")
        val chapterResult = DownloadEvent(
                download.request.requestId,
                false,
                40002,
                "Chapter download complete.",
                content,
                chapter,
                chapterPercentage,
                contentPercentage
        )
        persistenceEngine.setAudioRoot(
                download.request.contentId,
                storageManager.getContentDir(download.request.contentId).absolutePath
        )
        postEvent(chapterResult)
        // Blocks the calling thread until persistence gives the aggregate status. The chapter
        // event (40002) is always posted before any content event (40001).
        val result = persistenceEngine.getDownloadStatus(download.request.contentId).toBlocking().first()
        if (result == DownloadStatus.DOWNLOADED) {
            val contentResult = DownloadEvent(
                    download.request.requestId,
                    false,
                    40001,
                    "Content download complete.",
                    content,
                    chapter,
                    chapterPercentage,
                    contentPercentage
            )
            postEvent(contentResult)
            // Content is fully downloaded, so the request is finished whatever its type.
            removeRequest(download.request)
        }

        if (download.request.type == DownloadRequest.Type.SINGLE) {
            // A SINGLE request ends once its own chapter completes. A second removeRequest after
            // the one above finds nothing and only logs.
            if (download.request.part == chapter.part && download.request.chapter == chapter.chapter) {
                removeRequest(download.request)
            }
        }
    }

    fun handleFailure(downloadEvent: DownloadEvent) {
        // Removes the request, marks the chapter NOT_DOWNLOADED, then posts the given event
        // unchanged.
        findRequestById(downloadEvent.id)?.let { downloadRequest ->
            removeRequest(downloadRequest)
        }
        updateChapterStatus(downloadEvent.content!!.id, downloadEvent.chapter, DownloadStatus.NOT_DOWNLOADED)
        postEvent(downloadEvent)
    }

    fun onDownloadPaused(downloadRequest: DownloadRequest, chapter: Chapter?) {
        Timber.d("Download paused. Removing request.")
        removeRequest(downloadRequest)
        // The chapter that was in flight is marked PAUSED and its partial file deleted. An
        // IOException is printed and ignored, so the remaining chapters are still processed.
        chapter?.let {
            updateChapterStatus(downloadRequest.contentId, chapter, DownloadStatus.PAUSED)
            try {
                storageManager.deleteChapter(Chapter(downloadRequest.contentId, chapter.part, chapter.chapter))
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        // Every other chapter in the request's range that is still DOWNLOADING or QUEUED is also
        // paused and its file deleted. Statuses come from persistence at this moment.
        collectChapters(downloadRequest).forEach { requestChapter ->
            if (requestChapter.downloadStatus == DownloadStatus.DOWNLOADING || requestChapter.downloadStatus == DownloadStatus.QUEUED) {
                updateChapterStatus(downloadRequest.contentId, requestChapter, DownloadStatus.PAUSED)
                try {
                    storageManager.deleteChapter(Chapter(downloadRequest.contentId, requestChapter.part, requestChapter.chapter))
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
        }
        // Code 40003 is posted after all status changes, with the flag false and the given
        // chapter, which may be null.
        DownloadEvent(
                downloadRequest.requestId,
                false,
                40003,
                "Download paused.",
                Content(downloadRequest.contentId),
                chapter
        ).let {
            Timber.d("Sending download paused event!")
            postEvent(it)
            Timber.d("Sent!")
        }
    }

    fun observeContentDownloads(contentId: String): Observable<Float> {
        return persistenceEngine.getDownloadProgress(contentId)
    }

    private fun pauseRequest(request: DownloadRequest) {
        Timber.d("Pause called.")
        // A match on either request id or content id pauses those Download objects. Without one,
        // only the persisted statuses are changed to PAUSED and no files are deleted.
        if (hasDownloadFor(request)) {
            Timber.d("Found download request ${request.requestId} with action ${request.action} in downloads... Getting and pausing.")
            findDownloadsFor(request).forEach { download ->
                download.pause()
            }
        } else {
            Timber.d("Found NO content downloading for request!")
            collectChapters(request).let { chapters: List<Chapter> ->
                Timber.d("Updating chapters to paused...")
                chapters.forEach { chapter ->
                    Timber.d(chapter.friendlyName() + " is " + chapter.downloadStatus)
                    // Only DOWNLOADING and QUEUED chapters change. Downloaded or not-downloaded
                    // chapters keep their status.
                    if (chapter.downloadStatus == DownloadStatus.DOWNLOADING || chapter.downloadStatus == DownloadStatus.QUEUED) {
                        Timber.d("Updating to PAUSED!!")
                        updateChapterStatus(request.contentId, chapter, DownloadStatus.PAUSED)
                    }
                }
            }
        }
    }

    private fun handleRequest(request: DownloadRequest) {
        Timber.d("Got ${request.action} request.")
        when (request.action) {
            DownloadRequest.Action.START -> {
                // The Observable returned for START is discarded here, but its events still reach
                // the bus.
                enqueueDownload(request)
            }
            DownloadRequest.Action.PAUSE -> {
                pauseRequest(request)
            }
            DownloadRequest.Action.PAUSE_ALL -> {
                requests.forEach { individualRequest ->
                    pauseRequest(individualRequest)
                }
            }
            DownloadRequest.Action.CANCEL -> {
                cancelRequest(request)
            }
            DownloadRequest.Action.CANCEL_ALL -> {
                requests.forEach { individualRequest ->
                    cancelRequest(individualRequest)
                }
            }
            DownloadRequest.Action.DELETE -> {
                deleteRequest(request)
            }
            else -> {
            }
        }
    }

    /**
     * Builds the request's chapters in download order from persistence order. With stored chapters
     * [c1,c2,c3,c4] and requested c3: SINGLE gives [c3], and TO_END gives [c3,c4]. For
     * TO_END_WRAP, c1 and c2 are added first, then c3 is inserted at 0 and index resets to 1, so
     * c4 lands at 1, giving [c3,c4,c1,c2]. If the requested chapter is absent, SINGLE and TO_END
     * return empty and TO_END_WRAP returns all chapters in stored order.
     */
    private fun collectChapters(request: DownloadRequest): List<Chapter> {
        val chapters = mutableListOf<Chapter>()
        var foundFirstChapter = false
        var index = 0

        for (chapter: Chapter in persistenceEngine.getChapters(request.contentId).toBlocking().first()) {
            if (chapter.part == request.part && chapter.chapter == request.chapter) {
                chapters.add(0, chapter)
                if (request.type == DownloadRequest.Type.SINGLE) {
                    break
                }
                // Following chapters go right after the requested one
                index = 1
                foundFirstChapter = true
                continue
            }
            // && binds tighter than ||, so this reads (TO_END and found) or TO_END_WRAP. This is
            // why wrap collects chapters before the requested one too.
            if (request.type == DownloadRequest.Type.TO_END && foundFirstChapter || request.type == DownloadRequest.Type.TO_END_WRAP) {
                chapters.add(index, chapter)
                index++
            }
        }
        return chapters
    }

    private fun cancelRequest(request: DownloadRequest) {
        val content = Content(request.contentId)
        // Cancels every Download matching by request id or content id. Files and persisted content
        // are then deleted either way, and this method posts no event itself.
        if (hasDownloadFor(request)) {
            findDownloadsFor(request).forEach { download ->
                download.cancel()
            }
        } else {
            persistenceEngine.deleteContent(content)
        }
        storageManager.deleteContent(content)
        persistenceEngine.deleteContent(content)
    }

    private fun deleteRequest(request: DownloadRequest) {
        // These defaults reach the posted event unchanged for any type without a branch below:
        // flag false, code 41000.
        var result = "A download error has occurred"
        var isError = false
        var errorCode = 41000
        val content = Content(request.contentId)
        val chapter = Chapter(request.contentId, request.part, request.chapter)
        if (hasDownloadFor(request)) {
            // Only the Download whose request id matches is cancelled, even though hasDownloadFor
            // also accepts a content-id match.
            findDownload(request)?.let {
                it.cancel()
            }
        }
        when (request.type) {
            DownloadRequest.Type.SINGLE -> {
                try {
                    // The file is deleted before the record. If the file deletion throws, the
                    // record is kept and the error carries the exception message.
                    storageManager.deleteChapter(chapter)
                    persistenceEngine.deleteChapter(request.contentId, request.part, request.chapter)
                    result = "Delete complete."
                    errorCode = 40005
                } catch (e: IOException) {
                    isError = true
                    Timber.d(e, "Error deleting chapter: %s", e.message)
                    errorCode = 41000
                    result = e.message ?: result
                }
            }
            DownloadRequest.Type.TO_END_WRAP -> {
                storageManager.deleteContent(content)
                persistenceEngine.deleteContent(content)
                result = "Delete complete."
                errorCode = 40005
            }
            DownloadRequest.Type.TO_END -> {
                var foundRequestedChapter = false
                var isChapterError = false

                for (chapterToDelete: Chapter in persistenceEngine.getChapters(request.contentId).toBlocking().first()) {
                    // Walks chapters in stored order. From the requested chapter onward, each one
                    // is deleted, and the first IOException stops the loop.
                    if (foundRequestedChapter || request.part == chapterToDelete.part && request.chapter == chapterToDelete.chapter) {
                        try {
                            storageManager.deleteChapter(chapterToDelete)
                            persistenceEngine.deleteChapter(
                                    request.contentId,
                                    chapterToDelete.part,
                                    chapterToDelete.chapter
                            )
                            // Set only after the requested chapter itself deletes successfully, so
                            // a failure on it leaves this false and keeps code 41000.
                            foundRequestedChapter = true
                        } catch (e: IOException) {
                            isError = true
                            isChapterError = true
                            Timber.d(e, "Error deleting chapter: %s", e.message)
                            errorCode = 41000
                            result = e.message ?: result
                            break
                        }
                    }
                }
                if (foundRequestedChapter) {
                    result = "Delete complete."
                    errorCode = 40005
                } else if (!isChapterError) {
                    result = "Supplied chapter not found."
                    errorCode = 31011
                    isError = true
                }
            }
            else -> {
            }
        }
        postEvent(
                DownloadEvent(
                        request.requestId,
                        isError,
                        errorCode,
                        result,
                        content,
                        chapter
                )
        )
    }

    /**
     * Returns -1 without touching persistence when either argument is null. Otherwise it returns
     * persistence's affected count, which no caller here reads.
     */
    private fun updateChapterStatus(contentId: String?, chapter: Chapter?, status: DownloadStatus): Int {
        var numAffected = -1
        if (contentId != null && chapter != null) {
            val values = DatabaseHelper.ChapterBuilder()
                    .setDownloadStatus(status)
                    .build()
            numAffected = persistenceEngine.updateChapterValues(contentId, chapter, values)
        }
        return numAffected
    }

    private fun addRequest(downloadRequest: DownloadRequest, download: Download) {
        synchronized(downloads) {
            Timber.d("Adding request: $downloadRequest to queue")
            downloads.add(download)
        }
    }

    /**
     * Removes only the first entry with a matching requestId. A missing entry throws
     * NoSuchElementException from first, which is caught and logged, so repeated removal is
     * harmless.
     */
    private fun removeRequest(downloadRequest: DownloadRequest) {
        synchronized(downloads) {
            Timber.d("Removing request: $downloadRequest from queue")
            try {
                downloads.remove(downloads.first { it.request.requestId == downloadRequest.requestId })
            } catch (e: NoSuchElementException) {
                Timber.i("Tried to remove non-existing download for request $downloadRequest")
            }
        }
    }

    fun postEvent(downloadEvent: DownloadEvent) {
        downloadEventBus.post(downloadEvent)
    }

    /**
     * Same unfiltered stream as observeEventsFor(null).
     */
    val eventStream: Observable<DownloadEvent>
        get() = downloadEventBus.events()

    private fun hasDownloadFor(downloadRequest: DownloadRequest): Boolean {
        Timber.d("Checking for download for request id ${downloadRequest.requestId} and content id ${downloadRequest.contentId}...")
        // requests copies the list under the same lock that the check below takes.
        Timber.d("Current request ids: ${requests.map { it.requestId }}")
        Timber.d("Current request content ids: ${requests.map { it.contentId }}")
        synchronized(downloads) {
            // True on a request id match or on any download for the same content, so a different
            // request for that content also counts.
            return downloads.any { it.request.requestId == downloadRequest.requestId } || downloads.any { it.request.contentId == downloadRequest.contentId }
        }
    }

    private fun findDownload(downloadRequest: DownloadRequest): Download? {
        synchronized(downloads) {
            // Matches by request id only and returns the first hit.
            return downloads.find { it.request.requestId == downloadRequest.requestId }
        }
    }

    private fun findDownloadsFor(downloadRequest: DownloadRequest): List<Download> {
        synchronized(downloads) {
            // Uses the same either-id match as hasDownloadFor, so pause and cancel reach every
            // download for the content.
            return downloads.filter { it.request.requestId == downloadRequest.requestId || it.request.contentId == downloadRequest.contentId }
        }
    }

    fun observeContent(contentId: String): Observable<DownloadStatus> {
        // Passes persistence's status stream through unchanged.
        return persistenceEngine.getDownloadStatus(contentId)
    }
}
