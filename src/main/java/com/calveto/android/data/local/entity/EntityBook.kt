/*
 * A Room row for one book loan or hold, with reading progress, format, dates and audio position,
 * which can be reduced to a PartialEntityBook.
 */
package com.calveto.android.data.local.entity

import androidx.room.Entity

import com.calveto.android.data.remote.entity.serialized.FormatName

import java.util.Calendar

@Entity(
    tableName = "books",
    primaryKeys = ["productId", "loanId", "formatId", "formatName", "licenseId"]
)
/**
 * createAt reads the clock only when no value is passed, so copy() keeps the stored timestamp
 * while a newly built instance gets the current time.
 */
data class EntityBook(
    val productId: Int,
    val loanId: Int,
    val formatId: Int,
    val typeSync: TypeSync,
    val readPercentage: Float,
    val name: String,
    val formatName: FormatName?,
    val language: String,
    val imageUrl: String,
    val remainingDuration: String,
    val libraryId: Int,
    val startDate: String,
    val endDate: String,
    val createAt: Long = Calendar.getInstance().timeInMillis,
    var dateUpdate: Long = 0,
    val audioCurrentLocation: EntityAudioCurrentLocation,
    var offline: Boolean = false,

    val contentId: String? = null,
    val sessionKey: String? = null,
    val licenseId: String? = null,
    val isHold: Boolean = false,
) {
    /**
     * Passes fifteen fields by position and leaves out typeSync, audioCurrentLocation, offline,
     * contentId, sessionKey and licenseId, so the order must follow PartialEntityBook's
     * constructor.
     */
    fun toPartialEntityBook() = PartialEntityBook(
        productId, loanId,
        formatId, readPercentage,
        name, formatName, language,
        imageUrl, remainingDuration,
        libraryId, startDate, endDate,
        createAt, dateUpdate,
        isHold
    )
}
