/*
 * Serializable result holding a device token with optional ids, topics and timestamps; every field
 * except deviceToken may be missing from the input and then defaults to null.
 */
package com.calveto.android.data.remote.entity.serialized.fcm

import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.serializers.LocalDateTimeIso8601Serializer
import kotlinx.serialization.Serializable

@Serializable
data class DtoFCMTokenResult(
    val deviceToken: String,
    val fcmTokenId: Int? = null,
    val patronId: Int? = null,
    val portalId: Int? = null,
    val topics: String? = null,
    @Serializable(LocalDateTimeIso8601Serializer::class) val createdOn: LocalDateTime? = null,
    @Serializable(LocalDateTimeIso8601Serializer::class) val modifiedOn: LocalDateTime? = null,
)
