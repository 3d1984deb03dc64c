/*
 * Fetches the patron's profile through noAuthService, sending the library's patron token as a
 * bearer header, caches it in the local profile table under the library id, then returns the
 * domain Profile.
 */
package com.calveto.android.model.repository

import com.calveto.android.domain.Library
import com.calveto.android.domain.Profile
import com.calveto.android.domain.mapper.dtoToEntityProfile
import com.calveto.android.domain.mapper.dtoToProfile
import com.calveto.android.ext.toBearerAuth
import com.calveto.android.ext.ResultWrapper
import timber.log.Timber

suspend fun Repository.getProfileSafeCall(lib: Library): ResultWrapper<Profile> {
    return try {
        val profile = noAuthService.getProfile(
            patronBearer = lib.patronToken.toBearerAuth()
        )
        // The insert runs before Success is built, so a database failure turns the whole call into
        // Error even though the network fetch succeeded.
        database
            .getProfileDao()
            .insertProfile(
                profile.dtoToEntityProfile(
                    libraryId = lib.id
                )
            )
        ResultWrapper.Success(profile.dtoToProfile())
    } catch (error: Throwable) {
        Timber.e(error)
        ResultWrapper.Error(error)
    }
}
