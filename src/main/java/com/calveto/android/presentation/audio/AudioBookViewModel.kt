/*
 * Connects an audiobook screen to the audio engine's download and persistence engines and to
 * AudioRepo. Download actions become work requests for AudioDownloadWorker. Deletions go straight
 * to the download engine and clear the product's offline flag, and book details fetched from the
 * portal supply the session key and start AudioSyncWorker. The outcome of returning a loan is
 * published through one state flow that starts at null, moves to Loading and then holds the
 * repository's response. The playback start point is chosen by weighing a stored offline location
 * against an online one and is then checked against the chapter list.
 */
package com.calveto.android.presentation.audio

import android.content.Context
import android.net.Uri

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.calveto.android.domain.AudioCurrentLocation
import com.calveto.android.domain.Book
import com.calveto.android.domain.Library
import com.calveto.android.ext.ResultWrapper
import com.calveto.android.ext.suspendFlow
import com.calveto.android.ext.toUrlString
import com.calveto.android.repository.AudioRepo
import com.calveto.android.worker.AudioDownloadWorker
import com.calveto.android.worker.AudioSyncWorker
import com.calveto.library.wheelers.data.model.AudioBookLocation
import com.calveto.library.wheelers.data.model.AudioBookResponse
import com.calveto.library.wheelers.util.PortalUrlHelper

import dagger.hilt.android.lifecycle.HiltViewModel

import io.audioengine.mobile.AudioEngine
import io.audioengine.mobile.Chapter
import io.audioengine.mobile.DownloadEngine
import io.audioengine.mobile.DownloadRequest
import io.audioengine.mobile.DownloadStatus
import io.audioengine.mobile.PersistenceEngine

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.update

import org.threeten.bp.LocalDateTime
import org.threeten.bp.ZoneId
import org.threeten.bp.format.DateTimeFormatter

import rx.Observable
import rx.schedulers.Schedulers

import timber.log.Timber

