/*
 * Groups a Material Colors set with the extra named colors the app's own surfaces need, so one
 * value carries a whole palette. JcColors.kt builds a light instance and a dark instance of it
 * from shared constants.
 */
package com.calveto.ui_components.ui.theme.values

import androidx.compose.material.Colors
import androidx.compose.runtime.Stable
import androidx.compose.ui.graphics.Color

@Stable
data class AppColors(
   val materialColors: Colors,
   val primarySearchBoxBackgroundColor: Color,
   val searchBoxBackgroundColor: Color,
   val searchBoxContentColor: Color,
   val bottomBarBackgroundColor: Color,
   val bottomBarContentColor: Color,
   val bottomSheetBackgroundColor: Color,
   val bottomSheetContentColor: Color,
   val bookShelfBackgroundColor: Color,
   val iconColor: Color,
   val headerBackgroundColor: Color,
   val tabsBackgroundColor: Color,
   val chipBackgroundColor: Color,
   val chipContentColor: Color,
   val suggestionColor: Color,
   val audioPopupContainerColor: Color,
   val secondaryTextColor: Color,
   val secondaryButtonBackgroundColor: Color,
   val audioPlayerSecondaryTextColor: Color,
   val audioPlayerContainerColor: Color,
   val audioPlayerContentColor: Color,
   val audioPlayerMiniBackgroundColor: Color,
   val audioChaptersBackgroundColor: Color,
   val audioSelectedChapterBackgroundColor: Color,
   val progressBarColorSuccess: Color,
)
