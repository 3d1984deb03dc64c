/*
 * Calls patronService.deleteAvatar and wraps the raw Retrofit response as Success, or logs any
 * thrown Throwable and returns it as Error.
 */
package com.calveto.android.model.repository

import com.calveto.android.ext.ResultWrapper
import okhttp3.ResponseBody
import retrofit2.Response
import timber.log.Timber

suspend fun Repository.deleteAvatarSafeCall(): ResultWrapper<Response<ResponseBody>> {
    try {
        val response = patronService.deleteAvatar()
        return ResultWrapper.Success(response)
    } catch (e: Throwable) {
        Timber.e(e)
        return ResultWrapper.Error(e)
    }
}
