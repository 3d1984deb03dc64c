/*
 * Serializable span with nullable start and end strings, where days defaults to zero.
 */
package com.calveto.android.data.remote.entity.serialized

import kotlinx.serialization.Serializable

@Serializable
data class DtoDuration(
    val starts: String? = null,
    val ends: String? = null,
    val days: Int = 0,
)
