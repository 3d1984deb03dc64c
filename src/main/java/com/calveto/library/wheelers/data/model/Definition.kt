/*
 * Pairs the text of a definition with its part of speech.
 */
package com.calveto.library.wheelers.data.model

data class Definition(
    val partOfSpeech: String,
    val text: String
)
