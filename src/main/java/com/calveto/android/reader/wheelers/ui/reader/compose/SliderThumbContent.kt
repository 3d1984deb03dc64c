/*
 * Draws a custom slider thumb: the standard Material thumb at a fixed 22 dp square, with a 2 dp
 * circular shadow and colors supplied by the caller.
 */
package com.calveto.android.reader.wheelers.ui.reader.compose

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SliderColors
import androidx.compose.material3.SliderDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp

@OptIn(ExperimentalMaterial3Api::class)
internal class SliderThumbContent(
    private val colors: SliderColors
) {
    @Composable
    operator fun invoke() {
        SliderDefaults.Thumb(
            interactionSource = remember { MutableInteractionSource() },
            modifier = Modifier.shadow(elevation = 2.dp, shape = CircleShape),
            colors = colors,
            enabled = true,
            thumbSize = DpSize(22.dp, 22.dp)
        )
    }
}
