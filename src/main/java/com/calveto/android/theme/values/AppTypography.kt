/*
 * Builds a Material Typography whose styles all come from createTextStyle, pairing a JcFontSize
 * step with a weight. Headings step down from XXL to S, subtitles and the smaller styles use XS
 * and XXS, and two extra body styles, body3 and body4, take XS and XXS.
 */
package com.calveto.android.theme.values

import androidx.compose.material.Typography
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight

/**
 * Open, so subclasses can pass other styles; body3 and body4 are plain parameters, not stored as
 * properties.
 */
open class AppTypography(
    private val defaultTypography: Typography = Typography(
        h1 = createTextStyle(JcFontSize.XXL, FontWeight.Bold),
        h2 = createTextStyle(JcFontSize.XL, FontWeight.Normal),
        h3 = createTextStyle(JcFontSize.L, FontWeight.Normal),
        h4 = createTextStyle(JcFontSize.M, FontWeight.Normal),
        h5 = createTextStyle(JcFontSize.SM, FontWeight.Normal),
        h6 = createTextStyle(JcFontSize.S, FontWeight.Normal),
        subtitle1 = createTextStyle(JcFontSize.XS, FontWeight.Normal),
        subtitle2 = createTextStyle(JcFontSize.XXS, FontWeight.Normal),
        body1 = createTextStyle(JcFontSize.SM, FontWeight.Medium),
        body2 = createTextStyle(JcFontSize.S, FontWeight.Medium),
        button = createTextStyle(JcFontSize.XS, FontWeight.Normal),
        caption = createTextStyle(JcFontSize.XXS, FontWeight.Medium),
        overline = createTextStyle(JcFontSize.XXS, FontWeight.Medium),
    ),
    body3: TextStyle = createTextStyle(JcFontSize.XS, FontWeight.Medium),
    body4: TextStyle = createTextStyle(JcFontSize.XXS, FontWeight.Medium),
) {
    init {
        defaultTypography.h1
        defaultTypography.h2
        defaultTypography.h3
        defaultTypography.h4
        defaultTypography.h5
        defaultTypography.h6
        defaultTypography.subtitle1
        defaultTypography.subtitle2
        defaultTypography.body1
        defaultTypography.body2
    }
}
