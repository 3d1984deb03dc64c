/*
 * Moves audiobook data between the local database DAOs and two remote services. Reads come from
 * the database either as an observed Flow or as one-shot lookups, and two of them block the
 * calling thread. Most network and sync calls run on the IO dispatcher and return ResultWrapper,
 * logging any failure instead of throwing it. Listening position is saved locally by inserting a
 * placeholder row or updating an existing one, and is sent to the server only when its guard
 * conditions pass. The download flag is written on the injected coroutine scope, so callers don't
 * wait for it.
 */
package com.calveto.android.repository

import com.calveto.android.data.local.AppDatabase
import com.calveto.android.data.local.entity.EntityBook
import com.calveto.android.data.local.entity.TypeSync
import com.calveto.android.data.remote.AudioService
import com.calveto.android.data.remote.FindWayService
import com.calveto.android.data.remote.model.DtoAudioCurrentLocation
import com.calveto.android.data.remote.model.FormatName
import com.calveto.android.domain.Book
import com.calveto.android.domain.Library
import com.calveto.android.domain.mapper.toBook
import com.calveto.android.domain.mapper.toLibrary
import com.calveto.android.ext.ResultWrapper
import com.calveto.library.wheelers.data.model.ReturnLoanRequest
import com.calveto.library.wheelers.data.model.ReturnLoanResponse
import io.audioengine.mobile.Content
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * The injected coroutineScope is used only by updateBookDownloaded, for writes that keep running
 * after that call has returned.
 */
