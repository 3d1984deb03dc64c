/*
 * Serializable record of one messaging topic, each field nullable.
 */
package com.calveto.android.data.remote.entity.serialized.fcm

import kotlinx.serialization.Serializable

@Serializable
data class DtoFCMTopic(
    val description: String?,
    val displayName: String?,
    val topic: String?
) {
    /**
     * Prints just the topic, or "null" if absent.
     */
    override fun toString(): String {
        return topic.toString()
    }
}
