package io.audioengine.mobile

import android.content.ContentValues
import android.content.Context
import android.net.ConnectivityManager
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import okhttp3.Call
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okio.BufferedSink
import okio.buffer
import okio.sink
import retrofit2.HttpException
import rx.Observable
import rx.Observer
import timber.log.Timber
import java.io.File
import java.io.IOException
import kotlin.coroutines.CoroutineContext

/**
 * An internal helper class for carrying out the steps necessary to download an audiobook.
 * The full download process is executed through the class in these steps:
 *
 *   1. Download the latest content from the API
 *   2. Download the playlist for the audiobook, in order to have the details on each chapter
 *   3. Determine which chapters need to be downloaded, based on the download request
 *   4. Loop over the chapters in the range and proceed to download in chapter order
 *   5. Save the file
 *   6. Update the chapter in the db
 *   7. Broadcast the updated chapter to any registered listeners
 *
 */
internal class Download(
    private val context: Context,
    private val audioEngineService: AudioEngineService,
    private val persistenceEngine: PersistenceEngine,
    private val downloadRequestManager: DownloadRequestManager,
    private val storageManager: StorageManager,
    val request: DownloadRequest
) : ProgressListener, CoroutineScope {


    private var currentChapter: Chapter? = null
    private var call: Call? = null
    private var response: okhttp3.Response? = null
    private var sink: BufferedSink? = null
    private var downloadFile: File? = null
    lateinit var downloadJob: Job
    private var progressPercent = 0
    private var totalProgress = 0
    private var okHttpClient: OkHttpClient? = null

    private var job: Job = Job()
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.IO + job

    private var content: Content? = Content(request.contentId)
    private val chapters: ArrayList<Chapter> = arrayListOf()
    private val queuedChapters: ArrayList<Chapter> = arrayListOf()

    private val clientBuilder = OkHttpClient.Builder()

    var isPaused = false
        private set
    var isCancelled = false
        private set
    private var running = false
    private var failed = false
    private val initialized = false

    private fun isAlreadyDownloaded(chapter: Chapter): Boolean {
        Timber.d("Checking if ${chapter.friendlyName()} is already downloaded.")
        Timber.d("Download status is ${persistenceEngine.getChapterDownloadStatus(request.contentId, chapter).toBlocking().first()}")
        return persistenceEngine.getChapterDownloadStatus(request.contentId, chapter)
            .toBlocking().first() == DownloadStatus.DOWNLOADED
    }

    /**
     * Queries the AudioEngine API to load content details on the audiobook.
     *
     * @return a [Content] object
     */
    private suspend fun fetchContentFromApi(request: DownloadRequest): Content? {
        Timber.d("Getting content from api...")
        val audioEngineContent = audioEngineService.getAudiobook(request.contentId)
        return audioEngineContent.content
    }

    // finds all chapters that are currently downloading/queued and resets them to not downloaded
    private fun resetChapterStatuses() {
        // take(1) reads the chapter list once instead of keeping a subscription. The matching
        // chapters are collected into a single list, so they are updated in one call.
        persistenceEngine.getChapters(request.contentId)
            .take(1)
            .flatMap { Observable.from(it) }
            .filter {
                it.downloadStatus == DownloadStatus.DOWNLOADING
                        || it.downloadStatus == DownloadStatus.QUEUED
            }
            .toList()
            .subscribe(object : Observer<List<Chapter>> {
                override fun onCompleted() {}
                override fun onError(e: Throwable) {
                    Timber.d(e, "Error dequeuing chapters.")
                }

                override fun onNext(chapters: List<Chapter>) {
                    val values = ContentValues()
                    values.put("downloadStatus", DownloadStatus.NOT_DOWNLOADED.name)
                    persistenceEngine.updateChapters(request.contentId, chapters, values)
                }
            })
    }


    /**
     * Determines if wifi is a requirement for this download and if so, confirms that wifi is connected.
     *
     * @return true if wifi is not required or a wifi connection is active
     */
    private fun isWifiRequirementMet(): Boolean {
        if (request.restrictToWifi) {
            Timber.d("Checking if wifi is connected? %s", isWifiConnected())
            return isWifiConnected()
        }
        return true
    }

    /**
     * A helper method that abstracts a common action in an error state.
     */
    private fun onDownloadError(code: Int, message: String, chapter: Chapter?) {
        downloadRequestManager.handleFailure(
            DownloadEvent(
                request.requestId,
                true,
                code,
                message,
                content,
                chapter
            )
        )
        // A SINGLE request resets only its own chapter. Other request types reset the whole
        // content.
        if (request.type == DownloadRequest.Type.SINGLE) {
            persistenceEngine.resetChapterDownloadStatus(
                request.contentId,
                request.part,
                request.chapter
            )
        } else {
            persistenceEngine.resetDownloadStatus(request.contentId)
        }
    }

    private fun buildProgressClient(chapter: Chapter): OkHttpClient {
        // The builder is shared across chapters. Clearing its interceptors first keeps progress
        // from earlier chapters from being reported alongside the current one.
        clientBuilder.networkInterceptors().clear()
        clientBuilder.addNetworkInterceptor(Interceptor { chain ->
            val originalResponse: Response = chain.proceed(chain.request())
            originalResponse.newBuilder()
                .body(
                    ProgressResponseBody(
                        originalResponse.body!!,
                        this@Download,
                        this@Download,
                        chapter
                    )
                )
                .build()
        })
        return clientBuilder.build()
    }

    /**
     * Check if the chapter is in the range of chapters to be downloaded.
     *
     * @param chapter the chapter to check
     * @return true if the chapter is in the range
     */
    private fun isInDownloadRange(chapter: Chapter): Boolean {
        // A SINGLE request accepts only the requested chapter. Any other chapter falls through to
        // the scan below, which can still return true for TO_END_WRAP.
        if (request.type == DownloadRequest.Type.SINGLE && isRequestedChapter(chapter)) {
            return true
        }
        var validChapter = false
        // This scans the playlist order, not the queued order. For TO_END the scan returns true
        // when it reaches the checked chapter after the requested one. For TO_END_WRAP it
        // returns true at the first non-requested chapter, so every chapter can qualify.
        chapters.forEach { c ->
            if (isRequestedChapter(c)) {
                if (c == chapter) {
                    // then we reached the requested chapter!
                    Timber.d("Starting chapter is the chapter being checked! Returning true!")
                    return true
                }
                validChapter = true
            } else if (request.type == DownloadRequest.Type.TO_END && validChapter && c == chapter
                || request.type == DownloadRequest.Type.TO_END_WRAP
            ) {
                return true
            }
        }
        return false
    }

    /**
     * Is this the chapter specified by the download request?
     *
     * @param chapter the chapter to check
     * @return true if the chapter is the requested chapter
     */
    private fun isRequestedChapter(chapter: Chapter): Boolean {
        // The pair -1/-1 means "start from the first chapter". If the playlist produced no
        // chapters, chapters[0] throws.
        return if (request.part == -1 && request.chapter == -1) {
            // if part and chapter are -1, only compare to the first chapter
            return chapter == chapters[0]
        } else {
            chapter.part == request.part && chapter.chapter == request.chapter
        }
    }

    /**
     * Queries the AudioEngine API to load the playlist.
     *
     * @return a [Playlist] object
     */
    private suspend fun fetchPlaylist(request: DownloadRequest): Playlist {
        Timber.d("Getting playlist...")
        // The playlist is requested with the license ID and a fixed value of 20480.
        return audioEngineService.createPlaylist(
            request.contentId,
            PlaylistRequest(request.licenseId, 20480)
        )
    }

    /**
     * Updates a chapter in the db indicating that it is queued for download.
     *
     * @param chapter the Chapter to update
     */
    private fun markQueued(chapter: Chapter) {
        val values = ContentValues()
        values.put("downloadStatus", DownloadStatus.QUEUED.name)
        persistenceEngine.updateChapterValues(
            request.contentId, chapter, values
        )
    }

    /**
     * Update the db to indicate which chapters are queued for download.
     *
     * @param chapters an ArrayList of the chapters to queue
     */
    private fun queueAll(chapters: ArrayList<Chapter>) {
        chapters.forEach { chapter ->
            if (isInDownloadRange(chapter) && !isAlreadyDownloaded(chapter))
                Timber.d("Queueing chapter $chapter").also {
                    markQueued(chapter)
                }
        }
    }

    private fun isWifiConnected(): Boolean {
        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

        val networkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI)
        // If no wifi network info is available, wifi counts as not connected.
        return if (null != networkInfo) {
            networkInfo.isConnected
        } else {
            false
        }
    }

    /**
     * OkHttp has been used to execute the network call and get the response.
     * Okio is used to write the audiobook file.
     * Helper method writes the body of a given response to the disk at the specified file location.
     *
     * @param response the network response received
     * @param downloadedFile the file to write to
     */
    @Throws(IOException::class)
    private fun writeResponseBody(response: okhttp3.Response, downloadedFile: File) {
        // The sink is kept in a field. It is closed in finally along with the response, even when
        // the copy fails.
        sink = downloadedFile.sink().buffer()
        try {
            // A response with no body writes nothing and does not raise an error.
            response.body?.source()?.let { source -> sink!!.writeAll(source) }
        } catch (e: IOException) {
            Timber.e("Exception writing file to disk. ${e.message}")
            throw e
        } finally {
            sink!!.close()
            response.close()
        }
    }

    /**
     * Cancels the current download.
     */
    fun cancel() {
        // The flags are set before the call and the job are cancelled. The IOException that
        // cancelling causes is then treated as a stop, not as a failure.
        isCancelled = true
        running = false
        downloadRequestManager.cancelDownload(request, content)
        call?.cancel()
        downloadJob.cancel()
    }

    /**
     * Pauses the current download.
     */
    fun pause() {
        Timber.d("Pause called on download.")
        // Setting isPaused first lets the running loop and the IOException handler see that the
        // stop was requested.
        isPaused = true
        running = false
        downloadRequestManager.onDownloadPaused(request, currentChapter)
        call?.cancel()
        downloadJob.cancel()
    }

    /**
     * Callback for notifying that a download has progressed for this chapter.
     *
     * @param download      the current download
     * @param chapter       the Chapter being processed in the Download
     * @param bytesRead     the number of bytes read
     * @param contentLength the total number of bytes in the audio file
     * @param done          true if download is complete
     */
    override fun onProgress(
        download: Download,
        chapter: Chapter,
        bytesRead: Long,
        contentLength: Long,
        done: Boolean
    ) {
        // A zero or unknown (-1) content length gives 0% instead of dividing by zero or a negative
        // percent. For example, 5,000 of 20,000 bytes gives 25.
        progressPercent = if (contentLength <= 0L) {
            0
        } else {
            (100 * bytesRead / contentLength).toInt()
        }

        val startingProgress =
            (persistenceEngine.getDownloadProgress(request.contentId).toBlocking().first() as Number).toFloat().toInt()

        val chapterRatio =
            persistenceEngine.getChapterDurationRatio(
                request.contentId,
                chapter.part,
                chapter.chapter
            ).toBlocking()
                .first() as Float

        // The overall progress is the stored starting progress plus this chapter's percent,
        // weighted by its duration ratio. For example, with a start of 40, a chapter 50% done and
        // a ratio of 0.2, the total is 40 + 10 = 50.
        totalProgress = startingProgress + (progressPercent * chapterRatio).toInt()

        downloadRequestManager.postEvent(
            DownloadEvent(
                request.requestId,
                false,
                42000,
                null,
                content, chapter,
                progressPercent,
                totalProgress
            )
        )
        // The final callback stores the file path, key and playlist token together with
        // DOWNLOADED, so the chapter can be found and played later without the playlist.
        if (done) {
            val contentValues = ContentValues()
            contentValues.put("path", downloadFile!!.toURI().toString())
            contentValues.put("key", chapter.key)
            contentValues.put("playlistToken", chapter.playlistToken)
            contentValues.put("downloadStatus", DownloadStatus.DOWNLOADED.toString())
            persistenceEngine.updateChapterValues(request.contentId, chapter, contentValues)
            downloadRequestManager.onDownloadComplete(
                download,
                content,
                chapter.toBuilder()
                    .downloadStatus(DownloadStatus.DOWNLOADED)
                    .path(
                        downloadFile!!.toURI().toString()
                            .replace("file:/", "file:///")
                    ).build(),
                progressPercent, totalProgress
            )
        }
    }

    fun start() {
        Timber.e("Download is starting!")
        running = true
        storageManager.prepareForDownload(request.contentId)

        // Any exception that escapes, such as an API or playlist failure, ends up here. HTTP
        // status codes and I/O failures are mapped to download error codes, and the whole
        // request's statuses are reset.
        downloadJob = launch(CoroutineExceptionHandler { _, exception ->
            Timber.d(exception, "CoroutineExceptionHandler - ${exception::class.java.name}: ${exception.message}")
            val errorCode: Int = when {
                exception is HttpException -> {
                    when {
                        exception.code() == 403 -> 31053
                        exception.code() == 404 -> 31012
                        exception.code() == 401 -> 31052
                        else -> 31051
                    }
                }
                exception is IOException -> {
                    41006
                }
                else -> 41000
            }
            failed = true
            onDownloadError(errorCode, exception.message ?: "Exception downloading audio. ", null)
        }) {
            // first, we get the content from the api, calling the get for the audiobook
            content = fetchContentFromApi(request)

            // then save the content to the db
            content?.let { persistenceEngine.insertContent(it) }

            val playlist = fetchPlaylist(request)

            // The chapter list keeps playlist order. Range checks depend on this order, even when
            // the queued order is rotated.
            playlist.chapters.forEach { c ->
                chapters.add(
                    Chapter(
                        request.contentId,
                        c.part,
                        c.chapter,
                        c.duration,
                        c.downloadStatus,
                        c.size,
                        c.key,
                        c.url,
                        playlist.token
                    )
                )
            }

            Timber.d("Got playlist. Has ${chapters.size} chapters. Creating chapter array...")

            if (request.type == DownloadRequest.Type.TO_END_WRAP) {
                // the requested chapter and the ones after it go to the front, the earlier ones follow
                var index = 0
                playlist.chapters.forEach { chapter ->
                    if (chapter.part == request.part && chapter.chapter == request.chapter) index = 0
                    queuedChapters.add(
                        index,
                        Chapter(
                            request.contentId,
                            chapter.part,
                            chapter.chapter,
                            chapter.duration,
                            chapter.downloadStatus, chapter.size, chapter.key, chapter.url, playlist.token
                        )
                    )
                    index++
                }
            } else {
                playlist.chapters.forEach { chapter ->
                    queuedChapters.add(
                        Chapter(
                            request.contentId,
                            chapter.part,
                            chapter.chapter,
                            chapter.duration,
                            chapter.downloadStatus, chapter.size, chapter.key, chapter.url, playlist.token
                        )
                    )
                }
            }

            Timber.d("Created array of ${queuedChapters.size} chapters. Filtering next...")

            // enqueue the chapters
            Timber.d("Queueing chapters..")
            // Chapters in range that are not yet downloaded are marked QUEUED before any transfer
            // starts. resetChapterStatuses later clears any that remain QUEUED or DOWNLOADING.
            queueAll(queuedChapters)

            for (chapter in queuedChapters) {
                // Pause and cancel are checked between chapters. A transfer already in progress is
                // stopped by cancelling its call.
                if (isPaused || isCancelled) break

                if (isInDownloadRange(chapter)) {

                    if (isAlreadyDownloaded(chapter)) {
                        // For a chapter that is already on disk, the stored size is passed as both
                        // bytesRead and contentLength. This reports 100% for the chapter without
                        // going to the network. Passing done = false keeps onProgress from
                        // rewriting the stored chapter row.
                        val startingProgress =
                            (persistenceEngine.getChapterSize(
                                request.contentId,
                                chapter.part,
                                chapter.chapter
                            )
                                .toBlocking().first() as Number).toLong()

                        onProgress(
                            this@Download,
                            chapter,
                            startingProgress,
                            (persistenceEngine.getChapterSize(
                                request.contentId,
                                chapter.part,
                                chapter.chapter
                            )
                                .toBlocking().first() as Number).toLong(),
                            false
                        )
                        downloadRequestManager.onDownloadComplete(
                            this@Download,
                            content,
                            chapter,
                            100,
                            (persistenceEngine.getDownloadProgress(request.contentId).toBlocking().first() as Number).toFloat()
                                .toInt()
                        )
                    } else if (isWifiRequirementMet()) {
                        Timber.d("Chapter ${chapter.friendlyName()} is in request and not already downloaded. Proceeding with download.")

                        currentChapter = chapter
                        val urlValue = chapter.url

                        // A chapter with no URL is skipped silently, with no error event.
                        urlValue?.let { url ->

                            val okRequest =
                                Request.Builder().url(url).build()

                            okHttpClient =
                                buildProgressClient(chapter)

                            // post event to update the client that download has begun.
                            downloadRequestManager.onDownloadStarted(
                                request,
                                chapter,
                                progressPercent, totalProgress
                            )

                            try {
                                downloadFile = storageManager.getChapterFile(
                                    request.contentId,
                                    chapter
                                )

                                // The parent directories are created first, and their existence is
                                // checked afterwards. This makes it possible to report storage
                                // failures with their own message.
                                downloadFile?.parentFile?.mkdirs()

                                Timber.d("Download location will be ${downloadFile?.absolutePath}")
                                if (downloadFile?.parentFile?.exists() == true) {
                                    Timber.d("Download location exists!")
                                    call = okHttpClient!!.newCall(okRequest)

                                    Timber.d("Executing audio download response...")
                                    response = call!!.execute()

                                    // A non-2xx status is reported as a failure for this chapter,
                                    // and the loop goes on to the next chapter.
                                    if (response!!.isSuccessful) {
                                        Timber.d("Writing audio to file...")
                                        writeResponseBody(response!!, downloadFile!!)
                                    } else {
                                        Timber.e(
                                            "Download unsuccessful: %s",
                                            response!!.body?.string()
                                        )
                                        failed = true

                                        val code = 41021
                                        onDownloadError(code, response!!.message, chapter
                                        )
                                    }
                                } else {
                                    Timber.e("Download location does not exist!")
                                    failed = true
                                    val code = 41021
                                    onDownloadError(
                                        code, "Download location does not exist! Check storage and try again.", chapter
                                    )
                                }
                            } catch (e: IOException) {
                                Timber.i("Got an exception writing audio to disk...")
                                Timber.d("Paused? $isPaused, Cancelled? $isCancelled")
                                // An IOException while paused or cancelled is expected, because it
                                // comes from the call being cancelled. It is not reported as an
                                // error.
                                if (isPaused || isCancelled) {
                                    Timber.i("Download stopped: %s", e.message)
                                } else {
                                    failed = true
                                    var code = 41021
                                    when {
                                        // The error code is chosen by matching the exception
                                        // message text. Full storage and network loss get their
                                        // own codes, and everything else stays 41021.
                                        e.message!!.contains("No space left on device") -> {
                                            code = 41005
                                        }
                                        e.message!!.contains("Connection timed out") ||
                                                e.message!!.contains("Unable to resolve host") ||
                                                e.message!!
                                                    .contains("I/O error during system call, Software caused connection abort") -> {
                                            code = 31050
                                        }
                                    }

                                    onDownloadError(code, e.message!!, chapter)
                                }
                                // After any I/O failure, chapters left as DOWNLOADING or QUEUED
                                // return to NOT_DOWNLOADED, so the database never shows them
                                // stuck.
                                resetChapterStatuses()
                            }
                        }
                    } else {
                        // If the wifi requirement is not met, a failure is reported for this
                        // chapter. The loop still continues with the remaining chapters.
                        failed = true
                        onDownloadError(
                            31055,
                            "Wifi downloads only. Check wifi connection.", chapter
                        )
                        resetChapterStatuses()
                    }
                }
            }
            // This final reset clears any chapters still marked as queued when the loop ends, for
            // example after a pause or cancel.
            resetChapterStatuses()
        }
    }
}
