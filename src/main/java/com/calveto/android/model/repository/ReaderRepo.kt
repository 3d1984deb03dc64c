/*
 * Wraps three reader network calls (fetching reader info, returning a loan and syncing the reading
 * position) as suspend functions that run on Dispatchers.IO. Each call turns its outcome into a
 * ResultWrapper instead of letting exceptions escape, and sends the patron token through
 * toBearerAuth. getReaderInfo inspects the HTTP response status itself. The other two treat any
 * thrown exception as the failure and log it with Timber.
 */
package com.calveto.android.model.repository

import com.calveto.android.data.remote.NoAuthServiceSerializable
import com.calveto.android.data.remote.entity.serialized.DtoBook
import com.calveto.android.data.remote.entity.serialized.DtoCurrentLocationRequest
import com.calveto.android.data.remote.entity.serialized.DtoReaderInfo
import com.calveto.android.data.remote.entity.serialized.DtoReturnLoanRequest
import com.calveto.android.ext.ResultWrapper
import com.calveto.android.ext.WheelersError
import com.calveto.android.ext.toBearerAuth
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

class ReaderRepo(private val readerApiNoAuth: NoAuthServiceSerializable) {

    suspend fun getReaderInfo(
        patronToken: String,
        productId: Int,
        formatId: Int,
        isPreview: Boolean
    ): ResultWrapper<DtoReaderInfo> {
        // Switching to IO keeps the network work off the caller's dispatcher, so callers can start
        // this from a main-thread coroutine.
        return withContext(Dispatchers.IO) {
            try {
                // formatId is converted to a String for this call, while returnLoan and
                // syncCurrentLocation receive it as a String already.
                val response = readerApiNoAuth.getReaderInfo(
                    patronToken.toBearerAuth(),
                    productId,
                    formatId.toString(),
                    isPreview
                )
                if (response.isSuccessful) {
                    // If a successful response has a null body, the !! throws, and the catch below
                    // returns that exception as an Error.
                    ResultWrapper.Success(response.body()!!)
                } else {
                    // For a non-2xx reply the status code and message are kept, so a 404 gives a
                    // WheelersError with code 404.
                    val error = WheelersError(
                        response.code(),
                        Throwable(response.message())
                    )
                    ResultWrapper.Error(error)
                }
            } catch (t: Throwable) {
                // Only IOExceptions are converted through fromIOException. Other throwables are
                // returned unchanged, and unlike the other two methods nothing is logged here.
                if (t is IOException) {
                    ResultWrapper.Error(WheelersError.fromIOException(t))
                } else
                    ResultWrapper.Error(t)
            }
        }
    }

    suspend fun returnLoan(
        patronToken: String,
        productId: String,
        formatId: String,
        ipAddress: String
    ): ResultWrapper<DtoBook> {
        return withContext(Dispatchers.IO) {
            try {
                val response = readerApiNoAuth.returnBook(
                    patronToken.toBearerAuth(),
                    DtoReturnLoanRequest(
                        productId,
                        formatId,
                        ipAddress
                    )
                )
                // The service returns the decoded DtoBook directly, so failures reach this method
                // only as exceptions.
                ResultWrapper.Success(response)
            } catch (t: Throwable) {
                Timber.e(t)
                ResultWrapper.Error(t)
            }
        }
    }

    suspend fun syncCurrentLocation(
        token: String,
        productId: String,
        formatId: String,
        location: DtoCurrentLocationRequest
    ): ResultWrapper<Unit> {
        return withContext(Dispatchers.IO) {
            try {
                readerApiNoAuth.syncCurrentLocation(
                    token.toBearerAuth(),
                    productId = productId,
                    formatId = formatId,
                    location = location
                )
                // Success carries no data and only means the call returned without throwing.
                ResultWrapper.Success(Unit)
            } catch (t: Throwable) {
                Timber.e(t)
                ResultWrapper.Error(t)
            }
        }
    }
}
