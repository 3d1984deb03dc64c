/*
 * Clears a library's patron token, tags and books by id, wrapping the outcome as Success or a
 * logged Error.
 */
package com.calveto.android.model.repository

import com.calveto.android.ext.ResultWrapper
import timber.log.Timber

val clearLibrarySafe: suspend OfflineRepo.(libraryId: Int) -> ResultWrapper<Unit>
    get() = {
        try {
            // Both helpers catch their own failures and their results are not checked here, so
            // book deletion still runs.
            clearLibraryPatronTokenSafe(it)
            clearLibraryFcmTokenSafe(it)
            database.getBookDao().deleteBooksByLibraryIds(listOf(it))
            ResultWrapper.Success(Unit)
        } catch (t: Throwable) {
            Timber.e(t)
            ResultWrapper.Error(t)
        }
    }
