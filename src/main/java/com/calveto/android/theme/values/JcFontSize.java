package com.calveto.android.theme.values;

import androidx.compose.ui.unit.TextUnitKt;

/**
 * Text scale where each entry pairs a font size with a line height, both in sp.
 */
public enum JcFontSize {
   /**
    * The sp values are stored as packed TextUnit longs, not as plain numbers.
    */
   XXXXS(TextUnitKt.e(8), TextUnitKt.e(12)),
   XXXS(TextUnitKt.e(10), TextUnitKt.e(13)),
   XXS(TextUnitKt.e(12), TextUnitKt.e(16)),
   XS(TextUnitKt.e(14), TextUnitKt.e(22)),
   S(TextUnitKt.e(16), TextUnitKt.e(24)),
   /**
    * SM and M share a line height of 28 although their sizes differ.
    */
   SM(TextUnitKt.e(18), TextUnitKt.e(28)),
   M(TextUnitKt.e(20), TextUnitKt.e(28)),
   L(TextUnitKt.e(23), TextUnitKt.e(32)),
   XL(TextUnitKt.e(29), TextUnitKt.e(40)),
   XXL(TextUnitKt.e(32), TextUnitKt.e(44));

   private final long lineHeight;
   private final long size;

   private JcFontSize(long size, long lineHeight) {
      this.size = size;
      this.lineHeight = lineHeight;
   }

   public final long getLineHeight() {
      return this.lineHeight;
   }

   public final long getSize() {
      return this.size;
   }
}
