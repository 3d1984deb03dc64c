/*
 * Picks a library's dark or light theme color, or the default primary color when no library is
 * given.
 */
package com.calveto.android.domain

import androidx.compose.ui.graphics.Color

import com.calveto.ui_components.ui.theme.values.JcColors

fun Library?.pickThemeColor(darkTheme: Boolean): Color {
    if (this == null) return JcColors.primaryColor
    return if (darkTheme) darkThemeColor else themeColor
}
