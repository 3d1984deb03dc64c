package com.calveto.android.ext

import java.io.IOException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.Response

/**
 * Runs the call on the given dispatcher (IO by default) and turns every outcome into a ResultWrapper, so callers get
 * no thrown exceptions.
 */
suspend inline fun <reified T> safeApiCallResponse(
    dispatcher: CoroutineDispatcher = Dispatchers.IO,
    crossinline apiCall: suspend (() -> Response<T>)
): ResultWrapper<T> = withContext(dispatcher) {
    try {
        val response = apiCall()
        if (response.isSuccessful) {
            // A successful response with a null body makes the !! throw, which the catch below
            // turns into an Error.
            ResultWrapper.Success(response.body()!!)
        }
        else {
            // Non-2xx responses keep the HTTP status code and carry the status message as the
            // throwable.
            ResultWrapper.Error(
                WheelersError(
                    httpCode = response.code(),
                    throwable = Throwable(response.message()),
                )
            )
        }
    } catch (throwable: Throwable) {
        // Network errors get their own mapping
        when (throwable) {
            is IOException -> {
                ResultWrapper.Error(WheelersError.fromIOException(throwable))
            }

            else -> {
                ResultWrapper.Error(throwable)
            }
        }
    }
}
