/*
 * Converts reader-progress records between three shapes: the flat local entity EntityReaderInfo,
 * the domain ReaderInfo and the nested remote DtoReaderInfo. The entity is the hub:
 * toEntityReaderInfo flattens the remote record into it, and it is expanded back into the DTO or
 * reduced to the domain model. In both outbound directions the current location is optional, so a
 * missing required field nulls only that location and is logged with Timber instead of failing the
 * whole mapping.
 */
package com.calveto.android.domain.mapper

import com.calveto.android.data.local.entity.EntityReaderInfo
import com.calveto.android.data.remote.entity.serialized.DtoCurrentLocation
import com.calveto.android.data.remote.entity.serialized.DtoDuration
import com.calveto.android.data.remote.entity.serialized.DtoPatron
import com.calveto.android.data.remote.entity.serialized.DtoPortal
import com.calveto.android.data.remote.entity.serialized.DtoProduct
import com.calveto.android.data.remote.entity.serialized.DtoProductData
import com.calveto.android.data.remote.entity.serialized.DtoReaderInfo
import com.calveto.android.domain.CurrentLocation
import com.calveto.android.domain.ReaderInfo
import com.calveto.android.ext.utcNow
import kotlinx.datetime.LocalDateTime
import timber.log.Timber
import kotlin.math.roundToLong

/**
 * The location needs url, section and modifiedOn all non-null; any null makes a !! throw inside
 * runCatching, so currentLocation becomes null. A missing title or image becomes an empty string.
 */
fun EntityReaderInfo.toReaderInfo() = ReaderInfo(
    productId = productId,
    formatId = formatId,
    currentLocation = runCatching {
        CurrentLocation(
            part = url!!,
            chapter = section!!,
            // An unparsable position falls back to 0
            position = runCatching { position!!.toDouble().roundToLong() }.onFailure {
                Timber.tag("ReaderInfoMapper").d(it, "Position issue ($productId): $position")
            }.getOrDefault(0),
            modifiedOn = modifiedOn!!
        )
    }.onFailure {
        Timber.tag("ReaderInfoMapper").e(it, "Current location issue for $productId")
    }.getOrNull(),
    audioCheckoutId = audioCheckoutId,
    bookTitle = title.orEmpty(),
    bookImageUrl = imageUrl.orEmpty(),
)

/**
 * Rebuilds the nested remote shape from the flat entity; a null days count is sent as 0.
 */
fun EntityReaderInfo.toDtoReaderInfo() = DtoReaderInfo(
    portal = DtoPortal(
        url = portalUrl,
        hostStub = hostStub,
        links = portalLinks,
        tags = portalTags
    ),
    patron = DtoPatron(
        patronId = patronId
    ),
    book = DtoProduct(
        bookId = bookId,
        productId = productId,
        formatId = formatId,
        data = DtoProductData(
            base = bookBaseData
        ),
        title = title,
        language = language,
        imageUrl = imageUrl,
        links = bookLinks,
        duration = DtoDuration(
            starts = starts,
            ends = ends,
            days = days ?: 0
        ),
        immersiveReader = immersiveReader,
        audioCheckoutId = audioCheckoutId,
        currentLocation = runCatching {
            // Only modifiedOn is mandatory here: a missing createdOn is filled from utcNow, while
            // a null modifiedOn throws and drops the whole location from the DTO.
            DtoCurrentLocation(
                pageNo = pageNo,
                url = url,
                section = section,
                reference = reference,
                position = position,
                readPercentage = readPercentage,
                timeSpentInSec = timeSpentInSec,
                createdOn = createdOn ?: LocalDateTime.utcNow(),
                modifiedOn = modifiedOn!!,
                accTimeSpentInSec = accTimeSpentInSec,
                count = count
            )
        }.onFailure {
            Timber.tag("ReaderInfoDtoMap").e(it, "Current location issue")
        }.getOrNull(),
        consortiumId = consortiumId,
        sourcePortalId = sourcePortalId,
        localeCode = localeCode,
        share = share
    )
)

/**
 * A null duration or currentLocation turns their fields into nulls, except the counters and
 * readPercentage, which default to 0 and 0.0, and audioCheckoutId, which becomes an empty string.
 */
fun DtoReaderInfo.toEntityReaderInfo() = EntityReaderInfo(
    productId = book.productId,
    portalUrl = portal.url,
    hostStub = portal.hostStub,
    portalLinks = portal.links,
    portalTags = portal.tags,
    patronId = patron.patronId,
    bookId = book.bookId,
    formatId = book.formatId,
    title = book.title,
    language = book.language,
    imageUrl = book.imageUrl,
    bookBaseData = book.data.base,
    bookLinks = book.links,
    starts = book.duration?.starts,
    ends = book.duration?.ends,
    days = book.duration?.days,
    immersiveReader = book.immersiveReader,
    audioCheckoutId = book.audioCheckoutId.orEmpty(),
    pageNo = book.currentLocation?.pageNo,
    url = book.currentLocation?.url,
    section = book.currentLocation?.section,
    reference = book.currentLocation?.reference,
    position = book.currentLocation?.position,
    readPercentage = book.currentLocation?.readPercentage ?: 0.0,
    timeSpentInSec = book.currentLocation?.timeSpentInSec ?: 0,
    createdOn = book.currentLocation?.createdOn,
    modifiedOn = book.currentLocation?.modifiedOn,
    accTimeSpentInSec = book.currentLocation?.accTimeSpentInSec ?: 0,
    count = book.currentLocation?.count ?: 0,
    share = book.share,
    consortiumId = book.consortiumId,
    sourcePortalId = book.sourcePortalId,
    localeCode = book.localeCode,
)
