/*
 * Draws a Material slider with a value bubble that floats above the thumb only while the user
 * presses or drags it. SliderWithLabel shares one interaction source between the Slider and its
 * own pressed and dragged state, reads its pixel width from BoxWithConstraints, and uses
 * getSliderOffset for the bubble's horizontal position and getCurrentValue for the number it
 * shows. The value is not held here, so the caller must pass each onValueChange result back in as
 * value.
 */
package com.calveto.ui_components.ui

import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsDraggedAsState
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Slider
import androidx.compose.material.SliderDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import kotlin.math.roundToInt

@Composable
fun SliderLabel(
    text: String,
    minWidth: Dp,
    modifier: Modifier = Modifier
) {
    // Padding comes before defaultMinSize, so minWidth bounds the text inside the 4.dp padding and
    // the whole bubble is at least minWidth plus 8.dp wide.
    Text(
        modifier = modifier
            .background(
                color = MaterialTheme.colors.surface,
                shape = RoundedCornerShape(8.dp)
            )
            .padding(4.dp)
            .defaultMinSize(minWidth = minWidth),
        text = text,
        color = MaterialTheme.colors.onSurface,
        textAlign = TextAlign.Center
    )
}

@Composable
fun SliderWithLabel(
    modifier: Modifier = Modifier,
    value: Float,
    valueRange: ClosedFloatingPointRange<Float>,
    showDecimal: Boolean,
    steps: Int,
    labelMinWidth: Dp = 24.dp,
    onValueChange: (Float) -> Unit
) {
    // Remembered so the same source survives recomposition; the Slider below emits its press and
    // drag interactions into it, which feed isDragged and isPressed.
    val interactionSource = remember { MutableInteractionSource() }
    val isDragged by interactionSource.collectIsDraggedAsState()
    val isPressed by interactionSource.collectIsPressedAsState()
    val isActive = isDragged || isPressed

    BoxWithConstraints(modifier = modifier) {
        // constraints are in pixels, and this is also the width the Slider fills, so label and
        // track share one coordinate space.
        val maxWidthPx = constraints.maxWidth.toFloat()
        val density = LocalDensity.current
        val labelWidthPx = with(density) { labelMinWidth.toPx() }
        val labelHeightPx = with(density) { 26.dp.toPx() }
        val thumbWidthPx = with(density) { 20.dp.toPx() }
        // Example at density 1 with width 300, label 24 and thumb 20: value at mid range gives
        // fraction 0.5 and thumb centre 0.5 * 280 + 10 = 150, so the label's left edge is 150 - 12
        // - 5 = 133 px.
        val offset = getSliderOffset(value, valueRange, maxWidthPx, labelWidthPx, thumbWidthPx) - thumbWidthPx / 4

        // Places the label above the slider, horizontally following the thumb
        val labelOffset: Density.() -> IntOffset = remember(offset, labelHeightPx) {
            { IntOffset(offset.roundToInt(), -labelHeightPx.roundToInt()) }
        }

        // Recomputed on every recomposition but read only while the label is shown.
        val currentValue = getCurrentValue(value, valueRange, steps)

        val sliderColors = SliderDefaults.colors(
            activeTickColor = MaterialTheme.colors.surface,
            inactiveTickColor =  Color.Black
        )
        // CenterStart puts the label's x origin at the box's left edge, the same origin
        // getSliderOffset measures from.
        Box(contentAlignment = Alignment.CenterStart) {
            AnimatedContent(
                targetState = isActive,
                modifier = Modifier.offset(labelOffset).align(Alignment.CenterStart),
                label = "sliderLabel"
            ) { active ->
                if (active) {
                    // On a stepped slider the label snaps to the nearest step rather than the raw
                    // value, so it matches where the thumb will settle.
                    val label = if (showDecimal)
                        // String.format uses the default locale, so the decimal separator may be a
                        // comma.
                        String.format("%.1f", currentValue)
                    else
                        currentValue.toInt().toString()

                    SliderLabel(
                        text = label,
                        minWidth = labelMinWidth
                    )
                }
            }

            // The caller's raw value is passed here, not currentValue; stepping is left to the
            // Slider itself.
            Slider(
                modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.Center),
                value = value,
                onValueChange = onValueChange,
                valueRange = valueRange,
                steps = steps,
                interactionSource = interactionSource,
                colors = sliderColors
            )
        }
    }
}

/**
 * Returns 0 for an empty range instead of dividing by zero, and clamps to 0..1; for a = 0, b = 10
 * and pos = 2.5 it gives 0.25.
 */
private fun calcFraction(a: Float, b: Float, pos: Float) =
    (if (b - a == 0f) 0f else (pos - a) / (b - a)).coerceIn(0f, 1f)

@Composable
fun getCurrentValue(
    value: Float,
    valueRange: ClosedFloatingPointRange<Float>,
    steps: Int
): Float {
    // With steps = 0 the Slider is continuous and does not snap, so the value is shown as it is.
    // Example: range 0..10, steps 4 gives stepSize 2, and value 4.9 rounds to index 2, shown as
    // 4.0.
    if (steps == 0) return value
    // steps counts the interior points, so the range splits into steps + 1 equal intervals.
    val stepSize = (valueRange.endInclusive - valueRange.start) / (steps + 1)
    val index = ((value - valueRange.start) / stepSize).roundToInt()
    // The index is not clamped, so a value outside the range yields a step outside it too.
    return valueRange.start + stepSize * index
}

@Composable
fun getSliderOffset(
    value: Float,
    valueRange: ClosedFloatingPointRange<Float>,
    maxWidthPx: Float,
    labelWidthPx: Float,
    thumbWidthPx: Float
): Float {
    // Clamping keeps the label over the track even when value lies outside valueRange.
    val clampedValue = value.coerceIn(valueRange.start, valueRange.endInclusive)
    val fraction = calcFraction(valueRange.start, valueRange.endInclusive, clampedValue)
    // The thumb centre can only travel between half a thumb from each edge, so the thumb width is
    // taken off the travel.
    val availableWidth = maxWidthPx - thumbWidthPx
    val thumbCenter = fraction * availableWidth + thumbWidthPx / 2
    return thumbCenter - labelWidthPx / 2
}
