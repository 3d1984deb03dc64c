/*
 * Groups a list of words under the relationship type they share.
 */
package com.calveto.library.wheelers.data.model

data class RelatedWord(
    val relationshipType: String,
    val words: List<String>
)
