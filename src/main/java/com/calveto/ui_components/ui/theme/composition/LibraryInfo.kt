/*
 * Describes a library by id, name and optional login and logo URLs. Its theme color is chosen at
 * read time from a light or a dark variant.
 */
package com.calveto.ui_components.ui.theme.composition

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.calveto.ui_components.ui.theme.values.JcColors

data class LibraryInfo(
    val id: Int,
    val name: String,
    val loginUrl: String?,
    val logoUrl: String?,
    private val lightThemeColor: Color,
    private val darkThemeColor: Color,
) {
    companion object {
        const val defaultId = 0

        /**
         * Builds a new instance on each read, with id 0, an empty name, no URLs and the primary
         * color for both themes.
         */
        val default: LibraryInfo
            get() = LibraryInfo(
                defaultId, "",
                null,
                null,
                JcColors.primaryColor,
                JcColors.primaryColor,
            )
    }

    val color: Color
        /**
         * Reads the system dark-mode setting, so this getter can only be called from inside a
         * composable.
         */
        @Composable
        get() = if (isSystemInDarkTheme()) darkThemeColor else lightThemeColor
}
