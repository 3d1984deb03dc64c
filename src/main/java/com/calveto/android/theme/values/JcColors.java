package com.calveto.android.theme.values;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.compose.ui.graphics.ColorKt;

import org.jetbrains.annotations.NotNull;

@StabilityInferred
public final class JcColors {
   @NotNull
   public static final JcColors INSTANCE = new JcColors();
   /**
    * Each value is an opaque ARGB packed into a long, and every one here has a full alpha byte.
    */
   private static final long brandDark = ColorKt.c(4278222257L);
   private static final long gray = ColorKt.c(4279308561L);
   private static final long black = ColorKt.c(4278190080L);
   private static final long accentYellow = ColorKt.c(4294381172L);
   private static final long accentOrange = ColorKt.c(4294798954L);
   private static final long offWhite = ColorKt.c(4294770431L);
   private static final long cream = ColorKt.c(4294638330L);
   private static final long blue = ColorKt.c(4283387727L);
   private static final long teal = ColorKt.c(4283716692L);
   private static final long lightBlue = ColorKt.c(4294046193L);
   private static final long lightGray = ColorKt.c(4290624957L);
   /**
    * Not pure white; light and dark themes both use this value as a secondary or accent colour.
    */
   private static final long white = ColorKt.c(4292204249L);
   /**
    * Made from an int rather than a long, so this colour keeps the alpha given in its argument.
    */
   private static final long shadow = ColorKt.b(527857280);

   static {
      // These colours are built but not kept, so nothing else here can reach them.
      ColorKt.c(4281646457L);
      ColorKt.c(2570861635L);
   }

   private JcColors() {
   }

   public final long getBlack() {
      return black;
   }

   public final long getGray() {
      return gray;
   }

   public final long getBrandDark() {
      return brandDark;
   }

   public final long getBlue() {
      return blue;
   }

   public final long getTeal() {
      return teal;
   }

   public final long getLightGray() {
      return lightGray;
   }

   public final long getShadow() {
      return shadow;
   }

   public final long getLightBlue() {
      return lightBlue;
   }

   public final long getWhite() {
      return white;
   }

   public final long getAccentOrange() {
      return accentOrange;
   }

   public final long getAccentYellow() {
      return accentYellow;
   }

   public final long getOffWhite() {
      return offWhite;
   }

   public final long getCream() {
      return cream;
   }
}
