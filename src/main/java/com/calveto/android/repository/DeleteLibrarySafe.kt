/*
 * Removes the library by id, then the books tied to it; returns Success(Unit), or logs any
 * Throwable and returns Error.
 */
package com.calveto.android.repository

import com.calveto.android.ext.ResultWrapper
import timber.log.Timber

internal suspend fun Repository.deleteLibrarySafe(libraryId: Int) =
    try {
        database.libraryDao().deleteById(libraryId)
        database.bookDao().deleteByLibraryIds(listOf(libraryId))

        ResultWrapper.Success(Unit)
    } catch (t: Throwable) {
        Timber.e(t)

        ResultWrapper.Error(t)
    }
