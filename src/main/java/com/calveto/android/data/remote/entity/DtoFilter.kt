package com.calveto.android.data.remote.entity

import kotlinx.serialization.Serializable

/**
 * Every field is nullable, so a filter may arrive without name, params or facets.
 */
@Serializable
data class DtoFilter(
    val filterName: String?,
    val filterParams: String?,
    val facets: List<DtoFacet>?
)
