/*
 * Holds translatedText as a single non-null string; equality compares only it.
 */
package com.calveto.library.wheelers.data.model

data class TranslatedWord(
    val translatedText: String
)
