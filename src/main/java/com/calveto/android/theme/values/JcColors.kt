package com.calveto.android.theme.values

import androidx.compose.material.Colors
import androidx.compose.material.darkColors
import androidx.compose.material.lightColors
import androidx.compose.ui.graphics.Color

/**
 * Theme roles are assigned below by parameter and by position, not by these names.
 */
object JcColors {
   /**
    * Each value is an opaque ARGB colour, and every one here has a full alpha byte.
    */
   val brandDark = Color(0xFF007DB1)
   val gray = Color(0xFF111111)
   val black = Color(0xFF000000)
   /**
    * This is the error colour in both Material sets.
    */
   val accentYellow = Color(0xFFF70E74)
   val accentOrange = Color(0xFFFD6E6A)
   val accentRed = Color(0xFFFF8A80)
   /**
    * Both themes use this for onPrimary and onError, so text on the brand and error colours is the
    * same in light and dark.
    */
   val offWhite = Color(0xFFFCFEFF)
   val cream = Color(0xFFFAFAFA)
   val blue = Color(0xFF4F4F4F)
   val teal = Color(0xFF545454)
   /**
    * lightAppColors repeats this value as a literal, so changing it here does not reach that slot.
    */
   val lightBlue = Color(0xFFF1F1F1)
   val lightGray = Color(0xFFBDBDBD)
   /**
    * Not pure white; light and dark themes both use this value as a secondary or accent colour.
    */
   val white = Color(0xFFD5D6D9)
   /**
    * Made from an int rather than a long, so this colour keeps the alpha given in its argument.
    */
   val shadow = Color(0x1F767680)

   init {
      // These colours are built but not kept, so nothing else here can reach them.
      Color(0xFF34BD79)
      // This literal is past the Int range, so it is a Long; like the Int form, it keeps its own
      // alpha byte.
      Color(0x993C3C43)
   }
}

/**
 * Builds the Material colour sets and the app colour sets for light and dark themes once, at class
 * load.
 */
// Accent yellow is the error colour here.
private val lightColors: Colors = lightColors(
   primary = JcColors.brandDark,
   primaryVariant = JcColors.brandDark,
   secondary = JcColors.lightBlue,
   secondaryVariant = JcColors.white,
   background = JcColors.offWhite,
   surface = JcColors.cream,
   error = JcColors.accentYellow,
   onPrimary = JcColors.offWhite,
   onSecondary = JcColors.black,
   onBackground = JcColors.black,
   onSurface = JcColors.black,
   onError = JcColors.offWhite,
)

/**
 * Primary, primaryVariant, error and their on-colours match the light set. The secondary variant
 * is the translucent shadow colour.
 */
private val darkColors: Colors = darkColors(
   primary = JcColors.brandDark,
   primaryVariant = JcColors.brandDark,
   secondary = JcColors.teal,
   secondaryVariant = JcColors.shadow,
   background = JcColors.black,
   surface = JcColors.black,
   error = JcColors.accentYellow,
   onPrimary = JcColors.offWhite,
   onSecondary = JcColors.offWhite,
   onBackground = JcColors.offWhite,
   onSurface = JcColors.offWhite,
   onError = JcColors.offWhite,
)

// The positional colours after the Material set are mapped by AppColors' constructor order, so
// any reordering changes every theme role.
val lightAppColors = AppColors(lightColors, JcColors.shadow, JcColors.blue, JcColors.offWhite, JcColors.black, JcColors.offWhite, JcColors.black, Color(0xFFF1F1F1), JcColors.teal, JcColors.offWhite, JcColors.shadow, JcColors.teal, JcColors.lightGray, JcColors.offWhite)

// The dark set swaps several light roles between black, offWhite and blue, and uses a fixed
// colour in place of light blue.
val darkAppColors = AppColors(darkColors, JcColors.offWhite, JcColors.black, JcColors.blue, JcColors.offWhite, JcColors.blue, JcColors.offWhite, Color(0xFF2E2D2D), JcColors.lightGray, JcColors.blue, JcColors.teal, Color.White, JcColors.white, JcColors.blue)
