/*
 * Gson model of a named filter with parameters and facets; every field is nullable.
 */
package com.calveto.android.data.remote.model

import com.google.gson.annotations.SerializedName

data class DtoFilter(
    @SerializedName("filterName") val filterName: String?,
    @SerializedName("filterParams") val filterParams: String?,
    @SerializedName("facets") val facets: List<DtoFacet>?
)
