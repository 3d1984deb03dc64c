/*
 * Fetches autocomplete suggestions for a keyword and converts each one into a SearchSuggestion.
 */
package com.calveto.android.repository

import com.calveto.android.domain.SearchSuggestion
import com.calveto.android.domain.mapper.toSearchSuggestion
import com.calveto.android.ext.ResultWrapper

import timber.log.Timber

internal suspend fun Repository.searchLibrarySafeCall(
    keyword: String
): ResultWrapper<List<SearchSuggestion>> {
    // Success holds the converted list; any throwable from the request or the conversion is logged
    // and returned as Error instead of being thrown.
    return try {
        ResultWrapper.Success(
            patronService.getAutocompleteSuggestions(keyword)
                .map { it.toSearchSuggestion() }
        )
    } catch (throwable: Throwable) {
        Timber.e(throwable)

        ResultWrapper.Error(throwable)
    }
}
