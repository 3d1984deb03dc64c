/*
 * Stores one library's patron token, reporting Success or a logged Error.
 */
package com.calveto.android.model.repository

import com.calveto.android.ext.ResultWrapper
import timber.log.Timber

suspend fun OfflineRepo.safeUpdatePatronToken(libraryId: Int, patronToken: String?): ResultWrapper<Unit> {
    return try {
        // orEmpty writes a null token as an empty string, so the DAO never receives null.
        database.getLibraryDao().updatePatronToken(libraryId, patronToken.orEmpty())

        ResultWrapper.Success(Unit)
    } catch (t: Throwable) {
        Timber.e(t)
        ResultWrapper.Error(t)
    }
}
