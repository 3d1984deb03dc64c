/*
 * Wraps content in a Material 3 theme, choosing the light or dark color scheme and the matching
 * app colors from one flag that defaults to the system setting. The app colors are provided
 * through colorsLocal before MaterialTheme applies the scheme.
 */
package com.calveto.ui_components.ui.theme.m3

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Density
import com.calveto.ui_components.ui.theme.colorsLocal
import com.calveto.ui_components.ui.theme.values.darkAppColors
import com.calveto.ui_components.ui.theme.values.lightAppColors

@Composable
fun AppTheme3(
    darkTheme: Boolean = isSystemInDarkTheme(), content: @Composable () -> Unit
) {
    val colorScheme = if (darkTheme) darkScheme else lightScheme
    val colors = if (darkTheme) darkAppColors else lightAppColors

    // The new Density keeps the current pixel density but fixes font scale at 1, so sp text inside
    // ignores the user's font-size setting.
    CompositionLocalProvider(
        colorsLocal provides colors,
        LocalDensity provides Density(LocalDensity.current.density, 1f),
    ) {
        MaterialTheme(
            colorScheme = colorScheme,
            content = content,
        )
    }
}
