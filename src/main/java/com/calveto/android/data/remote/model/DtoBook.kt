/*
 * Holds one book entry from a remote JSON response, with each property filled from the key named
 * in its Gson @SerializedName annotation. Every property is nullable, so a key missing from the
 * response leaves null rather than a default. Dates and durations stay as raw strings and are not
 * parsed here.
 */
package com.calveto.android.data.remote.model

import com.google.gson.annotations.SerializedName

/**
 * The JSON key "author" fills the plural authors list of DtoAuthor; every other property name
 * matches its key exactly, including the mixed-case "isbN13".
 */
data class DtoBook(
    @SerializedName("availability") val availability: Int?,
    @SerializedName("cancelDate") val cancelDate: String?,
    @SerializedName("created") val created: String?,
    @SerializedName("endDate") val endDate: String?,
    @SerializedName("externalItemId") val externalItemId: String?,
    @SerializedName("formatId") val formatId: Int?,
    @SerializedName("formatName") val formatName: String?,
    @SerializedName("imageUrl") val imageUrl: String?,
    @SerializedName("isHold") val isHold: Boolean?,
    @SerializedName("isbN13") val isbN13: String?,
    @SerializedName("language") val language: String?,
    @SerializedName("loanId") val loanId: Int?,
    @SerializedName("name") val name: String?,
    @SerializedName("author") val authors: List<DtoAuthor>?,
    @SerializedName("productId") val productId: Int?,
    @SerializedName("remainingDuration") val remainingDuration: String?,
    @SerializedName("readPercentage") val readPercentage: Float?,
    @SerializedName("renewable") val renewable: Boolean?,
    @SerializedName("returnDate") val returnDate: String?,
    @SerializedName("startDate") val startDate: String?,
)
