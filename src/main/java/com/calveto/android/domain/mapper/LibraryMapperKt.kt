/*
 * Converts libraries between the local database entity, the remote DTOs and the domain model,
 * along with their title tags and profile settings. Stored colors are decimal ARGB strings written
 * by toEntityLibrary and read back by parseColor. Remote colors arrive as hex and go through
 * parseThemeColor. Both parsers fall back to the theme's primary color.
 */
package com.calveto.android.domain.mapper

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import com.calveto.android.data.local.entity.EntityLibrary
import com.calveto.android.data.local.entity.EntitySetting
import com.calveto.android.data.local.entity.EntityTitleTag
import com.calveto.android.data.remote.entity.DtoLibrary
import com.calveto.android.data.remote.entity.DtoLibraryPageData
import com.calveto.android.data.remote.entity.DtoTitleTag
import com.calveto.android.domain.Library
import com.calveto.android.domain.ProfileSetting
import com.calveto.android.domain.TitleTag
import com.calveto.android.ext.fromHex
import com.calveto.android.ext.utcNow
import com.calveto.ui_components.ui.theme.values.JcColors
import kotlinx.datetime.LocalDateTime
import timber.log.Timber

/**
 * Reads a decimal ARGB integer string, so "-1" becomes opaque white. A null input throws at !! and
 * a non-numeric one fails toInt, and either case yields the primary color.
 */
private fun parseColor(hexColor: String?): Color {
    return kotlin.runCatching { Color(hexColor!!.toInt()) }
        .getOrDefault(JcColors.primaryColor)
}

/**
 * A null patronToken becomes an empty string and a null lastModified becomes the current UTC time.
 */
internal fun EntityLibrary.toLibrary() = Library(
    id = id,
    type = type,
    name = name,
    countryCode = countryCode,
    loginUrl = loginUrl,
    themeColor = parseColor(themeColor),
    darkThemeColor = parseColor(darkThemeColor),
    arTerritoryCode = arTerritoryCode,
    logoUrl = logoUrl,
    patronToken = patronToken ?: "",
    lastModified = lastModified ?: LocalDateTime.utcNow(),
    fcmToken = fcmToken,
    titleTags = titleTags.map { tag -> tag.toTitleTag() },
    selectedTagName = selectedTagName,
)

/**
 * A null type becomes -1. URLs not starting with "http" get "https:" prepended, so a value
 * beginning with "//" gains the https scheme.
 */
internal fun DtoLibrary.dtoToLibrary() = Library(
    id = id,
    type = type ?: -1,
    name = name,
    countryCode = countryCode,
    loginUrl = loginUrl?.let { if (!it.startsWith("http")) "https:$it" else it },
    themeColor = parseThemeColor(themeColor),
    darkThemeColor = parseThemeColor(darkThemeColor),
    arTerritoryCode = arTerritoryCode,
    logoUrl = logoUrl?.let { if (!it.startsWith("http")) "https:$it" else it },
    isOffline = isOffline,
    lastModified = lastModified ?: LocalDateTime.utcNow(),
    titleTags = titleTags.map { tag -> tag.dtoToTitleTag() },
)

/**
 * Page data carries only id, type, name and country code, so colors use the primary color, URLs
 * are null and the tag list is empty.
 */
internal fun DtoLibraryPageData.pageDataToLibrary() = Library(
    id = libraryId,
    type = libType,
    name = libraryName,
    countryCode = countryCode,
    loginUrl = null,
    themeColor = JcColors.primaryColor,
    darkThemeColor = JcColors.primaryColor,
    arTerritoryCode = null,
    logoUrl = null,
    isOffline = false,
    lastModified = LocalDateTime.utcNow(),
    titleTags = listOf(),
)

internal fun EntitySetting.toProfileSetting() = ProfileSetting(
    description = description,
    name = name,
    settingKey = settingKey,
    value = value,
)

private fun EntityTitleTag.toTitleTag() = TitleTag(
    tagDisplayedName = tagDisplayedName,
    tagName = tagName,
)

private fun DtoTitleTag.dtoToTitleTag() = TitleTag(
    tagDisplayedName = tagDisplayedName,
    tagName = tagName,
)

/**
 * Colors are written as the decimal string of their ARGB int so parseColor can read them back.
 * patronToken, fcmToken and isOffline are not passed here.
 */
internal fun Library.toEntityLibrary() = EntityLibrary(
    id = id,
    name = name,
    themeColor = themeColor.toArgb().toString(),
    darkThemeColor = darkThemeColor.toArgb().toString(),
    arTerritoryCode = arTerritoryCode,
    logoUrl = logoUrl,
    loginUrl = loginUrl,
    type = type,
    countryCode = countryCode,
    lastModified = lastModified,
    selectedTagName = selectedTagName,
    titleTags = titleTags.map { tag -> tag.toEntityTitleTag() },
)

private fun TitleTag.toEntityTitleTag() = EntityTitleTag(
    tagDisplayedName = tagDisplayedName,
    tagName = tagName,
)

/**
 * A null hex gives the primary color directly. If fromHex throws, the error is logged at debug
 * level under the "Library" tag and the primary color is returned.
 */
internal fun parseThemeColor(hex: String?): Color {
    return runCatching {
        hex?.let { Color.fromHex(it) } ?: JcColors.primaryColor
    }.onFailure {
        Timber.tag("Library").d(it, "Library theme color mapping failed")
    }.getOrDefault(JcColors.primaryColor)
}
