/*
 * Serializable wrapper that carries a list of TranslateLanguage entries as one object.
 */
package com.calveto.android.reader.wheelers.data.model.webinterface

import kotlinx.serialization.Serializable

@Serializable
data class TranslateLanguagesResult(
    val translateLanguages: List<TranslateLanguage>
)
