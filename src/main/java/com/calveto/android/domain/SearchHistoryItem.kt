/*
 * A past search keyword with optional description and browseUrl and its creation time.
 */
package com.calveto.android.domain

import kotlinx.datetime.LocalDateTime

data class SearchHistoryItem(
    val id: Int,
    val keyword: String,
    val description: String?,
    val browseUrl: String?,
    val createdAt: LocalDateTime
)
