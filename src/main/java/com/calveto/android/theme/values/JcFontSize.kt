/*
 * Ten text sizes in rising order, each with a line height; SM and M share 28 sp lines.
 */
package com.calveto.android.theme.values

import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

enum class JcFontSize(val size: TextUnit, val lineHeight: TextUnit) {
   XXXXS(8.sp, 12.sp),
   XXXS(10.sp, 13.sp),
   XXS(12.sp, 16.sp),
   XS(14.sp, 22.sp),
   S(16.sp, 24.sp),
   SM(18.sp, 28.sp),
   M(20.sp, 28.sp),
   L(23.sp, 32.sp),
   XL(29.sp, 40.sp),
   XXL(32.sp, 44.sp),
}
