/*
 * Holds one library's configuration, theming, tokens and title tags, and narrows them to the
 * subset the theme layer needs.
 */
package com.calveto.android.domain

import androidx.compose.ui.graphics.Color

import com.calveto.ui_components.ui.theme.composition.LibraryInfo

import kotlinx.datetime.LocalDateTime

data class Library(
    val id: Int,
    val type: Int,
    val name: String,
    val countryCode: String,
    val loginUrl: String?,
    val themeColor: Color,
    val darkThemeColor: Color,
    val arTerritoryCode: String?,
    val logoUrl: String?,
    val patronToken: String = "",
    val isOffline: Boolean = false,
    val lastModified: LocalDateTime,
    val fcmToken: String? = null,
    val titleTags: List<TitleTag>,
    val selectedTagName: String? = null
) {
    /**
     * Passes only id, name, both URLs and both theme colors; type, tokens, tags and the rest are
     * dropped.
     */
    fun toLibraryInfo() = LibraryInfo(
        id, name, loginUrl, logoUrl, themeColor, darkThemeColor
    )
}
