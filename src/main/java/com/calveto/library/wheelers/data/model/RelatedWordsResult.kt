/*
 * Wraps a list of RelatedWord groups as a single result value.
 */
package com.calveto.library.wheelers.data.model

data class RelatedWordsResult(
    val relatedWords: List<RelatedWord>
)
