/*
 * With all defaults, it describes one replace operation that sets /isRead to the string "true",
 * not a boolean.
 */
package com.calveto.android.data.remote.entity.serialized.fcm

import kotlinx.serialization.Serializable

@Serializable
data class DtoFCMPatch(
    val op: String = "replace",
    val path: String = "/isRead",
    val value: String = "true",
)
