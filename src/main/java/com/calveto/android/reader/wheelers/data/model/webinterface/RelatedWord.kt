/*
 * Serializable group of words that share one relationship type, which is held as a plain string.
 */
package com.calveto.android.reader.wheelers.data.model.webinterface

import kotlinx.serialization.Serializable

@Serializable
data class RelatedWord(val relationshipType: String, val words: List<String>)
