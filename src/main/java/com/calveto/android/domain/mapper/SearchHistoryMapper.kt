/*
 * Maps a stored search-history row to the domain item, copying id, keyword, description, browse
 * URL and creation time unchanged.
 */
package com.calveto.android.domain.mapper

import com.calveto.android.data.local.entity.EntitySearchHistory
import com.calveto.android.domain.SearchHistoryItem

fun EntitySearchHistory.toSearchHistoryItem() = SearchHistoryItem(
    id = id,
    keyword = keyword,
    description = description,
    browseUrl = browseUrl,
    createdAt = createdAt
)
