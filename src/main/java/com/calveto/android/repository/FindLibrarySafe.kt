package com.calveto.android.repository

import com.calveto.android.domain.mapper.toLibrary
import com.calveto.android.ext.ResultWrapper
import timber.log.Timber

/**@param setupCode the library's setup code, looked up in the library list for its id*/
internal suspend fun Repository.findLibrarySafe(setupCode: Int) =
    try {
        val libraryId = bearerService.getLibraries(setupCode = setupCode.toString()).resultList.orEmpty().first().libraryId
        val dto = bearerService.getLibrary(libraryId)
        ResultWrapper.Success(dto.toLibrary())
    } catch (t: Throwable) {
        Timber.e(t)

        ResultWrapper.Error(t)
    }
