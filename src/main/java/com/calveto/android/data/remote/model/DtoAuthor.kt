/*
 * Holds an author's name and title, both nullable, for Gson.
 */
package com.calveto.android.data.remote.model

import com.google.gson.annotations.SerializedName

data class DtoAuthor (
    @SerializedName("name")
    val name: String?,
    @SerializedName("title")
    val title: String?
)
