/*
 * Kotlinx-serializable request body whose fields are all nullable and default to null.
 */
package com.calveto.android.data.remote.entity.serialized

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The property percentage maps to the JSON key readPercentage, and timeSpentInSec is typed as a
 * string.
 */
@Serializable
data class DtoCurrentLocationRequest(
    val url: String? = null,
    val section: String? = null,
    val position: String? = null,
    @SerialName("readPercentage") val percentage: Double? = null,
    val pageNo: Int? = null,
    val reference: String? = null,
    val timeSpentInSec: String? = null,
)
