package com.calveto.android.model.repository

import com.calveto.android.ext.ResultWrapper
import timber.log.Timber

val clearLibraryPatronTokenSafe: suspend OfflineRepo.(libraryId: Int) -> ResultWrapper<Unit>
    get() = {
        try {
            // Blanks the patron token and keeps the row (the DAO's deleteLibrary is an update);
            // failures come back as Error instead of throwing.
            database.getLibraryDao().deleteLibrary(it)
            ResultWrapper.Success(Unit)
        } catch (t: Throwable) {
            Timber.e(t)
            ResultWrapper.Error(t)
        }
    }
