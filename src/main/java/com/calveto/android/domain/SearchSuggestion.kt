/*
 * One suggestion in a named group, with display texts and a browse URL.
 */
package com.calveto.android.domain

data class SearchSuggestion(
    val group: String,
    val displayText: String,
    val displaySmallText: String,
    val browseUrl: String
)
