/*
 * Supplies colors, typography, a tablet flag and a fixed font scale through composition locals,
 * then wraps content in MaterialTheme built from the same colors. appTheme picks dark or light
 * colors and provides them. Outside any appTheme, colorsLocal falls back to a lazily built default
 * and typographyLocal to a new AppTypography.
 */
package com.calveto.ui_components.ui.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Density

import com.calveto.ui_components.ui.theme.composition.DeviceInfo
import com.calveto.ui_components.ui.theme.composition.LocalDeviceInfo
import com.calveto.ui_components.ui.theme.composition.isTablet
import com.calveto.ui_components.ui.theme.values.AppColors
import com.calveto.ui_components.ui.theme.values.AppTypography
import com.calveto.ui_components.ui.theme.values.darkAppColors
import com.calveto.ui_components.ui.theme.values.lightAppColors

/**
 * The value is built on first access and shared by every later getAppColors call.
 */
private val defaultColorsLazy: Lazy<AppColors> = lazy { createColors() }
/**
 * JvmName keeps these generated getters from clashing on the JVM with the getColorsLocal and
 * getTypographyLocal functions below.
 */
@get:JvmName("colorsLocal")
val colorsLocal: ProvidableCompositionLocal<AppColors> =
    staticCompositionLocalOf { defaultColors() }
@get:JvmName("typographyLocal")
val typographyLocal: ProvidableCompositionLocal<AppTypography> =
    staticCompositionLocalOf { defaultTypography() }

@Composable
fun appTheme(
    darkTheme: Boolean = isSystemInDarkTheme(),
    content: @Composable () -> Unit
) {
    val appColors = if (darkTheme) darkAppColors else lightAppColors
    val typography = AppTypography()
    // These locals are static, so providing a new value recomposes the whole content. fontScale 1
    // makes sp text ignore the system font-size setting.
    CompositionLocalProvider(
        getColorsLocal() provides appColors,
        getTypographyLocal() provides typography,
        LocalDeviceInfo provides DeviceInfo(isTablet = isTablet()),
        LocalDensity provides Density(
            density = LocalDensity.current.density,
            fontScale = 1f
        )
    ) {
        MaterialTheme(
            content = content,
            colors = appColors.materialColors
        )
    }
}

private fun defaultColors(): AppColors = getAppColors()
private fun defaultTypography(): AppTypography = AppTypography()
fun getAppColors(): AppColors = defaultColorsLazy.value

fun getColorsLocal() = colorsLocal
fun getTypographyLocal() = typographyLocal

/**
 * This always returns the dark palette, so the fallback outside appTheme is dark whatever the
 * system setting.
 */
private fun createColors(): AppColors {
    return darkAppColors
}
