/*
 * Stores a tag name on one library row through the DAO's addTag call, returning Success or a
 * logged Error.
 */
package com.calveto.android.model.repository

import com.calveto.android.ext.ResultWrapper
import timber.log.Timber

suspend fun OfflineRepo.safeUpdateSelectedTagName(libraryId: Int, tagName: String?): ResultWrapper<Unit> {
    return try {
        // A null tag name is passed to the DAO unchanged.
        database.getLibraryDao().addTag(libraryId, tagName)

        ResultWrapper.Success(Unit)
    } catch (t: Throwable) {
        Timber.e(t)
        ResultWrapper.Error(t)
    }
}
