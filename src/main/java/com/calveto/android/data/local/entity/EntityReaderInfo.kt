/*
 * Holds one reader's state for one book as a Room row: portal and patron ids, book metadata and
 * links, reading position fields, and progress and time counters.
 */
package com.calveto.android.data.local.entity

import androidx.room.Entity
import com.calveto.android.data.remote.entity.serialized.DtoLink
import kotlinx.datetime.LocalDateTime

/**
 * The Map and LocalDateTime fields are not SQLite column types, so Room can store this entity only
 * with matching type converters registered.
 */
@Entity
data class EntityReaderInfo(
    val productId: Int,
    val portalUrl: String?,
    val hostStub: String?,
    val portalLinks: Map<String, DtoLink>,
    val portalTags: Map<String, Boolean>,
    val patronId: Int,
    val bookId: String?,
    val formatId: Int,
    val title: String?,
    val language: String?,
    val imageUrl: String?,
    val bookBaseData: String?,
    val bookLinks: Map<String, DtoLink>,
    val starts: String?,
    val ends: String?,
    val days: Int?,
    val immersiveReader: Boolean,
    val audioCheckoutId: String?,
    val pageNo: Int?,
    val url: String?,
    val section: String?,
    val reference: String?,
    val position: String?,
    val readPercentage: Double,
    val timeSpentInSec: Int,
    val createdOn: LocalDateTime?,
    val modifiedOn: LocalDateTime?,
    val accTimeSpentInSec: Int,
    val count: Int,
    val share: Int,
    val consortiumId: Int?,
    val sourcePortalId: Int,
    val localeCode: String?
)
