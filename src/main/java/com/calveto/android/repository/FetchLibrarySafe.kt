package com.calveto.android.repository

import com.calveto.android.domain.mapper.toLibrary
import com.calveto.android.ext.ResultWrapper
import timber.log.Timber

/**@param libraryId equivalent of setup code */
internal suspend fun Repository.fetchLibrarySafe(libraryId: Int) =
    try {
        // Passes the id straight to the same lookup used by findLibrarySafe, so both functions
        // return identical results for the same number.
        val dto = bearerService.getLibrary(libraryId)
        ResultWrapper.Success(dto.toLibrary())
    } catch (t: Throwable) {
        Timber.e(t)

        ResultWrapper.Error(t)
    }
