/*
 * Maps a domain library to its database entity and inserts it through the library DAO.
 */
package com.calveto.android.model.repository

import com.calveto.android.domain.Library
import com.calveto.android.domain.mapper.toEntityLibrary
import com.calveto.android.ext.ResultWrapper
import timber.log.Timber

/**
 * Saves the library to the database.
 */
suspend fun OfflineRepo.safeSaveLibrary(library: Library): ResultWrapper<Unit> {
    return try {
        val entityLibrary = library.toEntityLibrary()
        database.getLibraryDao().insertLibrary(entityLibrary)

        ResultWrapper.Success(Unit)
    } catch (t: Throwable) {
        Timber.e(t)
        ResultWrapper.Error(t)
    }
}
