/*
 * Serializable wrapper whose relatedWords list holds RelatedWord groups.
 */
package com.calveto.android.reader.wheelers.data.model.webinterface

import kotlinx.serialization.Serializable

@Serializable
data class RelatedWordsResult(val relatedWords: List<RelatedWord>)
