/*
 * Lists the font size steps used by the text styles, each pairing a text size with the line height
 * that createTextStyle applies with it.
 */
package com.calveto.ui_components.ui.theme.values

import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

/**
 * Neither value ever decreases from one step to the next; for example, XS is 14.sp text on 22.sp
 * lines, and SM and M share a 28.sp line height.
 */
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
