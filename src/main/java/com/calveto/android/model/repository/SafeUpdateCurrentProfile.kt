/*
 * Sends profile changes to the patron service, stores any returned profile body in the local
 * database under the current library id, and wraps the outcome in a ResultWrapper. An IOException
 * becomes a WheelersError built from that exception, while any other throwable is wrapped
 * unchanged.
 */
package com.calveto.android.model.repository

import com.calveto.android.data.remote.entity.serialized.DtoProfile
import com.calveto.android.data.remote.entity.serialized.DtoProfileRequest
import com.calveto.android.domain.mapper.dtoToEntityProfile
import com.calveto.android.ext.ResultWrapper
import com.calveto.android.ext.WheelersError
import kotlinx.coroutines.flow.first
import java.io.IOException

suspend fun Repository.safeUpdateCurrentProfile(profileRequests: List<DtoProfileRequest>): ResultWrapper<DtoProfile> {
    return try {
        // Takes the first value of libraryEntities; if that value is null, the library id falls
        // back to 0.
        val libId = libraryEntities.first()?.id ?: 0
        val response = patronService.updateProfile(profileRequests)
        // The body is stored before isSuccessful is checked, so any response that carries a body
        // is stored, even a failed one.
        response.body()?.let {
            val profileEntity = it.dtoToEntityProfile(libId)
            database.getProfileDao().insertProfile(profileEntity)
        }
        if (response.isSuccessful) {
            // A successful response with no body throws here, and the catch below returns that
            // throwable as an Error.
            ResultWrapper.Success(response.body()!!)
        } else {
            ResultWrapper.Error(
                WheelersError(
                    response.code(),
                    Throwable(response.message())
                )
            )
        }
    } catch (throwable: Throwable) {
        if (throwable is IOException)
            ResultWrapper.Error(
                WheelersError.fromIOException(throwable)
            )
        else
            ResultWrapper.Error(throwable)
    }
}
