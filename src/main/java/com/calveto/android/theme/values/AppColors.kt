/*
 * Holds one palette: a Material Colors set plus colors for the search box, bars, sheets, shelf,
 * chips, suggestions and popups, which AppTheme provides via LocalAppTheme.
 */
package com.calveto.android.theme.values

import androidx.compose.material.Colors
import androidx.compose.ui.graphics.Color

data class AppColors(
    val materialColors: Colors,
    val searchBoxBackgroundColor: Color,
    val searchBoxContentColor: Color,
    val bottomBarBackgroundColor: Color,
    val bottomBarContentColor: Color,
    val bottomSheetBackgroundColor: Color,
    val bottomSheetContentColor: Color,
    val bookShelfBackgroundColor: Color,
    val iconColor: Color,
    val headerBackgroundColor: Color,
    val chipBackgroundColor:Color,
    val chipContentColor: Color,
    val suggestionColor: Color,
    val audioPopupContainerColor: Color,
)
