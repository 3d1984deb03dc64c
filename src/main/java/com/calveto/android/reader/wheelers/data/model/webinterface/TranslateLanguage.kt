/*
 * Serializable pairing of a language's display name with its language code.
 */
package com.calveto.android.reader.wheelers.data.model.webinterface

import kotlinx.serialization.Serializable

@Serializable
data class TranslateLanguage (
    val displayName: String,
    val languageCode: String
    )
