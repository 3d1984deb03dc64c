package com.calveto.ui_components.ui.theme.values

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.LineHeightStyle
import androidx.compose.ui.text.style.TextAlign

/**
 * Color.Unspecified leaves colour to be resolved from the surrounding content colour. Centre
 * alignment with Trim.Both removes the extra line-height space above the first line and below the
 * last, so the text box height matches the visible text.
 */
fun createTextStyle(
    jcFontSize: JcFontSize,
    fontWeight: FontWeight,
    fontFamily: FontFamily = FontFamily.Default,
    color: Color = Color.Unspecified,
    textAlign: TextAlign = TextAlign.Start
) = TextStyle(
    color = color,
    fontSize = jcFontSize.size,
    fontWeight = fontWeight,
    fontFamily = fontFamily,
    textAlign = textAlign,
    lineHeight = jcFontSize.lineHeight,
    lineHeightStyle = LineHeightStyle(
        alignment = LineHeightStyle.Alignment.Center,
        trim = LineHeightStyle.Trim.Both
    )
)

/**
 * Same style as createTextStyle for callers that pass the size as `size` and may hand on a
 * nullable font family (LocalTextStyle.current.fontFamily); null keeps the default family.
 */
fun jcTextStyle(
    size: JcFontSize,
    fontWeight: FontWeight,
    fontFamily: FontFamily? = null,
    color: Color = Color.Unspecified,
    textAlign: TextAlign = TextAlign.Start
) = createTextStyle(size, fontWeight, fontFamily ?: FontFamily.Default, color, textAlign)
