/*
 * Sends profile update requests to the patron service, caches any returned profile in the database
 * and wraps the outcome in a ResultWrapper. The profile is stored under the library id from the
 * first settings value. Failures come back as Error values rather than exceptions.
 */
package com.calveto.android.repository

import com.calveto.android.data.remote.model.DtoProfile
import com.calveto.android.data.remote.model.DtoProfileRequest
import com.calveto.android.domain.mapper.toEntity
import com.calveto.android.ext.ResultWrapper
import com.calveto.android.ext.parseWheelersError
import com.calveto.android.ext.WheelersError

import java.io.IOException
import java.net.UnknownHostException

import kotlinx.coroutines.flow.first

internal suspend fun Repository.updateProfileSafeApiCallResponse(
    profileRequests: List<DtoProfileRequest>
): ResultWrapper<DtoProfile> {
    return try {
        val library = getSettingsFlow().first()

        // With no library in settings, the profile is stored under id 0.
        val libraryId = library?.id ?: 0

        val response = patronService.updateProfile(profileRequests)

        // Caching happens before the success check, and only when the response has a body.
        response.body()?.let {
            database.profileDao().insert(it.toEntity(libraryId))
        }

        if (response.isSuccessful) {
            ResultWrapper.Success(response.body()!!)
        } else {
            ResultWrapper.Error(
                error = response.errorBody()
                    .parseWheelersError()
            )
        }
    } catch (throwable: Throwable) {
        // Network failures give an Error with no detail, and any other throwable is converted with
        // WheelersError.fromThrowable.
        if (throwable is UnknownHostException || throwable is IOException) {
            ResultWrapper.Error()
        } else {
            ResultWrapper.Error(error = WheelersError.fromThrowable(throwable))
        }
    }
}
