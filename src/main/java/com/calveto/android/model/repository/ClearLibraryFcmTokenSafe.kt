/*
 * Runs the library DAO's clearTags for one library id, logging any throwable and returning it as
 * Error instead of throwing.
 */
package com.calveto.android.model.repository

import com.calveto.android.ext.ResultWrapper
import timber.log.Timber

val clearLibraryFcmTokenSafe: suspend OfflineRepo.(libraryId: Int) -> ResultWrapper<Unit>
    get() = {
        try {
            database.getLibraryDao().clearTags(it)
            ResultWrapper.Success(Unit)
        } catch (t: Throwable) {
            Timber.e(t)
            ResultWrapper.Error(t)
        }
    }
