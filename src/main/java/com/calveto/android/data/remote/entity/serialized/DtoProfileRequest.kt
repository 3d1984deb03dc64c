/*
 * Serializable single profile edit: an operation (defaults to "replace"), a target path and a
 * string value.
 */
package com.calveto.android.data.remote.entity.serialized

import kotlinx.serialization.Serializable

@Serializable
data class DtoProfileRequest(
    val op: String? = "replace",
    val path: String? = null,
    val value: String? = null,
)
