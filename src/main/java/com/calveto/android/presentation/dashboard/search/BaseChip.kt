/*
 * Draws a pill-shaped, clickable chip with one line of text and an optional trailing icon.
 * Selection only changes the text colour; the background always uses the theme's chip background
 * colour. The caller owns the selection state and decides what a click does through onClick.
 */
package com.calveto.android.presentation.dashboard.search

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import com.calveto.ui_components.ui.theme.colorsLocal
import com.calveto.ui_components.ui.theme.values.JcFontSize
import com.calveto.ui_components.ui.theme.values.createTextStyle

@Composable
fun BaseChip(
    text: String,
    selected: Boolean,
    selectedContentColor: Color,
    contentColor: Color = colorsLocal.current.chipContentColor,
    icon: (@Composable () -> Unit)? = null,
    onClick: () -> Unit,
) {
    // One shape is shared by the background and the clip so that the fill and the clipped area
    // match exactly.
    val rowShape = CircleShape
    // The modifiers are ordered so the clip comes before clickable, which keeps the click ripple
    // inside the pill. Padding comes last, so the padded area is still part of the touch target.
    Row(
        modifier = Modifier
            .background(colorsLocal.current.chipBackgroundColor, shape = rowShape)
            .clip(rowShape)
            .clickable { onClick() }
            .padding(horizontal = 16.dp, vertical = 6.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = text,
            color = when (selected) {
                // When the chip is not selected, the text uses contentColor, which defaults to the
                // theme's chip content colour.
                true -> selectedContentColor
                else -> contentColor
            },
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = createTextStyle(jcFontSize = JcFontSize.XS, fontWeight = FontWeight.Medium),
        )
        // The 8dp spacer is added only together with an icon, so a text-only chip has no trailing
        // gap.
        if (icon != null) {
            Spacer(Modifier.width(8.dp))
            icon()
        }
    }
}
