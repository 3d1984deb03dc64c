package com.calveto.android.repository

import com.calveto.android.domain.mapper.toLibrary
import com.calveto.android.ext.ResultWrapper
import timber.log.Timber

/**@param setupCode equivalent of library id*/
internal suspend fun Repository.findLibrarySafe(setupCode: Int) =
    try {
        // The setup code is sent as the library id to getLibrary; no conversion happens between
        // them.
        val dto = bearerService.getLibrary(setupCode)
        ResultWrapper.Success(dto.toLibrary())
    } catch (t: Throwable) {
        Timber.e(t)

        ResultWrapper.Error(t)
    }
