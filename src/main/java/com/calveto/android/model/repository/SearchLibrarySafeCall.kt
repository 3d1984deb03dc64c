/*
 * Searches the patron service by keyword, returning mapped suggestions as a success, or logging
 * and wrapping any thrown error.
 */
package com.calveto.android.model.repository

import com.calveto.android.domain.SearchSuggestion
import com.calveto.android.domain.mapper.toSearchSuggestion
import com.calveto.android.ext.ResultWrapper
import timber.log.Timber

internal suspend fun Repository.searchLibrarySafeCall(keyword: String): ResultWrapper<List<SearchSuggestion>> =
    try {
        val suggestions = patronService.searchLibrary(keyword)
        // An empty search gives an empty success list.
        ResultWrapper.Success(suggestions.map { it.toSearchSuggestion() })
    } catch (throwable: Throwable) {
        Timber.e(throwable)
        ResultWrapper.Error(throwable)
    }
