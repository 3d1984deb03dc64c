/*
 * Holds one book record as kotlinx.serialization decodes it from JSON, combining book details such
 * as authors, format and ISBN with the loan's id, dates, hold and renewal flags and reading
 * progress.
 */
package com.calveto.android.data.remote.entity.serialized

import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.serializers.LocalDateTimeIso8601Serializer
import kotlinx.serialization.Serializable

/**
 * With the default Json settings, fields without a default must be present even when nullable;
 * only authors, restrictsAge, restrictsYL, returnDate, cancelDate and readPercentage may be
 * absent. The date fields are read as ISO-8601 date-time strings without a time-zone offset.
 */
@Serializable
data class DtoBook(val name: String?,
                   val authors: List<DtoAuthor> = listOf(),
                   val imageUrl: String?,
                   val isbN13: String?,
                   val productId: Int,
                   val formatId: Int,
                   val formatName: String?,
                   val language: String?,
                   val availability: Int?,
                   val externalItemId: String?,
                   val restrictsAge: Int? = null,
                   val restrictsYL: Int? = null,
                   val loanId: Int,
                   val isHold: Boolean?,
                   @Serializable(with = LocalDateTimeIso8601Serializer::class) val startDate: LocalDateTime,
                   @Serializable(with = LocalDateTimeIso8601Serializer::class) val endDate: LocalDateTime,
                   @Serializable(with = LocalDateTimeIso8601Serializer::class) val created: LocalDateTime,
                   val renewable: Boolean?,
                   @Serializable(with = LocalDateTimeIso8601Serializer::class) val returnDate: LocalDateTime? = null,
                   @Serializable(with = LocalDateTimeIso8601Serializer::class) val cancelDate: LocalDateTime? = null,
                   val remainingDuration: String?,
                   val readPercentage: Float? = null)
