/*
 * Connects the audiobook player to the remote service and the local database. Each network method
 * switches to Dispatchers.IO, turns the patron token into a bearer header with toBearerAuth, and
 * wraps the outcome in ResultWrapper.Success or ResultWrapper.Error, logging failures with Timber
 * in most cases. The offline sync methods write the playback position through the book DAO
 * instead, converting the ID and number types on the way. Location sync comes in New and Old pairs
 * that differ only in their parameter types or in the request DTO they send. Some local reads and
 * writes skip the try/catch and let DAO exceptions reach the caller.
 */
package com.calveto.android.model.repository

import com.calveto.android.data.local.AppDatabase
import com.calveto.android.data.remote.NoAuthServiceSerializable
import com.calveto.android.data.remote.entity.audio.AudiobookChapterInfo
import com.calveto.android.data.remote.entity.audio.AudiobookChapterUrl
import com.calveto.android.data.remote.entity.audio.DtoAudioCurrentLocation
import com.calveto.android.data.remote.entity.serialized.DtoBook
import com.calveto.android.data.remote.entity.serialized.DtoCurrentLocationRequest
import com.calveto.android.data.remote.entity.serialized.DtoReaderInfo
import com.calveto.android.data.remote.entity.serialized.DtoReturnLoanRequest
import com.calveto.android.domain.AudioLocationParams
import com.calveto.android.domain.Library
import com.calveto.android.domain.mapper.toBook
import com.calveto.android.domain.mapper.toLibrary
import com.calveto.android.domain.mapper.toReaderInfo
import com.calveto.android.ext.ResultWrapper
import com.calveto.android.ext.WheelersError
import com.calveto.android.ext.toBearerAuth

import java.io.IOException

import javax.inject.Singleton

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

import timber.log.Timber

