/*
 * Carries a feedback report's subject, body text, device info and app version, which Gson maps
 * under capitalized JSON keys.
 */
package com.calveto.android.data.remote.entity

import com.google.gson.annotations.SerializedName

/**
 * Only the app version must be non-null; the other fields may be null.
 */
data class DtoFeedback(
    @SerializedName("Subject")
    val subject: String?,
    @SerializedName("BodyText")
    val bodyText: String?,
    @SerializedName("DeviceInfo")
    val deviceInfo: String?,
    @SerializedName("AppVersion")
    val version: String
)
