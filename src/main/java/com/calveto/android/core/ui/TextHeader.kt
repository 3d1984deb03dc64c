/*
 * Draws a one-line header row with an optional leading slot, a title, and any number of trailing
 * slots, over a background colour inside the given padding.
 */
package com.calveto.android.core.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import com.calveto.android.theme.values.JcFontSize
import com.calveto.android.theme.values.createTextStyle

@Composable
fun TextHeader(
    modifier: Modifier = Modifier,
    paddingValues: PaddingValues,
    backgroundColor: Color = Color.Transparent,
    text: String,
    startIcon: @Composable () -> Unit = {},
    trailIcon: Array<@Composable () -> Unit> = emptyArray(),
    textColor: Color = MaterialTheme.colors.onSurface
) {
    // Background comes before padding, so the colour also fills the padded area.
    Row(
        modifier = modifier
            .background(backgroundColor)
            .padding(paddingValues),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The default empty lambda emits nothing, so spacedBy adds no gap before the title.
        startIcon()
        // weight(1f) makes the title take the width the icons leave, which pushes the trailing
        // icons to the end. A long title is cut to one ellipsised line instead.
        Text(
            text = text,
            modifier = Modifier.weight(1f),
            color = textColor,
            style = createTextStyle(JcFontSize.M, FontWeight.Bold),
            textAlign = TextAlign.Start,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
        // Trailing slots run in array order, so the slot at index 0 sits nearest the title.
        trailIcon.forEach {
            it.invoke()
        }
    }
}
