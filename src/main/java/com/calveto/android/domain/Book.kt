/*
 * Immutable snapshot of one shelf book, combining loan, format and product ids with display text,
 * progress and dates; libraryId is the only mutable field. The audio fields default to empty
 * strings and currentLocation defaults to null, so books without audio can leave them out.
 */
package com.calveto.android.domain

import com.calveto.android.data.remote.entity.serialized.FormatName
import kotlinx.datetime.LocalDateTime

data class Book(
    val loanId: Int?,
    val formatId: Int?,
    val productId: Int?,
    val availability: Int,
    val remainingDuration: String,
    val readPercentage: Float,
    val name: String,
    val formatName: FormatName?,
    val language: String,
    val imageUrl: String,
    val returnDate: LocalDateTime?,
    val cancelDate: LocalDateTime?,
    val startDate: LocalDateTime,
    val endDate: LocalDateTime,
    var libraryId: Int,
    val modifiedOn: Long = 0,
    val offline: Boolean = false,
    val audioContentId: String = "",
    val audioSessionKey: String = "",
    val audioLicenseId: String = "",
    val isHold: Boolean = false,
    val currentLocation: CurrentLocation? = null
)
