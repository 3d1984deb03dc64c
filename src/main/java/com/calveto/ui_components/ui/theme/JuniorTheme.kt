/*
 * Wraps content in MaterialTheme with a dark or light palette, by default following the system,
 * and pins fontScale to 1 while keeping density.
 */
package com.calveto.ui_components.ui.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Density

import com.calveto.ui_components.ui.theme.values.darkColors
import com.calveto.ui_components.ui.theme.values.lightColors

@Composable
fun juniorTheme(
    darkTheme: Boolean = isSystemInDarkTheme(),
    content: @Composable () -> Unit
) {
    val colors = if (darkTheme) {
        darkColors
    } else {
        lightColors
    }

    // No appTheme locals are provided here, so colorsLocal reads inside fall back to the default
    // unless an outer appTheme supplies one.
    CompositionLocalProvider(
        LocalDensity provides Density(
            density = LocalDensity.current.density,
            fontScale = 1f
        ),
    ) {
        MaterialTheme(
            colors = colors,
            content = content
        )
    }
}
