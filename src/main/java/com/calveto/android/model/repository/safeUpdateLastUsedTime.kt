/*
 * Stamps one library row with the current system time, reporting Success or a logged Error.
 */
package com.calveto.android.model.repository

import com.calveto.android.domain.Library
import com.calveto.android.ext.ResultWrapper
import timber.log.Timber

suspend fun OfflineRepo.safeUpdateLastUsedTime(library: Library): ResultWrapper<Unit> {
    return try {
        val libraryId = library.id
        // Epoch milliseconds from the system clock, stored through updateDateUpdated for this id.
        val lastSyncedTime = System.currentTimeMillis()
        database.getLibraryDao().updateDateUpdated(libraryId, lastSyncedTime)

        ResultWrapper.Success(Unit)
    } catch (t: Throwable) {
        Timber.e(t)
        ResultWrapper.Error(t)
    }
}
