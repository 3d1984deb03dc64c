/*
 * Gson model of active loans, read into books, plus a last-modified stamp.
 */
package com.calveto.android.data.remote.model

import com.google.gson.annotations.SerializedName

data class DtoNotification(
    @SerializedName("activeLoans") val books: List<DtoBook>?,
    @SerializedName("lastModified") val lastModified: String?
)
