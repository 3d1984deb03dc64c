package com.calveto.android.data.local.entity

import androidx.room.Entity
import kotlinx.datetime.LocalDateTime

/**
 * Room entity for a library; lastModified is mutable and may be null, and titleTags stores the
 * library's title tags.
 */
@Entity
data class PartialEntityLibrary(
    val id: Int,
    val name: String,
    val themeColor: String?,
    val arTerritoryCode: String?,
    val logoUrl: String?,
    val loginUrl: String?,
    val type:Int,
    val countryCode:String,
    var lastModified: LocalDateTime?,
    val titleTags :List<EntityTitleTag>,
    val selectedTagName: String?,
)
