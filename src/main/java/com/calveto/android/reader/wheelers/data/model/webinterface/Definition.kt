/*
 * Serializable pair of a part of speech and its definition text, both required.
 */
package com.calveto.android.reader.wheelers.data.model.webinterface

import kotlinx.serialization.Serializable

@Serializable
data class Definition(
    val partOfSpeech: String,
    val text: String
)
