/*
 * Converts between the network book DTO, the locally stored EntityBook and the domain Book. Data
 * goes from DTO to entity on sync, then from entity to Book for the app. Fields absent on one side
 * get fixed defaults, such as zero availability, null cancel and return dates, and empty strings
 * for missing audio identifiers.
 */
package com.calveto.android.domain.mapper

import com.calveto.android.data.local.entity.EntityAudioCurrentLocation
import com.calveto.android.data.local.entity.EntityBook
import com.calveto.android.data.local.entity.TypeSync
import com.calveto.android.data.remote.entity.serialized.DtoBook
import com.calveto.android.data.remote.entity.serialized.FormatName
import com.calveto.android.domain.Book
import com.calveto.android.domain.CurrentLocation
import com.calveto.android.ext.parseLocalDateTime
import kotlinx.datetime.LocalDateTime

/**
 * The audio position is attached only when the stored location is complete, as decided by
 * toCurrentLocation.
 */
fun EntityBook.toBook(): Book = Book(
    productId = productId,
    loanId = loanId,
    formatId = formatId,
    availability = 0,
    remainingDuration = remainingDuration,
    readPercentage = readPercentage,
    startDate = LocalDateTime.parseLocalDateTime(startDate),
    endDate = LocalDateTime.parseLocalDateTime(endDate),
    name = name,
    imageUrl = imageUrl,
    libraryId = libraryId,
    cancelDate = null,
    returnDate = null,
    formatName = formatName,
    language = language,
    offline = offline,
    audioContentId = contentId.orEmpty(),
    audioLicenseId = licenseId.orEmpty(),
    audioSessionKey = sessionKey.orEmpty(),
    isHold = isHold,
    currentLocation = audioCurrentLocation.toCurrentLocation(),
)

/**
 * Расширение для мапинга текущей локации в аудио ридере в зависимости от Наличие локации
 */
fun EntityAudioCurrentLocation.toCurrentLocation(): CurrentLocation? {
    val entityCurrentLocation = this
    val part = entityCurrentLocation.part
    val chapter = entityCurrentLocation.chapter
    val position = entityCurrentLocation.position
    val modifiedOn = entityCurrentLocation.modifiedOn
    // All four fields must be present; if any one is null, no location is produced. For example,
    // part 2 with the other fields set yields part "2" as a string.
    return if (position == null || part == null || chapter == null || modifiedOn == null) {
        null
    } else {
        CurrentLocation(
            part = "$part",
            chapter = chapter,
            position = position,
            modifiedOn = modifiedOn,
        )
    }
}

/**
 * Rows built here are marked as successfully synced. A missing percentage, hold flag or text field
 * is replaced by 0, false or an empty string.
 */
fun DtoBook.toEntityBook(libraryId: Int): EntityBook {
    // The audio location starts as a default-constructed entity and is never read from the DTO.
    return EntityBook(
        loanId = loanId,
        formatId = formatId,
        productId = productId,
        typeSync = TypeSync.SUCCESS,
        readPercentage = readPercentage ?: 0F,
        startDate = startDate.toString(),
        endDate = endDate.toString(),
        name = name.orEmpty(),
        imageUrl = imageUrl.orEmpty(),
        language = language.orEmpty(),
        formatName = FormatName.find(formatName),
        libraryId = libraryId,
        remainingDuration = remainingDuration.orEmpty(),
        isHold = isHold ?: false,
        audioCurrentLocation = EntityAudioCurrentLocation(),
    )
}
