/*
 * Shows a vertical list of playback speeds, each labelled like "1.5x", where tapping a row hands
 * that speed to onSpeedChanged. The caller owns the selected speed: this list only highlights the
 * row equal to speed, so the caller must pass the new value back in for the highlight to move.
 */
package com.calveto.android.presentation.audio

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

@Composable
fun PopupSpeedContent(
    speeds: List<Float>,
    onSpeedChanged: (Float) -> Unit,
    speed: Float,
    contentColor: Color,
    themeColor: State<Color>
) {
    LazyColumn(
        modifier = Modifier
            .defaultMinSize(minWidth = 100.dp)
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        // An empty speeds list renders no rows, but the column still keeps its 100dp minimum width
        // plus padding.
        items(speeds.size) { index ->
            val item = speeds[index]
            Text(
                text = "${item}x",
                modifier = Modifier.clickable {
                    onSpeedChanged(item)
                },
                // The currently selected speed is highlighted with the theme color
                color = if (item == speed) Color(getThemeColor(themeColor)) else contentColor,
                style = MaterialTheme.typography.body1
            )
        }
    }
}
