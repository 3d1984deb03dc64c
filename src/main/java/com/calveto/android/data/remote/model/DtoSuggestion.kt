/*
 * Maps one suggestion entry from JSON, with main and small display text, a group and a browse URL.
 */
package com.calveto.android.data.remote.model

import com.google.gson.annotations.SerializedName

/**
 * All four properties are nullable, so any may be missing.
 */
data class DtoSuggestion(
    @SerializedName("browseUrl") val browseUrl: String?,
    @SerializedName("displaySmallText") val displaySmallText: String?,
    @SerializedName("displayText") val displayText: String?,
    @SerializedName("group") val group: String?,)
