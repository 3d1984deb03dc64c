/*
 * Draws a clickable pill-shaped chip that shows a label followed by a drop-down arrow. When the
 * chip is selected, both are tinted with the header colour; otherwise they use the theme's chip
 * content colour. The caller owns the selection state and the click handling, and the chip only
 * reads them.
 */
package com.calveto.android.presentation.browse

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.ArrowDropDown
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.calveto.android.ext.currentHeaderColor
import com.calveto.ui_components.ui.theme.colorsLocal
import com.calveto.ui_components.ui.theme.values.JcFontSize
import com.calveto.ui_components.ui.theme.values.createTextStyle

@Composable
fun FilterChip(
    modifier: Modifier,
    itemName: String,
    selected: Boolean,
    onClick: () -> Unit
) {
    // This is read once per composition, so the label and the arrow always share the same selected
    // tint.
    val chipColor = currentHeaderColor()

    // The clip comes before clickable, so the press ripple stays inside the 18 dp rounded shape.
    // The padding comes last, so the padded area also responds to taps.
    Row(
        modifier = modifier
            .wrapContentSize()
            .clip(RoundedCornerShape(18.dp))
            .background(colorsLocal.current.chipBackgroundColor, RoundedCornerShape(18.dp))
            .clickable(onClick = onClick)
            .padding(horizontal = 12.dp, vertical = 6.dp),
        horizontalArrangement = Arrangement.spacedBy(5.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The text and the icon repeat the same colour rule, so any change to it must be made in
        // both places.
        Text(
            text = itemName,
            modifier = Modifier,
            color = if (selected) chipColor.value else colorsLocal.current.chipContentColor,
            style = createTextStyle(
                jcFontSize = JcFontSize.XS,
                fontWeight = FontWeight.Medium
            )
        )

        // The arrow is decorative, so it has no content description.
        Icon(
            imageVector = Icons.Rounded.ArrowDropDown,
            contentDescription = null,
            tint = if (selected) chipColor.value else colorsLocal.current.chipContentColor,
        )
    }
}
