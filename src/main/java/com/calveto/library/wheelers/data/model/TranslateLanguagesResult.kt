/*
 * Wraps a non-null list of TranslateLanguage entries, which may be empty.
 */
package com.calveto.library.wheelers.data.model

data class TranslateLanguagesResult(
    val translateLanguages: List<TranslateLanguage>
)
