/*
 * Deletes the given libraries by id and then the books whose library id matches, returning
 * Success, or logging any throwable and returning it as Error.
 */
package com.calveto.android.model.repository

import com.calveto.android.domain.Library
import com.calveto.android.ext.ResultWrapper
import timber.log.Timber

suspend fun OfflineRepo.safeRemoveLibraries(libraries: List<Library>): ResultWrapper<Unit> {
    return try {
        val libraryIds = libraries.map { it.id }
        database.getLibraryDao().deleteLibrariesByIds(libraryIds)

        // The same library ids again, because the book DAO selects books by the library they
        // belong to.
        val bookIds = libraries.map { it.id }
        database.getBookDao().deleteBooksByLibraryIds(bookIds)

        ResultWrapper.Success(Unit)
    } catch (t: Throwable) {
        Timber.e(t)
        ResultWrapper.Error(t)
    }
}