@HiltViewModel
class AudioBookViewModel @Inject constructor(
    private val audioRepo: AudioRepo,
    private val persistenceEngine: PersistenceEngine,
    private val audioEngine: AudioEngine,
    private val downloadEngine: DownloadEngine
) : ViewModel() {

    /**
     * Holds the latest outcome of returnLoan, the only writer; null means no return has been
     * requested yet.
     */
    private val stateFlow = MutableStateFlow<ResultWrapper<*>?>(null)
    /**
     * Read-only view of stateFlow handed out by getSharedFlow, so observers can read states but
     * cannot emit them.
     */
    private val sharedFlow: SharedFlow<ResultWrapper<*>?> = stateFlow.asStateFlow()

    /**
     * The download helpers enqueue a worker request rather than calling the engine directly;
     * startDownload and resumeDownload both send START, and pauseDownload sends PAUSE.
     */
    private fun startDownload(
        context: Context,
        productId: Int,
        contentId: String,
        licenseId: String,
        restrictToWiFi: Boolean
    ) {
        AudioDownloadWorker.enqueue(context, productId, contentId, licenseId, restrictToWiFi, DownloadRequest.Action.START)
    }

    private fun pauseDownload(
        context: Context,
        productId: Int,
        contentId: String,
        licenseId: String,
        restrictToWiFi: Boolean
    ) {
        AudioDownloadWorker.enqueue(context, productId, contentId, licenseId, restrictToWiFi, DownloadRequest.Action.PAUSE)
    }

    private fun resumeDownload(
        context: Context,
        productId: Int,
        contentId: String,
        licenseId: String,
        restrictToWiFi: Boolean
    ) {
        AudioDownloadWorker.enqueue(context, productId, contentId, licenseId, restrictToWiFi, DownloadRequest.Action.START)
    }

    // Keeps the location only if a matching chapter can hold its position; otherwise starts at the first chapter.
    private fun validateLocation(
        allChapters: List<Chapter>,
        location: AudioCurrentLocation
    ): AudioCurrentLocation {
        val part = location.part
        val chapter = location.chapter
        val position = location.position
        // A match needs both the same part and the same chapter. For example, part 1 chapter 3 at
        // position 500000 is kept only if that chapter's duration is at least 500000; a negative
        // position or a missing chapter falls through.
        val matching = allChapters.filter { it.part == part }.filter { it.chapter == chapter }
        if (matching.any { it.duration >= position && position >= 0L }) {
            return location
        }
        // first() throws on an empty chapter list.
        return AudioCurrentLocation(allChapters.first().part, allChapters.first().chapter, 0L)
    }

    /**
     * The flow is cold, so nothing is enqueued or written until it is collected; both callers
     * collect it to completion. It emits one success only after the DELETE request is queued and
     * the product is marked not offline, and any exception from those calls surfaces through
     * collect.
     */
    private suspend fun createDeleteDownloadFlow(
        productId: Int,
        contentId: String,
        licenseId: String,
        restrictToWiFi: Boolean = false
    ) = flow<Result<Unit>> {
        downloadEngine.enqueue(
            DownloadRequest(
                contentId,
                licenseId,
                DownloadRequest.Action.DELETE,
                DownloadRequest.Type.TO_END_WRAP,
                restrictToWiFi
            )
        )
        audioRepo.setProductOffline(productId, false)
        emit(Result.success(Unit))
    }

    /**
     * Runs on the IO dispatcher, and any Throwable from the fetch is logged and returned as Error
     * instead of being thrown.
     */
    private suspend fun fetchBookDetails(token: String, url: String): ResultWrapper<AudioBookResponse> {
        return withContext(Dispatchers.IO) {
            try {
                ResultWrapper.Success(audioRepo.fetchFromUrl(token, url))
            } catch (error: Throwable) {
                Timber.e(error)
                ResultWrapper.Error(error)
            }
        }
    }

    /**
     * Emits true only while the status is DOWNLOADED; every other status maps to false.
     */
    fun observeAudioBookOffline(book: Book): Observable<Boolean> =
        downloadEngine.observeContent(book.contentId).map { it == DownloadStatus.DOWNLOADED }

    /**
     * The order matters: Loading is published first, collect() suspends until the local download
     * has been queued for deletion, and only then is the return sent and its response written over
     * Loading.
     */
    fun returnLoan(patronToken: String, productId: Int, contentId: String, licenseId: String, ipAddress: String) {
        viewModelScope.launch {
            stateFlow.update { ResultWrapper.Loading }
            createDeleteDownloadFlow(productId, contentId, licenseId).collect()
            val response = audioRepo.returnAudioBook(patronToken, productId.toString(), ipAddress)
            stateFlow.update { response }
        }
    }

    /**
     * A null key is ignored.
     */
    fun applySessionKey(sessionKey: String?) {
        if (sessionKey != null) {
            audioEngine.r(sessionKey)
        }
    }

    fun syncAudioBook(
        context: Context,
        token: String?,
        audioUrl: String,
        productId: Int,
        formatId: String
    ) {
        // Builds the reader info URL from the parsed audio URL, product id and format id. A
        // missing token is passed on as an empty string. A failed fetch ends the coroutine with
        // only the log written in fetchBookDetails.
        viewModelScope.launch {
            val tokenValue = token ?: ""
            val uri = Uri.parse(audioUrl)
            val url = PortalUrlHelper.readerInfoUrl(uri.toUrlString(), productId.toString(), formatId)
            val response = fetchBookDetails(tokenValue, url)
            if (response is ResultWrapper.Success) {
                val audioBook = response.data
                applySessionKey(audioBook.book.findAway.sessionKey)
                val keyId = audioBook.book.findAway.sessionKey
                val newContentId = audioBook.book.findAway.contentId
                // The sync starts only when both values are present.
                if (newContentId != null && keyId != null) {
                    AudioSyncWorker.start(context, newContentId, keyId)
                }
            }
        }
    }

    /**
     * restrictWifi applies only to the DELETE request; it has no effect on the offline flag
     * update.
     */
    fun deleteDownload(productId: Int, contentId: String, licenseId: String, restrictWifi: Boolean) {
        viewModelScope.launch {
            createDeleteDownloadFlow(productId, contentId, licenseId, restrictWifi).collect()
        }
    }

    /**
     * Acts on the current status. Queued or not downloaded starts, downloading pauses, and paused
     * sends START again, always with restrictToWiFi false. Any other status, such as DOWNLOADED,
     * is ignored.
     */
    fun onDownloadStatusChanged(
        context: Context,
        productId: Int,
        contentId: String,
        licenseId: String,
        downloadStatus: DownloadStatus
    ) {
        when (downloadStatus) {
            DownloadStatus.QUEUED, DownloadStatus.NOT_DOWNLOADED -> {
                startDownload(context, productId, contentId, licenseId, false)
            }
            DownloadStatus.DOWNLOADING -> {
                pauseDownload(context, productId, contentId, licenseId, false)
            }
            DownloadStatus.PAUSED -> {
                resumeDownload(context, productId, contentId, licenseId, false)
            }
            else -> {
                // nothing to do
            }
        }
    }

    /** Observes download updates for the content, subscribed on the io scheduler. */
    fun observeDownload(contentId: String) =
        downloadEngine.r(contentId).subscribeOn(Schedulers.io())

    /** Observes the download status of the content, subscribed on the io scheduler. */
    fun observeDownloadState(contentId: String) =
        downloadEngine.observeContent(contentId).subscribeOn(Schedulers.io())

    /**
     * Blocks the calling thread until the repository's book flow emits its first value; first()
     * throws if that flow completes without emitting.
     */
    fun getLocalBook(productId: Int) = runBlocking { audioRepo.getBookFlow(productId).first() }

    fun getBookInfo(patronToken: String, url: String) = suspendFlow {
        audioRepo.fetchFromUrl(patronToken, url)
    }

    /**
     * Takes chapter before part but passes part before chapter to getChapter, so callers must
     * follow this signature's order.
     */
    fun observeChapter(contentId: String, chapter: Int, part: Int): Observable<Chapter> =
        persistenceEngine.getChapter(contentId, part, chapter)

    fun observeChapters(contentId: String): Observable<List<Chapter>> =
        persistenceEngine.getChapters(contentId)

    /**
     * Offline alone wins, online alone wins, and with both the newer one wins. If neither exists,
     * playback starts at the first chapter at position 0. Online values are converted with toInt
     * and toLong.
     */
    suspend fun getCurrentAudioLocation(
        allChapters: List<Chapter>,
        productId: Int,
        onlineLocation: AudioBookLocation?
    ): ResultWrapper<AudioCurrentLocation> {
        return withContext(Dispatchers.IO) {
            try {
                val found = audioRepo.getOfflineBook(productId)
                // On an empty chapter list this throws, and the outer catch returns Error.
                val firstChapter = allChapters.first()

                // A failure while parsing or converting online values falls back to the offline
                // location if one exists, otherwise to the first chapter at 0.
                val currentAudioLocation = try {
                    when {
                        onlineLocation == null && found != null ->
                            AudioCurrentLocation(found.part, found.chapter, found.position)
                        onlineLocation != null && found == null ->
                            AudioCurrentLocation(
                                onlineLocation.part.toInt(),
                                onlineLocation.chapter.toInt(),
                                onlineLocation.position.toLong()
                            )
                        onlineLocation != null && found != null -> {
                            // modifiedOn carries no zone, so it is read in the device's default
                            // zone and turned into an instant. That instant is then compared with
                            // lastUpdated in epoch milliseconds.
                            val lastModifiedOnline =
                                LocalDateTime.parse(onlineLocation.modifiedOn, DateTimeFormatter.q)
                                    .atZone(ZoneId.systemDefault())
                                    .toInstant()
                            val lastUpdatedDate = found.lastUpdated

                            when {
                                // The offline location wins only when the online time is strictly
                                // older. Online at 1000 ms against offline at 2000 ms picks
                                // offline, and a tie picks online.
                                lastModifiedOnline.toEpochMilli() < lastUpdatedDate ->
                                    AudioCurrentLocation(found.part, found.chapter, found.position)
                                else ->
                                    AudioCurrentLocation(
                                        onlineLocation.part.toInt(),
                                        onlineLocation.chapter.toInt(),
                                        onlineLocation.position.toLong()
                                    )
                            }
                        }
                        else -> AudioCurrentLocation(firstChapter.part, firstChapter.chapter, 0)
                    }
                } catch (e: Exception) {
                    when {
                        found != null ->
                            AudioCurrentLocation(found.part, found.chapter, found.position)
                        else ->
                            AudioCurrentLocation(firstChapter.part, firstChapter.chapter, 0)
                    }
                }

                // Whichever source wins still passes through validateLocation, so a position
                // beyond its chapter's duration resets to the first chapter.
                ResultWrapper.Success(validateLocation(allChapters, currentAudioLocation))
            } catch (error: Throwable) {
                Timber.e(error)
                ResultWrapper.Error(error)
            }
        }
    }

    fun getStoredToken(): String =
        audioRepo.getCurrentPatronToken()

    /**
     * A null id is passed to the repository unchanged.
     */
    fun getLibrary(id: Int?): Library =
        audioRepo.getLibrary(id)

    fun getSharedFlow(): SharedFlow<ResultWrapper<*>?> = sharedFlow
}
