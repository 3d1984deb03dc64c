/*
 * Asks the library DAO to refresh the last-modified value of one library, reporting Success or a
 * logged Error.
 */
package com.calveto.android.model.repository

import com.calveto.android.domain.Library
import com.calveto.android.ext.ResultWrapper
import timber.log.Timber

suspend fun OfflineRepo.safeUpdateLibraryOffline(library: Library): ResultWrapper<Unit> {
    return try {
        // Only the id is read from the given library.
        val libraryId = library.id
        database.getLibraryDao().updateLastModified(libraryId)

        ResultWrapper.Success(Unit)
    } catch (t: Throwable) {
        Timber.e(t)
        ResultWrapper.Error(t)
    }
}
