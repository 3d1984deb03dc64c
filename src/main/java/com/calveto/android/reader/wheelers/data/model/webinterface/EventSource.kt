/*
 * Serializable name and version pair, with both fields nullable and defaulting to null when the
 * keys are absent.
 */
package com.calveto.android.reader.wheelers.data.model.webinterface

import kotlinx.serialization.Serializable

@Serializable
data class EventSource(
    val name: String? = null,
    val version: String? = null
)
