package com.calveto.android.model.repository

import com.calveto.android.domain.Library
import com.calveto.android.domain.mapper.dtoToLibrary
import com.calveto.android.ext.ResultWrapper
import timber.log.Timber

/**
 * Finds the library whose setup code matches in the library list, then fetches it by its id
 * through the same getLibrary endpoint as fetchLibrarySafeCall. An unknown code comes back as Error.
 */
suspend fun Repository.findLibrarySafeCall(setupCode: Int): ResultWrapper<Library> {
    try {
        val libraryId = bearerService.getLibraries(setupCode = setupCode.toString()).resultList.orEmpty().first().libraryId
        val dto = bearerService.getLibrary(libraryId)
        val library = dto.dtoToLibrary()
        return ResultWrapper.Success(library)
    } catch (e: Throwable) {
        Timber.e(e)
        return ResultWrapper.Error(e)
    }
}
