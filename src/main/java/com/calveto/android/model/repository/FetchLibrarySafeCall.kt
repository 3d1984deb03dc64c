/*
 * Fetches one library by id from bearerService and maps the DTO to a domain Library; a failure in
 * either the request or the mapping is logged and returned as Error.
 */
package com.calveto.android.model.repository

import com.calveto.android.domain.Library
import com.calveto.android.domain.mapper.dtoToLibrary
import com.calveto.android.ext.ResultWrapper
import timber.log.Timber

suspend fun Repository.fetchLibrarySafeCall(libraryId: Int): ResultWrapper<Library> {
    try {
        val dto = bearerService.getLibrary(libraryId)
        val library = dto.dtoToLibrary()
        return ResultWrapper.Success(library)
    } catch (e: Throwable) {
        Timber.e(e)
        return ResultWrapper.Error(e)
    }
}
