/*
 * Serializable translation result; translatedText falls back to empty when the field is absent
 * from input.
 */
package com.calveto.android.reader.wheelers.data.model.webinterface

import kotlinx.serialization.Serializable

@Serializable
data class TranslatedWord (
    val translatedText : String = ""
)
