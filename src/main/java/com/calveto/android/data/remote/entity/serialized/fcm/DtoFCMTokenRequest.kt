/*
 * Serializable body that carries a device token, with topics optional and null by default.
 */
package com.calveto.android.data.remote.entity.serialized.fcm

import kotlinx.serialization.Serializable

@Serializable
data class DtoFCMTokenRequest(
    val deviceToken: String,
    val topics: String? = null,
)
