/*
 * Loads the patron's loans, passing the library's patron token with the "active" filter, and
 * converts each result into an EntityBook tagged with library.id.
 */
package com.calveto.android.model.repository

import com.calveto.android.data.local.entity.EntityBook
import com.calveto.android.domain.Library
import com.calveto.android.domain.mapper.toEntityBook
import com.calveto.android.ext.ResultWrapper
import timber.log.Timber

suspend fun Repository.getActiveLoanBooksSafeCall(library: Library): ResultWrapper<List<EntityBook>> {
    try {
        val page = patronService.getLoanBooks(library.patronToken, "active")
        val resultList = page.resultList
        val resultEntityBookList = resultList?.map {
            it.toEntityBook(library.id)
        } ?: listOf()
        return ResultWrapper.Success(resultEntityBookList)
    } catch (e: Throwable) {
        Timber.e(e)
        return ResultWrapper.Error(e)
    }
}
