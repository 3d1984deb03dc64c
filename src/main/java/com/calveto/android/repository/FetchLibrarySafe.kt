package com.calveto.android.repository

import com.calveto.android.domain.mapper.toLibrary
import com.calveto.android.ext.ResultWrapper
import timber.log.Timber

/**@param libraryId the library's id, not its setup code */
internal suspend fun Repository.fetchLibrarySafe(libraryId: Int) =
    try {
        // Passes the id straight to getLibrary; findLibrarySafe first finds the id for a setup code.
        val dto = bearerService.getLibrary(libraryId)
        ResultWrapper.Success(dto.toLibrary())
    } catch (t: Throwable) {
        Timber.e(t)

        ResultWrapper.Error(t)
    }
