/*
 * Holds one library record decoded by kotlinx.serialization, mapping the keys libType, libraryId
 * and libraryName onto the shorter properties type, id and name.
 */
package com.calveto.android.data.remote.entity

import kotlinx.datetime.LocalDateTime
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * titleTags has a default, so input without that key decodes to an empty list instead of failing.
 */
@Serializable
data class DtoLibrary(
    @SerialName ("libType") val type: Int?,
    @SerialName ("libraryId") val id: Int,
    @SerialName ("libraryName") val name: String,
    val countryCode: String,
    val loginUrl: String,
    val logoUrl: String?,
    val themeColor: String?,
    val darkThemeColor: String?,
    val arTerritoryCode: String,
    val isOffline: Boolean,
    val lastModified: LocalDateTime?,
    val titleTags: List<DtoTitleTag> = emptyList(),
)
