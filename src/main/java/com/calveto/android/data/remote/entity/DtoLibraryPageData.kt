/*
 * Serializable library page data; no field has a default, so decoding fails when any key is
 * missing.
 */
package com.calveto.android.data.remote.entity

import kotlinx.serialization.Serializable

@Serializable
data class DtoLibraryPageData(
    val libType: Int,
    val libraryId: Int,
    val libraryName: String,
    val countryCode: String,
    val setupCode: String
)
