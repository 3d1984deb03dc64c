/*
 * Holds a filter's name, parameter string and facet list, all nullable, for kotlinx.serialization.
 */
package com.calveto.android.data.remote.entity

import com.calveto.android.data.remote.model.DtoFacet
import kotlinx.serialization.Serializable

@Serializable
data class DtoFilter(
    val filterName: String?,
    val filterParams: String?,
    val facets: List<DtoFacet>?
)
