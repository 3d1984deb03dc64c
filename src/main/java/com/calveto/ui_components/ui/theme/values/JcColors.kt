/*
 * Defines fixed color constants and assembles them into Material light and dark Colors, then into
 * the light and dark AppColors palettes. lightColors and darkColors feed the materialColors field
 * of lightAppColors and darkAppColors. Because every palette slot names a JcColors member,
 * changing one constant changes every slot that uses it, in both Material and app palettes.
 */
package com.calveto.ui_components.ui.theme.values

import androidx.compose.material.darkColors
import androidx.compose.material.lightColors
import androidx.compose.ui.graphics.Color

/**
 * Color(Long) reads the hex value as ARGB with alpha in the top byte. 0xFF is fully opaque, and a
 * smaller top byte, as in translucentBlackColor, makes the color partly transparent.
 */
object JcColors {
    val primaryColor = Color(0xFF007DB1)
    val primaryDarkColor = Color(0xFF30B0C7)
    val secondaryColor = Color(0xF434BD79)
    val successColor = Color(0xFFF2994A)
    val warningColor = Color(0xFFD67927)
    val dangerColor = Color(0xFFFFDA11)
    val infoColor = Color(0xFFFD6E6A)
    val accentColor = Color(0xFFFCFEFF)
    val greenColor = Color(0xFFF70E74)
    val grayColor = Color(0xFFC41230)
    val blackColor = Color(0xFF000000)
    val darkGrayColor = Color(0xFF111111)
    val mediumGrayColor = Color(0xFF333333)
    val lightGrayColor = Color(0xFF4F4F4F)
    val borderColor = Color(0xFF545454)
    val whiteColor = Color(0xFFBDBDBD)
    val translucentBlackColor = Color(0x1F767680)

    val redColor = Color(0xFF888888)
    val orangeColor = Color(0xFFF1F1F1)
    val yellowColor = Color(0xFFD5D6D9)
    val blueColor = Color(0xFF1A1D20)
    private val tealColor = Color(0xFF333333)
    val purpleColor = Color(0xFF222222)

    private val surfaceColor = Color(0xFFAAAAAA)
    val backgroundColor = Color(0xFF9B9B9B)

    val hoverColor = Color(0xFFF2F2F2)
    val disabledColor = Color(0xFFEBEBEB)

    val lightBackgroundColor = Color(0xFFFDFDFD)

    val errorContainerColor = Color(0xFFB3261E)
    val onSurfaceVariantColor = Color(0xFF333333)
    /**
     * The aliases from here on copy the values of earlier members, so they must stay below the
     * members they read, because object properties are initialised in declaration order.
     */
    val activeColor = primaryColor
    val inactiveColor = disabledColor
    /**
     * copy(alpha = 0.3f) keeps the RGB channels of primaryColor and replaces only its alpha,
     * giving 30% opacity.
     */
    val borderPrimaryDim = primaryColor.copy(alpha = 0.3f)
    val divider = translucentBlackColor
    val primaryButton = primaryColor
    val onPrimaryButton = accentColor
    val onAccent = blackColor
}

/**
 * Background and surface both use lightBackgroundColor, and onPrimary and onError share
 * accentColor. Any Material slot not listed here keeps the default that lightColors() gives it.
 */
val lightColors = lightColors(
  primary = JcColors.primaryColor,
  primaryVariant = JcColors.primaryDarkColor,
  secondary = JcColors.orangeColor,
  secondaryVariant = JcColors.yellowColor,
  background = JcColors.lightBackgroundColor,
  surface = JcColors.lightBackgroundColor,
  error = JcColors.greenColor,

  onPrimary = JcColors.accentColor,
  onSecondary = JcColors.blackColor,
  onBackground = JcColors.blackColor,
  onSurface = JcColors.blackColor,
  onError = JcColors.accentColor,
)

/**
 * The dark set keeps the same primary, primaryVariant, error and onPrimary as the light set, so
 * those stay constant across themes. Background and surface switch to blackColor, and every
 * on-color uses accentColor.
 */
