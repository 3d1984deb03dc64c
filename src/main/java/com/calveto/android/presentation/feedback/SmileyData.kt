/*
 * Pairs a URL string with a display label.
 */
package com.calveto.android.presentation.feedback

data class SmileyData(
    val url: String,
    val label: String
)
