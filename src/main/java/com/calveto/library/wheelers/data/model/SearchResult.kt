/*
 * Holds one search hit: shown text, title and url, none nullable.
 */
package com.calveto.library.wheelers.data.model

data class SearchResult(
    val displayedText: String,
    val url: String,
    val title: String
)
