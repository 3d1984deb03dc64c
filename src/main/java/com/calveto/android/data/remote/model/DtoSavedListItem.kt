/*
 * Maps one saved list summary from JSON: its id, name and book count.
 */
package com.calveto.android.data.remote.model

import com.google.gson.annotations.SerializedName

/**
 * Unlike the other models, these properties are non-nullable.
 */
data class DtoSavedListItem(
    @SerializedName("listId") val listId: Long,
    @SerializedName("listName") val listName: String,
    @SerializedName("bookCount") val bookCount: Int,)