@Singleton
class AudioRepo(
    private val findWayService: FindWayService,
    private val audioService: AudioService,
    private val database: AppDatabase,
    private val coroutineScope: CoroutineScope
) {

    /**
     * Emits a mapped Book each time the stored row changes, and null while no row exists for
     * productId.
     */
    fun flowGetBook(productId: Int): Flow<Book?> {
        return database.bookDao().observeBook(productId).map { dbBook ->
            dbBook?.toBook()
        }
    }

    suspend fun getAudioBook(
        sessionKey: String,
        contentId: String
    ): ResultWrapper<Content> {
        // Any exception from the request is logged and returned as ResultWrapper.Error, so callers
        // check the wrapper rather than catching.
        return withContext(Dispatchers.IO) {
            try {
                val bookResponse = findWayService.getAudioBook(contentId, sessionKey)
                ResultWrapper.Success(bookResponse.audioBook)
            } catch (throwable: Throwable) {
                Timber.e(throwable)
                ResultWrapper.Error(throwable)
            }
        }
    }


    /**
     * Unlike the other network calls, this one has no try/catch and no dispatcher switch, so
     * failures propagate to the caller.
     */
    suspend fun fetchFromUrl(patronToken: String, url: String) =
        audioService.getAudioBookByUrl("Bearer $patronToken", url)

    /**
     * runBlocking holds the calling thread until the DAO returns, and orEmpty turns a missing
     * token into an empty String instead of null.
     */
    fun getCurrentPatronToken(): String {
        return runBlocking { database.libraryDao().getPatronToken().orEmpty() }
    }

    /**
     * Also blocks the calling thread, and returns null when the DAO finds no matching library row.
     */
    fun getLibrary(libraryId: Int?): Library? {
        return runBlocking { database.libraryDao().getLibraryById(libraryId)?.toLibrary() }
    }

    suspend fun getOfflineBook(productId: Int): Book? {
        return database.bookDao().getBook(productId)?.toBook()
    }

    suspend fun returnAudioBook(
        patronToken: String,
        productId: String,
        ipAddress: String
    ): ResultWrapper<ReturnLoanResponse> {
        return withContext(Dispatchers.IO) {
            try {
                // The productId string is sent as the request's isbn field.
                val response = audioService.returnLoan(
                    authorization = "Bearer $patronToken",
                    returnLoanRequest = ReturnLoanRequest(
                        isbn = productId,
                        rating = "4",
                        ip = ipAddress
                    )
                )
                ResultWrapper.Success(response)
            } catch (throwable: Throwable) {
                Timber.e(throwable)
                ResultWrapper.Error(throwable)
            }
        }
    }

    suspend fun syncCurrentLocationOffline(
        productId: String,
        part: Int,
        chapter: Int,
        position: Long,
        readPercentage: Double
    ): ResultWrapper<Unit> {
        return withContext(Dispatchers.IO) {
            try {
                // productId must parse as an integer: a value such as "12a" makes toInt throw
                // NumberFormatException, which the catch below returns as Error.
                val dbBook = database.bookDao().getBook(productId.toInt())
                // With no stored row, a new one is inserted that already holds this part, chapter,
                // offset and progress, with downloaded set to false, so later reads find the
                // position.
                if (dbBook == null) {
                     // Create a placeholder book
                     database.bookDao().insert(
                         EntityBook(
                             productId.toInt(),
                             -1,
                             0,
                             TypeSync.NEW,
                             readPercentage.toFloat(),
                             "",
                             FormatName.MP3,
                             "",
                             "",
                             "",
                             0,
                             "",
                             "",
                             currentPart = part,
                             currentChapter = chapter,
                             currentOffset = position,
                             downloaded = false
                         )
                     )
                } else {
                    // For an existing row only the position fields and progress are overwritten,
                    // and readPercentage is narrowed to Float as in the insert branch.
                    database.bookDao().updateLocation(
                        productId = productId.toInt(),
                        currentPart = part,
                        currentChapter = chapter,
                        currentOffset = position,
                        progress = readPercentage.toFloat()
                    )
                }
                ResultWrapper.Success(Unit)
            } catch (throwable: Throwable) {
                Timber.e(throwable)
                ResultWrapper.Error(throwable)
            }
        }
    }

    suspend fun syncCurrentLocationOnline(
        patronToken: String?,
        productId: String,
        formatId: String,
        part: Int,
        chapter: Int,
        position: Long,
        readPercentage: Double,
        timeSpentInSec: Long
    ): ResultWrapper<Unit> {
         return withContext(Dispatchers.IO) {

            try {

                // The request is skipped when the token is null, productId is "-1", or
                // readPercentage is above 100 (for example 100.5), and a skipped call still
                // returns Success.
                if (patronToken != null && productId != "-1" && !(readPercentage > 100.0)) {

                    // part, chapter and timeSpentInSec are sent as strings, while position and
                    // percent keep their numeric types.
                    audioService.updateCurrentLocation(
                        authorization = "Bearer $patronToken",
                        isbn = productId,
                        fileTypeId = formatId,
                        dtoAudioCurrentLocation = DtoAudioCurrentLocation(
                            part = part.toString(),
                            chapter = chapter.toString(),
                            position = position,
                            percent = readPercentage,
                            addTime = timeSpentInSec.toString()
                        )
                    )

                }

                ResultWrapper.Success(Unit)

            } catch (throwable: Throwable) {

                Timber.e(throwable)
                ResultWrapper.Error(throwable)
            }
        }
    }
    
    suspend fun setContentOffline(contentId: String, offline: Boolean) {
        database.bookDao().setContentOffline(contentId, offline)
    }

    fun updateBookDownloaded(
        productId: Int,
        contentId: String,
        licenseId: String,
        sessionKey: String
    ) {
        // launch returns at once: the write finishes later on coroutineScope, and a failure there
        // is never reported back to this caller.
        coroutineScope.launch {
            database.bookDao().markDownloaded(
                productId = productId,
                downloaded = true,
                contentId = contentId,
                licenseId = licenseId,
                sessionKey = sessionKey
            )
        }
    }
    
    /**
     * Counterpart of setContentOffline that picks rows by the integer productId instead of the
     * contentId string.
     */
    suspend fun setProductOffline(productId: Int, offline: Boolean) {
        database.bookDao().setProductOffline(productId, offline)
    }

    companion object
}
