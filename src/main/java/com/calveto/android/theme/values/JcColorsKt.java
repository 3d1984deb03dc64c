package com.calveto.android.theme.values;

import androidx.compose.material.Colors;
import androidx.compose.material.ColorsKt;
import androidx.compose.ui.graphics.Color;
import androidx.compose.ui.graphics.ColorKt;

import org.jetbrains.annotations.NotNull;

/**
 * Builds the Material colour sets and the app colour sets for light and dark themes once, at class
 * load.
 */
public final class JcColorsKt {
   @NotNull
   private static final Colors lightColors;
   @NotNull
   private static final Colors darkColors;
   @NotNull
   private static final AppColors lightAppColors;
   @NotNull
   private static final AppColors darkAppColors;

   static {
      // The local names are reused for both themes; the dark block must overwrite every one of
      // them before darkColors is built.
      JcColors palette = JcColors.INSTANCE;
      long primary = palette.getBrandDark();
      long primaryVariant = palette.getBrandDark();
      long onPrimary = palette.getOffWhite();
      long secondary = palette.getLightBlue();
      long secondaryVariant = palette.getWhite();
      long onSecondary = palette.getOffWhite();
      long background = palette.getOffWhite();
      long onBackground = palette.getBlack();
      long surface = palette.getCream();
      long onSurface = palette.getBlack();
      // Argument order follows the Material colours factory: primary, primaryVariant, secondary,
      // secondaryVariant, background, surface, error, the four on-colours, then onError. Accent
      // yellow is the error colour here.
      lightColors = ColorsKt.f(primary, primaryVariant, secondary, secondaryVariant, background, surface, palette.getAccentYellow(), onPrimary, onSecondary, onBackground, onSurface, palette.getOffWhite());
      primary = palette.getBrandDark();
      primaryVariant = palette.getBrandDark();
      onPrimary = palette.getOffWhite();
      secondary = palette.getTeal();
      secondaryVariant = palette.getShadow();
      onSecondary = palette.getOffWhite();
      background = palette.getBlack();
      onBackground = palette.getOffWhite();
      surface = palette.getBlack();
      onSurface = palette.getOffWhite();
      darkColors = ColorsKt.c(primary, primaryVariant, secondary, secondaryVariant, background, surface, palette.getAccentYellow(), onPrimary, onSecondary, onBackground, onSurface, palette.getOffWhite());
      // The positional colours after the Material set are mapped by AppColors' constructor order,
      // so any reordering changes every theme role. The trailing null belongs to that
      // constructor's own signature.
      lightAppColors = new AppColors(lightColors, palette.getShadow(), palette.getBlue(), palette.getOffWhite(), palette.getBlack(), palette.getOffWhite(), palette.getBlack(), ColorKt.c(4294046193L), palette.getTeal(), palette.getOffWhite(), palette.getShadow(), palette.getTeal(), palette.getLightGray(), palette.getOffWhite(), null);
      // The dark set swaps several light roles between black, offWhite and blue, and uses a fixed
      // colour in place of light blue.
      darkAppColors = new AppColors(darkColors, palette.getOffWhite(), palette.getBlack(), palette.getBlue(), palette.getOffWhite(), palette.getBlue(), palette.getOffWhite(), ColorKt.c(4281216301L), palette.getLightGray(), palette.getBlue(), palette.getTeal(), Color.b.h(), palette.getWhite(), palette.getBlue(), null);
   }

   @NotNull
   public static final AppColors getDarkAppColors() {
      return darkAppColors;
   }

   @NotNull
   public static final AppColors getLightAppColors() {
      return lightAppColors;
   }
}
