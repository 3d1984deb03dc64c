/*
 * Serializable portal payload in which every field has a default, so missing keys decode to null
 * strings or empty maps.
 */
package com.calveto.android.data.remote.entity.serialized

import kotlinx.serialization.Serializable

@Serializable
data class DtoPortal(
    val url: String? = null,
    val hostStub: String? = null,
    val links: Map<String, DtoLink> = emptyMap(),
    val tags: Map<String, Boolean> = emptyMap(),
)
