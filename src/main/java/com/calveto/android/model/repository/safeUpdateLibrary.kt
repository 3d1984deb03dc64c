/*
 * Writes a library's changes through two mappings, domain to full entity and then full entity to
 * the partial entity that the DAO update receives.
 */
package com.calveto.android.model.repository

import com.calveto.android.domain.Library
import com.calveto.android.domain.mapper.toEntityLibrary
import com.calveto.android.ext.ResultWrapper
import timber.log.Timber

/**
 * Updates only the columns covered by the partial library entity.
 */
suspend fun OfflineRepo.safeUpdateLibrary(library: Library): ResultWrapper<Unit> {
    return try {
        val partialLibrary = library
                .toEntityLibrary()
                .toPartialEntityLibrary()

        database.getLibraryDao().updateLibrary(partialLibrary)

        ResultWrapper.Success(Unit)
    } catch (t: Throwable) {
        Timber.e(t)
        ResultWrapper.Error(t)
    }
}
