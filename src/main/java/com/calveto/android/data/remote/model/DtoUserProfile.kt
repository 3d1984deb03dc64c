/*
 * Carries the profile image URL, which Gson and kotlinx.serialization both read from the
 * profileImageUrl key.
 */
package com.calveto.android.data.remote.model

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class DtoUserProfile(
    @SerializedName("profileImageUrl")
    @SerialName("profileImageUrl")
    val imageUrl: String?,
)
