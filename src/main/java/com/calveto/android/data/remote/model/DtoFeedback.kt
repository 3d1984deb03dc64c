/*
 * Gson feedback payload serialized under capitalized keys; only version, sent as AppVersion, is
 * non-nullable.
 */
package com.calveto.android.data.remote.model

import com.google.gson.annotations.SerializedName

data class DtoFeedback(
    @SerializedName("Subject") val subject: String?,
    @SerializedName("BodyText") val bodyText: String?,
    @SerializedName("DeviceInfo") val deviceInfo: String?,
    @SerializedName("AppVersion") val version: String
)
