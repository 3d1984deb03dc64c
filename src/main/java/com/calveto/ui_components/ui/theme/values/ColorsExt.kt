/*
 * Supplies Material switch colors taken from the JcColors palette, as an extension on
 * SwitchDefaults.
 */
package com.calveto.ui_components.ui.theme.values

import androidx.compose.material.SwitchColors
import androidx.compose.material.SwitchDefaults
import androidx.compose.runtime.Composable

@Composable
fun SwitchDefaults.jcSwitchColors(): SwitchColors {
   val thumbColor = JcColors.primaryColor
   // The checked track reuses the thumb color at half opacity, and colors() keeps its own defaults
   // for every argument not passed here.
   val checkedTrackColor = JcColors.primaryColor.copy(alpha = .5F)

   return colors(
      checkedThumbColor = thumbColor,
      checkedTrackColor = checkedTrackColor,
      uncheckedThumbColor = JcColors.whiteColor,
   )
}
