package com.calveto.android.data.remote.entity

import kotlinx.serialization.Serializable

/**
 * Represents a suggestion.
 */
@Serializable
data class DtoSuggestion(
    val browseUrl: String?,
    val displaySmallText: String?,
    val displayText: String?,
    val group: String?,
)