@Singleton
class AudioRepo(
    private val noAuthService: NoAuthServiceSerializable,
    private val database: AppDatabase,
    private val coroutineScope: CoroutineScope,
) {
    /**
     * Fetches the chapter list for a product. Any exception thrown by the service is logged and
     * returned as Error, so callers never see a throw.
     */
    suspend fun getChapters(
        patronToken: String,
        productId: String,
    ): ResultWrapper<List<AudiobookChapterInfo>> {
        return withContext(Dispatchers.IO) {
            try {
                ResultWrapper.Success(noAuthService.getChapters(patronToken.toBearerAuth(), productId))
            } catch (e: Throwable) {
                Timber.e(e)
                ResultWrapper.Error(e)
            }
        }
    }

    /**
     * Works like getChapters, but also passes checkoutId, so the service returns chapter URLs for
     * that specific loan.
     */
    suspend fun getChaptersUrl(
        patronToken: String,
        productId: String,
        checkoutId: String,
    ): ResultWrapper<List<AudiobookChapterUrl>> {
        return withContext(Dispatchers.IO) {
            try {
                ResultWrapper.Success(
                    noAuthService.getChaptersUrl(
                        patronToken.toBearerAuth(),
                        productId,
                        checkoutId
                    )
                )
            } catch (e: Throwable) {
                Timber.e(e)
                ResultWrapper.Error(e)
            }
        }
    }

    /**
     * runBlocking blocks the calling thread until the DAO lookup finishes, which lets
     * non-suspending code call this method. The method returns null when no row matches the ID,
     * including a null ID.
     */
    fun getLibrary(libraryId: Int?): Library? = runBlocking {
        database.getLibraryDao().getLibraryById(libraryId)?.toLibrary()
    }

    suspend fun getOfflineBook(productId: Int) = database.getBookDao().getBookByProductId(productId)?.toBook()
    suspend fun getOfflineReaderInfo(productId: Int) =
        database.getReaderInfoDao().getReaderInfo(productId)?.toReaderInfo()

    /**
     * Unlike the other network methods, this one inspects the raw response instead of relying on
     * an exception. It also maps errors without logging them.
     */
    suspend fun getOnlineReaderInfo(
        patronToken: String,
        productId: Int,
        formatId: String,
    ): ResultWrapper<DtoReaderInfo> {
        return withContext(Dispatchers.IO) {
            try {
                val response = noAuthService.getReaderInfo(
                    patronToken.toBearerAuth(),
                    productId,
                    formatId
                )
                // A non-2xx status becomes a WheelersError that carries the HTTP code and message,
                // for example code 404 with its status text.
                if (response.isSuccessful) {
                    // If the body is null, !! throws a NullPointerException, which the catch below
                    // returns as a plain Error.
                    ResultWrapper.Success(response.body()!!)
                } else {
                    ResultWrapper.Error(WheelersError(response.code(), Throwable(response.message())))
                }
            } catch (e: Throwable) {
                // IOExceptions, such as network failures, go through
                // WheelersError.fromIOException, while any other Throwable is wrapped unchanged.
                if (e is IOException) {
                    ResultWrapper.Error(WheelersError.fromIOException(e))
                } else {
                    ResultWrapper.Error(e)
                }
            }
        }
    }

    /**
     * Sends a return-loan request and yields the DtoBook that the service sends back.
     */
    suspend fun returnAudioBook(
        patronToken: String,
        productId: String,
        ipAddress: String,
    ): ResultWrapper<DtoBook> {
        return withContext(Dispatchers.IO) {
            try {
                // The formatId is always the fixed value "4".
                val returnLoan = DtoReturnLoanRequest(
                    productId = productId,
                    formatId = "4",
                    ipAddress = ipAddress
                )
                ResultWrapper.Success(
                    noAuthService.returnBook(
                        patronToken.toBearerAuth(),
                        returnLoan
                    )
                )
            } catch (e: Throwable) {
                Timber.e(e)
                ResultWrapper.Error(e)
            }
        }
    }

    /**
     * Stores the playback position locally. Part and chapter arrive as strings and are stored as
     * given.
     */
    suspend fun syncCurrentLocationOfflineNew(
        productId: String,
        partNumber: String,
        chapterNumber: String,
        position: Long,
        readPercentage: Double,
    ): ResultWrapper<Unit> {
        return withContext(Dispatchers.IO) {
            try {
                database.getBookDao().updateAudiobookLocation(
                    productId = productId.toInt(),
                    partNumber = partNumber,
                    chapterNumber = chapterNumber,
                    position = position,
                    readPercentage = readPercentage.toFloat()
                )
                ResultWrapper.Success(Unit)
            } catch (e: Throwable) {
                Timber.e(e)
                ResultWrapper.Error(e)
            }
        }
    }

    /**
     * Does the same local write as the New variant, but takes int part and chapter values and
     * stringifies them, so part 2 and chapter 5 are stored as "2" and "5".
     */
    suspend fun syncCurrentLocationOfflineOld(
        productId: String,
        part: Int,
        chapter: Int,
        position: Long,
        readPercentage: Double,
    ): ResultWrapper<Unit> {
        return withContext(Dispatchers.IO) {
            try {
                database.getBookDao().updateAudiobookLocation(
                    productId = productId.toInt(),
                    partNumber = part.toString(),
                    chapterNumber = chapter.toString(),
                    position = position,
                    readPercentage = readPercentage.toFloat()
                )
                ResultWrapper.Success(Unit)
            } catch (e: Throwable) {
                Timber.e(e)
                ResultWrapper.Error(e)
            }
        }
    }

    /**
     * Sends the position to the service using DtoAudioCurrentLocation. The chapter number and the
     * time spent are sent as strings, so 90 seconds becomes "90".
     */
    suspend fun syncCurrentLocationOnlineNew(
        patronToken: String,
        audioLocationParams: AudioLocationParams,
    ): ResultWrapper<Unit> {
        return withContext(Dispatchers.IO) {
            try {
                noAuthService.syncAudioCurrentLocation(
                    patronBearer = patronToken.toBearerAuth(),
                    productId = audioLocationParams.productId.toString(),
                    formatId = audioLocationParams.formatId,
                    location = DtoAudioCurrentLocation(
                        part = audioLocationParams.chapterPart,
                        chapterNumber = audioLocationParams.chapterNumber.toString(),
                        position = audioLocationParams.position,
                        percentage = audioLocationParams.percentage,
                        timeSpentInSec = audioLocationParams.timeSpentInSec.toString(),
                    )
                )
                ResultWrapper.Success(Unit)
            } catch (e: Throwable) {
                Timber.e(e)
                ResultWrapper.Error(e)
            }
        }
    }

    /**
     * Sends the same parameters using DtoCurrentLocationRequest. That DTO maps chapterPart into
     * url and chapterNumber into section, and also turns position into a string.
     */
    suspend fun syncCurrentLocationOnlineOld(
        patronToken: String,
        audioLocationParams: AudioLocationParams,
    ): ResultWrapper<Unit> {
        return withContext(Dispatchers.IO) {
            try {
                noAuthService.syncCurrentLocation(
                    patronBearer = patronToken.toBearerAuth(),
                    productId = audioLocationParams.productId.toString(),
                    formatId = audioLocationParams.formatId,
                    location = DtoCurrentLocationRequest(
                        url = audioLocationParams.chapterPart,
                        section = audioLocationParams.chapterNumber.toString(),
                        position = audioLocationParams.position.toString(),
                        percentage = audioLocationParams.percentage,
                        timeSpentInSec = audioLocationParams.timeSpentInSec.toString(),
                    )
                )
                ResultWrapper.Success(Unit)
            } catch (e: Throwable) {
                Timber.e(e)
                ResultWrapper.Error(e)
            }
        }
    }

    // update local db
    suspend fun updateOfflineStatus(productId: Long, offline: Boolean) {
        // The DAO call is not wrapped in a try/catch, so any database exception propagates to the
        // caller.
        database.getBookDao().updateBookOffline(productId, offline)
    }

    /**
     * Runs on the caller's dispatcher without switching to Dispatchers.IO.
     */
    suspend fun getCurrentPatronToken(): String {
        // The patron token of the current library, or an empty string when there is none.
        return database.getLibraryDao().countLibraries() ?: ""
    }

    /**
     * The book is always marked offline together with its licence.
     */
    suspend fun updateBookDownloaded(productId: Int, licenseId: String, contentId: String, sessionKey: String) {
        // No try/catch surrounds this call, so any DAO failure propagates. The licence ID, content
        // ID and session key are written in the same call as the offline flag.
        database.getBookDao().updateBookLicense(
            productId = productId,
            offline = true,
            contentId = contentId,
            licenseId = licenseId,
            sessionKey = sessionKey
        )
    }

    companion object
}
