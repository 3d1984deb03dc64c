/*
 * Serializable record of one search hit: shown text, link and title.
 */
package com.calveto.android.reader.wheelers.data.model.webinterface

import kotlinx.serialization.Serializable

@Serializable
data class SearchResult(
    val displayedText: String,
    val url: String,
    val title: String
)
