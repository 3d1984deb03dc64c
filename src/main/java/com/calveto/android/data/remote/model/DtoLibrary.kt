/*
 * Gson model of one library's identity, branding and availability; every field is nullable, so a
 * missing key stays null.
 */
package com.calveto.android.data.remote.model

import com.google.gson.annotations.SerializedName

/**
 * Several properties differ from their JSON keys, for example id reads libraryId, so matching
 * depends on the annotations.
 */
data class DtoLibrary(
    @SerializedName("libType") val type: Int?,
    @SerializedName("libraryId") val id: Int?,
    @SerializedName("libraryName") val name: String?,
    @SerializedName("countryCode") val countryCode: String?,
    @SerializedName("loginUrl") val loginUrl: String?,
    @SerializedName("logoUrl") val logoUrl: String?,
    @SerializedName("themeColor") val themeColor: String?,
    @SerializedName("darkThemeColor") val darkThemeColor: String?,
    @SerializedName("arTerritoryCode") val arTerritoryCode: String?,
    @SerializedName("isOffline") val isOffline: Boolean?,
    @SerializedName("lastModified") val lastModified: String?
)
