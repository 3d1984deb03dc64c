/*
 * A Room row for a library in one country, holding branding, login details, the patron token, the
 * loan count and title tags, which can be reduced to a PartialEntityLibrary.
 */
package com.calveto.android.data.local.entity

import androidx.room.Entity

import java.util.Calendar

import kotlinx.datetime.LocalDateTime

@Entity(
    tableName = "library",
    primaryKeys = ["id", "countryCode"]
)
/**
 * Both createAt and dateUpdate default to the time of construction, so a row built without them
 * starts with nearly equal timestamps.
 */
data class EntityLibrary(
    val id: Int,
    val name: String,
    val themeColor: String?,
    val darkThemeColor: String?,
    val arTerritoryCode: String?,
    val logoUrl: String?,
    val loginUrl: String?,
    val type: Int,
    val countryCode: String,

    val patronToken: String? = null,

    val createAt: Long = Calendar.getInstance().timeInMillis,
    val dateUpdate: Long = Calendar.getInstance().timeInMillis,

    val lastModified: LocalDateTime? = null,
    val fcmToken: String? = null,
    val loansCount: Int = 0,

    val selectedTagName: String? = null,
    val titleTags: List<EntityTitleTag> = emptyList(),
) {
    /**
     * Passes eleven fields by position, with titleTags before selectedTagName, and leaves out
     * darkThemeColor, patronToken, the timestamps, fcmToken and loansCount.
     */
    fun toPartialEntityLibrary() = PartialEntityLibrary(
        id,
        name,
        themeColor,
        arTerritoryCode,
        logoUrl,
        loginUrl,
        type,
        countryCode,
        lastModified,
        titleTags,
        selectedTagName
    )
}
