package com.calveto.android.model.repository

import com.calveto.android.domain.Library
import com.calveto.android.domain.mapper.dtoToLibrary
import com.calveto.android.ext.ResultWrapper
import timber.log.Timber

/**
 * Looks up by setup code through the same getLibrary endpoint as fetchLibrarySafeCall, so the code
 * is passed where an id would go.
 */
suspend fun Repository.findLibrarySafeCall(setupCode: Int): ResultWrapper<Library> {
    try {
        val dto = bearerService.getLibrary(setupCode)
        val library = dto.dtoToLibrary()
        return ResultWrapper.Success(library)
    } catch (e: Throwable) {
        Timber.e(e)
        return ResultWrapper.Error(e)
    }
}
