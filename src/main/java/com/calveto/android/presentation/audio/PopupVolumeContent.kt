/*
 * Shows a horizontal volume slider inside a fixed 200 by 80 dp box. Each drag writes the new value
 * into the shared volume state first and then reports it through onValueChange, so the slider and
 * every other reader of that state stay in step.
 */
package com.calveto.android.presentation.audio

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Slider
import androidx.compose.material.SliderDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

@Composable
fun PopupVolumeContent(
    min: Float,
    max: Float,
    color: Color,
    tickColor: Color,
    onValueChange: (Float) -> Unit,
    volume: MutableFloatState,
) {
    Box(
        modifier = Modifier
            .width(200.dp)
            .height(80.dp)
            .padding(16.dp)
    ) {
        Slider(
            value = getVolume(volume),
            onValueChange = {
                setVolume(volume, it)
                onValueChange(it)
            },
            modifier = Modifier.align(Alignment.CenterStart),
            valueRange = min..max,
            colors = SliderDefaults.colors(
                thumbColor = color,
                activeTrackColor = color,
                inactiveTickColor = tickColor.copy(0.5f)
            )
        )
    }
}
