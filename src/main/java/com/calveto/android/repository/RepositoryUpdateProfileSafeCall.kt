/*
 * Fetches the remote profile, caches it in the database and returns it as a domain Profile; any
 * throwable is logged and returned as Error.
 */
package com.calveto.android.repository

import com.calveto.android.domain.Profile
import com.calveto.android.domain.mapper.toDomain
import com.calveto.android.domain.mapper.toEntity
import com.calveto.android.ext.ResultWrapper

import kotlinx.coroutines.flow.first

import timber.log.Timber

internal suspend fun Repository.updateProfileSafeCall(
    libraryId: Int?
): ResultWrapper<Profile> {
    return try {
        val profile = patronService.getProfile()

        // The id comes from the argument, else from the first settings value, else 0; for example,
        // a null argument with no stored library gives 0.
        val id = libraryId ?: getSettingsFlow().first()?.id ?: 0

        database.profileDao().insert(
            profile.toEntity(id)
        )

        ResultWrapper.Success(
            profile.toDomain()
        )
    } catch (throwable: Throwable) {
        Timber.e(throwable)
        ResultWrapper.Error(throwable)
    }
}
