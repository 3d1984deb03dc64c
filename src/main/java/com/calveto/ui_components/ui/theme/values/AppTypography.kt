/*
 * Builds a Material Typography from JcFontSize steps through createTextStyle, and adds extra body
 * and badge styles. Every constructor argument has a default, so a caller or subclass can replace
 * the whole Material set or any single extra style. The private fields then read their values from
 * whichever Typography was passed in.
 */
package com.calveto.ui_components.ui.theme.values

import androidx.compose.material.Typography
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight

/**
 * The default Typography maps each Material slot to a size step and a weight. For example, h1 uses
 * XXL (32.sp text on 44.sp lines) with Medium weight, while h5 and body1 both use SM and differ
 * only in weight, Normal against Light.
 */
open class AppTypography(
   private val defaultTypography: Typography = Typography(
      h1 = createTextStyle(JcFontSize.XXL, FontWeight.Medium),
      h2 = createTextStyle(JcFontSize.XL, FontWeight.Normal),
      h3 = createTextStyle(JcFontSize.L, FontWeight.Normal),
      h4 = createTextStyle(JcFontSize.M, FontWeight.Normal),
      h5 = createTextStyle(JcFontSize.SM, FontWeight.Normal),
      h6 = createTextStyle(JcFontSize.S, FontWeight.Normal),
      subtitle1 = createTextStyle(JcFontSize.XS, FontWeight.Normal),
      subtitle2 = createTextStyle(JcFontSize.XXS, FontWeight.Normal),
      body1 = createTextStyle(JcFontSize.SM, FontWeight.Light),
      body2 = createTextStyle(JcFontSize.S, FontWeight.Light),
      caption = createTextStyle(JcFontSize.XXS, FontWeight.Light),
      overline = createTextStyle(JcFontSize.XXS, FontWeight.Light),
      button = createTextStyle(JcFontSize.XS, FontWeight.Normal),
   ),

   val body3: TextStyle = createTextStyle(JcFontSize.XS, FontWeight.Light),
   private val body4: TextStyle = createTextStyle(JcFontSize.XXS, FontWeight.Light),
   val badge: TextStyle = createTextStyle(JcFontSize.XXXS, FontWeight.SemiBold),

) {
   /**
    * These are read from defaultTypography once, at construction, so they match the Typography
    * actually passed in rather than the default one.
    */
   private val h1Style: TextStyle = defaultTypography.h1
   private val h2Style: TextStyle = defaultTypography.h2
   private val h3Style: TextStyle = defaultTypography.h3
   private val h4Style: TextStyle = defaultTypography.h4
   private val h5Style: TextStyle = defaultTypography.h5
   private val h6Style: TextStyle = defaultTypography.h6
   private val subtitle1Style: TextStyle = defaultTypography.subtitle1
   private val subtitle2Style: TextStyle = defaultTypography.subtitle2
   private val body1Style: TextStyle = defaultTypography.body1
   private val body2Style: TextStyle = defaultTypography.body2
}
