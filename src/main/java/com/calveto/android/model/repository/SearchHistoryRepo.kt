package com.calveto.android.model.repository

import com.calveto.android.data.local.AppDatabase
import com.calveto.android.data.local.entity.EntitySearchHistory
import com.calveto.android.domain.mapper.toSearchHistoryItem

/**
 * Wraps the search-history DAO: it exposes an observable history stream, returns entries matching
 * a query mapped to search-history items, and inserts new entries.
 */
class SearchHistoryRepo(private val database: AppDatabase) {
    val searchHistory = database.getSearchHistoryDao().observeHistory()

    suspend fun getMatchingSearchHistory(searchQuery: String) =
        database.getSearchHistoryDao().searchHistory(searchQuery).map { it.toSearchHistoryItem() }

    /**
     * Description and browseUrl default to null, so a call with only a keyword stores an entry
     * with neither field set.
     */
    suspend fun insertSearchHistory(keyword: String, description: String? = null, browseUrl: String? = null) {
        database.getSearchHistoryDao().insertSearchHistory(
            EntitySearchHistory(
                keyword = keyword,
                description = description,
                browseUrl = browseUrl
            )
        )
    }
}
