/*
 * Lays out a single-line header row with the leading icon, then a bold centered title, then the
 * actions in array order. The background is applied before the padding, so the container color
 * also fills the padded area.
 */
package com.calveto.ui_components.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

@Composable
fun TextHeaderM3(
    modifier: Modifier = Modifier,
    contentPadding: PaddingValues = PaddingValues(),
    containerColor: Color = Color.Transparent,
    text: String,
    leadingIcon: @Composable () -> Unit = {},
    actions: Array<@Composable () -> Unit> = arrayOf(),
    textColor: Color = MaterialTheme.colorScheme.onSurface
) = Row(
    modifier = modifier
        .background(containerColor)
        .padding(contentPadding),
    horizontalArrangement = Arrangement.spacedBy(12.dp),
    verticalAlignment = Alignment.CenterVertically
) {
    // The default empty lambda places no child, so no 12 dp gap appears before the title.
    leadingIcon()
    // weight(1f) measures the title after the icon and actions and gives it the width that is
    // left. A long title is cut to one ellipsized line rather than pushing the actions out of the
    // row.
    Text(
        modifier = Modifier.weight(1f),
        text = text,
        color = textColor,
        style = MaterialTheme.typography.titleLarge.copy(fontWeight = FontWeight.Bold),
        textAlign = TextAlign.Center,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1
    )
    // An empty array places no actions.
    actions.forEach {
        it()
    }
}
