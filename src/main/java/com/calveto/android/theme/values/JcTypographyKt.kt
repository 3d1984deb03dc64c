/*
 * Turns a JcFontSize step and a weight into a TextStyle with that step's size and line height,
 * centering text in the line and trimming outer padding.
 */
package com.calveto.android.theme.values

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.LineHeightStyle

fun createTextStyle(jcFontSize: JcFontSize, fontWeight: FontWeight): TextStyle {
    return TextStyle(
        fontSize = jcFontSize.size,
        fontWeight = fontWeight,
        lineHeight = jcFontSize.lineHeight,
        lineHeightStyle = LineHeightStyle(
            alignment = LineHeightStyle.Alignment.Center,
            trim = LineHeightStyle.Trim.Both
        )
    )
}