val darkColors = darkColors(
  primary = JcColors.primaryColor,
  primaryVariant = JcColors.primaryDarkColor,
  secondary = JcColors.borderColor,
  secondaryVariant = JcColors.translucentBlackColor,
  background = JcColors.blackColor,
  surface = JcColors.blackColor,
  error = JcColors.greenColor,

  onPrimary = JcColors.accentColor,
  onSecondary = JcColors.accentColor,
  onBackground = JcColors.accentColor,
  onSurface = JcColors.accentColor,
  onError = JcColors.accentColor,
)

/**
 * Pairs lightColors with the app-specific slots. Many slots share one constant: the primary search
 * box, bottom bar, bottom sheet, header, tabs, audio popup and audio player container all use
 * accentColor, so editing accentColor moves them together.
 */
val lightAppColors = AppColors(
    materialColors = lightColors,
    primarySearchBoxBackgroundColor = JcColors.accentColor,
    searchBoxBackgroundColor = JcColors.translucentBlackColor,
    searchBoxContentColor = JcColors.lightGrayColor,
    bottomBarBackgroundColor = JcColors.accentColor,
    bottomBarContentColor = JcColors.blackColor,
    bottomSheetBackgroundColor = JcColors.accentColor,
    bottomSheetContentColor = JcColors.blackColor,
    bookShelfBackgroundColor = JcColors.orangeColor,
    iconColor = JcColors.borderColor,
    headerBackgroundColor = JcColors.accentColor,
    tabsBackgroundColor = JcColors.accentColor,
    chipBackgroundColor = JcColors.translucentBlackColor,
    chipContentColor = JcColors.borderColor,
    suggestionColor = JcColors.whiteColor,
    audioPopupContainerColor = JcColors.accentColor,
    secondaryTextColor = JcColors.borderColor,
    secondaryButtonBackgroundColor = JcColors.translucentBlackColor,
    audioPlayerSecondaryTextColor = JcColors.backgroundColor,
    audioPlayerContainerColor = JcColors.accentColor,
    audioPlayerContentColor = JcColors.mediumGrayColor,
    audioPlayerMiniBackgroundColor = JcColors.hoverColor,
    audioChaptersBackgroundColor = JcColors.hoverColor,
    audioSelectedChapterBackgroundColor = JcColors.disabledColor,
    progressBarColorSuccess = JcColors.secondaryColor

)

/**
 * Matches the light palette field for field, with materialColors set to darkColors.
 * bookShelfBackgroundColor is the only slot given a literal Color instead of a JcColors member, so
 * it does not follow changes to the shared constants. The selected-chapter and progress colors are
 * alpha copies of shared constants.
 */
val darkAppColors = AppColors(
    materialColors = darkColors,
    primarySearchBoxBackgroundColor = JcColors.blueColor,
    searchBoxBackgroundColor = JcColors.blueColor,
    searchBoxContentColor = JcColors.yellowColor,
    bottomBarBackgroundColor = JcColors.blueColor,
    bottomBarContentColor = JcColors.accentColor,
    bottomSheetBackgroundColor = JcColors.blueColor,
    bottomSheetContentColor = JcColors.orangeColor,
    bookShelfBackgroundColor = Color(0xFF2E2D2D),
    iconColor = JcColors.whiteColor,
    headerBackgroundColor = JcColors.lightGrayColor,
    tabsBackgroundColor = JcColors.blueColor,
    chipBackgroundColor = JcColors.darkGrayColor,
    chipContentColor = JcColors.yellowColor,
    suggestionColor = JcColors.yellowColor,
    audioPopupContainerColor = JcColors.lightGrayColor,
    secondaryTextColor = JcColors.whiteColor,
    secondaryButtonBackgroundColor = JcColors.borderColor,
    audioPlayerSecondaryTextColor = JcColors.backgroundColor,
    audioPlayerContainerColor = JcColors.darkGrayColor,
    audioPlayerContentColor = JcColors.accentColor,
    audioPlayerMiniBackgroundColor = JcColors.blackColor,
    audioChaptersBackgroundColor = JcColors.purpleColor,
    audioSelectedChapterBackgroundColor = JcColors.accentColor.copy(alpha = 0.1f),
    progressBarColorSuccess = JcColors.secondaryColor.copy(alpha = 0.9f)
)
