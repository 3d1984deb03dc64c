/*
 * Serializable record of a reading location: optional page, url, section, reference and position
 * markers, plus read percentage, time counters and a count.
 */
package com.calveto.android.data.remote.entity.serialized

import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.serializers.LocalDateTimeIso8601Serializer
import kotlinx.serialization.Serializable

/**
 * Only createdOn and modifiedOn lack defaults, so decoding requires both as ISO-8601 strings;
 * absent markers decode as null and absent numbers as zero.
 */
@Serializable
data class DtoCurrentLocation(
    val pageNo: Int? = null,
    val url: String? = null,
    val section: String ? = null,
    val reference: String ? = null,
    val position: String ? = null,
    val readPercentage: Double = 0.0,
    val timeSpentInSec : Int = 0,
    @Serializable(with = LocalDateTimeIso8601Serializer::class)
    val createdOn: LocalDateTime,
    @Serializable(with = LocalDateTimeIso8601Serializer::class)
    val modifiedOn: LocalDateTime,
    val accTimeSpentInSec : Int = 0,
    val count: Int = 0
)
