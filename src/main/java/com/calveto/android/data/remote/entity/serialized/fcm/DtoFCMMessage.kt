/*
 * Serializable record of one push message, with a numeric id, library id, read and sent flags,
 * nullable text fields, and a creation time encoded as an ISO 8601 string.
 */
package com.calveto.android.data.remote.entity.serialized.fcm

import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.serializers.LocalDateTimeIso8601Serializer
import kotlinx.serialization.Serializable

/**
 * productIds holds one nullable string, not a parsed list of ids.
 */
@Serializable
data class DtoFCMMessage(
    val fcmMessageId: Int,
    val libraryId: Int,
    val isRead: Boolean,
    val isSent: Boolean,
    val productIds: String?,
    val body: String?,
    val imageUrl: String?,
    val title: String?,
    val topic: String?,
    @Serializable(with = LocalDateTimeIso8601Serializer::class)
    val createdOn: LocalDateTime,
)
