/*
 * Serializable product payload whose single optional base field decodes to null when absent.
 */
package com.calveto.android.data.remote.entity.serialized

import kotlinx.serialization.Serializable

@Serializable
data class DtoProductData(
    val base: String? = null,
)
