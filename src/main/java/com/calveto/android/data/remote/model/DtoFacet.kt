/*
 * Describes one facet entry as a count, key and value, which can nest into a tree.
 */
package com.calveto.android.data.remote.model

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

/**
 * subFacet holds entries of this same type, so each level can hold another.
 */
@Serializable
data class DtoFacet(
    @SerializedName("count") val count: Int?,
    @SerializedName("key") val key: String?,
    @SerializedName("value") val value: String?,
    @SerializedName("subFacet") val subFacet: List<DtoFacet>?,
)
