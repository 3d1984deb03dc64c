package com.calveto.android.data.remote.model

import com.google.gson.annotations.SerializedName

/**
 * Gson fills imageUrl from the JSON key "profileImageUrl"; it stays null when that key is absent.
 */
data class DtoUserProfile(
    @SerializedName("profileImageUrl")
    val imageUrl: String?,
)
