/*
 * Defines the light and dark Material 3 color schemes from the shared JcColors palette, and
 * AppTheme3 picks one from its dark-theme flag. Both schemes use the same colors for primary,
 * tertiary, error and its container, and outline roles. They differ in secondary, in the container
 * colors of the primary, secondary and tertiary roles, and in background and surface. Any role not
 * named here keeps the default value of lightColorScheme or darkColorScheme.
 */
package com.calveto.ui_components.ui.theme.m3

import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import com.calveto.ui_components.ui.theme.values.JcColors

/**
 * Light scheme: white background and surface with black text on them. Border and translucent black
 * colors fill the containers, and accentColor is used for text on primary, tertiary and error.
 */
val lightScheme = lightColorScheme(
    primary = JcColors.primaryColor,
    onPrimary = JcColors.accentColor,
    primaryContainer = JcColors.borderColor,
    onPrimaryContainer = JcColors.blackColor,

    secondary = JcColors.borderColor,
    onSecondary = JcColors.blackColor,
    secondaryContainer = JcColors.translucentBlackColor,
    onSecondaryContainer = JcColors.blackColor,

    tertiary = JcColors.secondaryColor,
    onTertiary = JcColors.accentColor,
    tertiaryContainer = JcColors.translucentBlackColor,
    onTertiaryContainer = JcColors.blackColor,

    error = JcColors.greenColor,
    onError = JcColors.accentColor,
    errorContainer = JcColors.errorContainerColor,
    onErrorContainer = JcColors.accentColor,

    background = JcColors.whiteColor,
    onBackground = JcColors.blackColor,

    surface = JcColors.whiteColor,
    onSurface = JcColors.blackColor,
    surfaceVariant = JcColors.translucentBlackColor,
    onSurfaceVariant = JcColors.onSurfaceVariantColor,

    outline = JcColors.grayColor,
    outlineVariant = JcColors.yellowColor,
)

/**
 * Dark scheme: black background and surface with accentColor text on them. Orange and yellow fill
 * secondary and the containers, and gray is used for text on surface variants.
 */
val darkScheme = darkColorScheme(
    primary = JcColors.primaryColor,
    onPrimary = JcColors.accentColor,
    primaryContainer = JcColors.orangeColor,
    onPrimaryContainer = JcColors.accentColor,

    secondary = JcColors.orangeColor,
    onSecondary = JcColors.accentColor,
    secondaryContainer = JcColors.yellowColor,
    onSecondaryContainer = JcColors.accentColor,

    tertiary = JcColors.secondaryColor,
    onTertiary = JcColors.accentColor,
    tertiaryContainer = JcColors.yellowColor,
    onTertiaryContainer = JcColors.accentColor,

    error = JcColors.greenColor,
    onError = JcColors.accentColor,
    errorContainer = JcColors.errorContainerColor,
    onErrorContainer = JcColors.accentColor,

    background = JcColors.blackColor,
    onBackground = JcColors.accentColor,

    surface = JcColors.blackColor,
    onSurface = JcColors.accentColor,
    surfaceVariant = JcColors.orangeColor,
    onSurfaceVariant = JcColors.grayColor,

    outline = JcColors.grayColor,
    outlineVariant = JcColors.yellowColor,
)
