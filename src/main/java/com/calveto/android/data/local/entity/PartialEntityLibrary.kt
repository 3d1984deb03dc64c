package com.calveto.android.data.local.entity

import androidx.room.Entity
import kotlinx.datetime.LocalDateTime

/**
 * Room entity for a library; lastModified is mutable and may be null, and titleTags stores an
 * untyped list.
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
    val titleTags :List<*>,
    val selectedTagName: String?,
)
