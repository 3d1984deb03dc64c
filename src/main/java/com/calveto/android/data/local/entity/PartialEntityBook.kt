/*
 * Room entity for one book row: product, loan and format ids, progress, display text and dates.
 */
package com.calveto.android.data.local.entity

import androidx.room.Entity
import com.calveto.android.data.remote.entity.serialized.FormatName

/**
 * Only dateUpdate is mutable, so it can be restamped while createAt keeps its original value.
 */
@Entity
data class PartialEntityBook(
    val productId: Int,
    val loanId: Int,
    val formatId: Int,
    val readPercentage: Float,
    val name: String,
    val formatName: FormatName?,
    val language: String,
    val imageUrl: String,
    val remainingDuration: String,
    val libraryId: Int,
    val startDate: String,
    val endDate: String,
    val createAt: Long,
    var dateUpdate: Long,
    val isHold: Boolean,
)
