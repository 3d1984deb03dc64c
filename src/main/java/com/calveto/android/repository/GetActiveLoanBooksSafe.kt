/*
 * Fetches active loans for a library and maps each to a book carrying that library, or logs any
 * failure and returns Error.
 */
package com.calveto.android.repository

import com.calveto.android.domain.Library
import com.calveto.android.domain.mapper.toBook
import com.calveto.android.ext.ResultWrapper
import timber.log.Timber

internal suspend fun Repository.getActiveLoanBooksSafe(library: Library) =
    try {
        val dto = patronService.getLoans(library.id, "active")
        // A null result list yields an empty Success list.
        val list = dto.resultList.orEmpty().map { it.toBook(library) }
        ResultWrapper.Success(list)
    } catch (t: Throwable) {
        Timber.e(t)
        ResultWrapper.Error(t)
    }
