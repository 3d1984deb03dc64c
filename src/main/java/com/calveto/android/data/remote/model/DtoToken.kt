/*
 * Holds a token response that Gson maps from snake_case JSON keys, and any field may be null.
 */
package com.calveto.android.data.remote.model

import com.google.gson.annotations.SerializedName

data class DtoToken(
    @SerializedName("access_token")
    val accessToken: String?,
    @SerializedName("expires_in")
    val expiresIn: Long?,
    @SerializedName("token_type")
    val tokenType: String?
)
