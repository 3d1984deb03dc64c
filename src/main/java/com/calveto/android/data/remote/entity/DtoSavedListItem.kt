/*
 * Summarizes one saved list by id, name and book count, mapped by Gson through the SerializedName
 * keys.
 */
package com.calveto.android.data.remote.entity

import com.google.gson.annotations.SerializedName

data class DtoSavedListItem(
    @SerializedName("listId") val listId: Long,
    @SerializedName("listName") val listName: String,
    @SerializedName("bookCount") val bookCount: Int
)
