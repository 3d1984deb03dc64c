/*
 * Gson maps the snake_case JSON keys onto these fields, any of which may be null.
 */
package com.calveto.android.data.remote.entity

import com.google.gson.annotations.SerializedName

data class DtoToken(
    @SerializedName("access_token")
    val accessToken: String?,
    @SerializedName("expires_in")
    val expiresIn: Long?,
    @SerializedName("token_type")
    val tokenType: String?,
)
