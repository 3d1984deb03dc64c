/*
 * Builds a row that pairs the information icon with a line of text, plus the icon on its own for
 * reuse. Both take their default colors from colorsLocal, so they follow the color set the
 * enclosing composition provides.
 */
package com.calveto.ui_components.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.calveto.ui_components.R
import com.calveto.ui_components.ui.theme.colorsLocal
import com.calveto.ui_components.ui.theme.values.JcFontSize
import com.calveto.ui_components.ui.theme.values.createTextStyle

@Composable
fun InfoRow(
    modifier: Modifier = Modifier,
    text: String,
    style: TextStyle = createTextStyle(
        jcFontSize = JcFontSize.XXS,
        fontWeight = FontWeight.Normal
    )
) {
    // Eight dp separate the icon and text, which are centered on each other vertically.
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        InformationIcon()
        // The text color always comes from the bottom sheet content color, because this color
        // argument takes precedence over any color set in style; style only sets size and weight.
        Text(text = text, color = colorsLocal.current.bottomSheetContentColor, style = style)
    }
}

@Composable
fun InformationIcon(modifier: Modifier = Modifier, tint: Color = colorsLocal.current.iconColor) {
    Icon(
        painter = painterResource(R.drawable.information_icon),
        contentDescription = "info",
        modifier = modifier,
        tint = tint
    )
}
