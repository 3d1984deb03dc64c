/*
 * Supplies app colors to Compose. LocalAppTheme falls back to a lazily built dark palette, and
 * AppTheme chooses the dark or light palette, provides it with a fixed font scale, and wraps
 * content in MaterialTheme using that palette's Material colors.
 */
package com.calveto.android.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Density
import com.calveto.android.theme.values.AppColors
import com.calveto.android.theme.values.darkAppColors
import com.calveto.android.theme.values.lightAppColors

val jcTheme: AppColors by lazy {
    darkAppColors
}

/**
 * Static local: any read outside an AppTheme gets the lazy dark palette; changing the provided
 * value recomposes the whole provided subtree.
 */
val LocalAppTheme = staticCompositionLocalOf { jcTheme }

@Composable
fun AppTheme(
    useDarkTheme: Boolean = isSystemInDarkTheme(),
    content: @Composable() () -> Unit
) {
    // With the default argument, this follows the system dark mode setting.
    val colors = if (useDarkTheme) {
        darkAppColors
    } else {
        lightAppColors
    }

    CompositionLocalProvider(
        LocalAppTheme provides colors,
        // keep the current density but fix the font scale at 1
        LocalDensity provides Density(LocalDensity.current.density, 1f)
    ) {
        MaterialTheme(
            colors = colors.materialColors,
            content = content
        )
    }
}
