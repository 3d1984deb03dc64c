package com.calveto.android.data.remote.entity.serialized.fcm

import com.calveto.android.presentation.home.NotificationClickAction
import com.calveto.android.service.EPLFirebaseMessagingService
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.serializers.LocalDateTimeIso8601Serializer
import kotlinx.serialization.Serializable

/**
 * createdOn must be an ISO-8601 local date-time string with no offset; other formats fail
 * decoding.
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
) {
    /**
     * Computed on every access from productIds and libraryId, not stored or serialized, so the
     * click action always follows the current field values.
     */
    val action: NotificationClickAction get() = EPLFirebaseMessagingService.actionFor(productIds, libraryId)
}
