/*
 * Pairs a language's display name with its code; both are non-null.
 */
package com.calveto.library.wheelers.data.model

data class TranslateLanguage(
    val displayName: String,
    val languageCode: String
)
