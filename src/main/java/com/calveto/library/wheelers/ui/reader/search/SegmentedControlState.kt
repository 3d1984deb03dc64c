/*
 * Holds the selection and press state of a segmented control and builds the modifiers that act on
 * it. The pointer modifier maps touches to segment indices, records pressedSegment and reports
 * choices through onSegmentSelected, leaving selectedSegment for the owner to update. Segment
 * modifiers shrink a pressed segment by pressScale, which stays 1 until updatePressScale gets the
 * measured height.
 */
package com.calveto.library.wheelers.ui.reader.search

import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.forEachGesture
import androidx.compose.foundation.gestures.horizontalDrag
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.TransformOrigin
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp

internal class SegmentedControlState {
    // Compose state properties for additional values needed by composables
    var segmentCount by mutableStateOf(0)
    var selectedSegment by mutableStateOf(0)
    var onSegmentSelected by mutableStateOf<(Int) -> Unit>({})
    /**
     * -1 means no segment is pressed; each gesture branch resets it to this when the gesture ends.
     */
    var pressedSegment by mutableStateOf(-1)
    var pressScale by mutableStateOf(1f)
        private set

    // Gesture modifier for the entire control
    val inputModifier = Modifier.pointerInput(segmentCount) {
        // Integer division, so 301 px over 3 segments gives 100 px per segment; segmentCount must
        // be above zero when this runs.
        val segmentWidth = size.width / segmentCount

        forEachGesture {
            awaitPointerEventScope {
                val down = awaitFirstDown()
                pressedSegment = segmentIndexForInput(down, size.width, segmentCount)

                val selectedAtDown = pressedSegment == selectedSegment
                val segmentBounds = Rect(
                    left = pressedSegment.toFloat() * segmentWidth,
                    top = 0f,
                    right = (pressedSegment + 1).toFloat() * segmentWidth,
                    bottom = size.height.toFloat()
                )

                if (selectedAtDown) {
                    // Dragging from the selected segment selects the segment under the pointer
                    horizontalDrag(down.id) { change ->
                        pressedSegment = segmentIndexForInput(change, size.width, segmentCount)
                        // selectedSegment is not changed here, so the callback repeats on each
                        // drag event over another segment until the owner updates selectedSegment.
                        if (pressedSegment != selectedSegment) {
                            onSegmentSelected(pressedSegment)
                        }
                    }
                    pressedSegment = -1
                } else {
                    // Tap-to-select when an inactive segment is touched
                    val up = awaitUpInside(segmentBounds)
                    // A null result is treated as a cancelled tap, so nothing is selected.
                    if (up != null) {
                        onSegmentSelected(pressedSegment)
                    }
                    pressedSegment = -1
                }
            }
        }
    }

    // Helper function to create scale modifier for each segment
    fun segmentScaleModifier(pressed: Boolean, segment: Int): Modifier {
        return Modifier.composed {
            // Only a pressed segment animates toward pressScale and the inset offset; on release
            // both animate back to rest.
            val scale by animateFloatAsState(if (pressed) pressScale else 1f)
            val xOffset by animateDpAsState(if (pressed) segmentInset() else 0.dp)

            graphicsLayer {
                scaleX = scale
                scaleY = scale

                // The first segment scales about its left edge and the last about its right, and
                // the translation below moves each inward by the inset; middle segments scale
                // about their centre without moving.
                transformOrigin = TransformOrigin(
                    pivotFractionX = when (segment) {
                        0 -> 0f
                        segmentCount - 1 -> 1f
                        else -> 0.5f
                    },
                    pivotFractionY = 0.5f
                )
                translationX = when (segment) {
                    0 -> xOffset.toPx()
                    segmentCount - 1 -> -xOffset.toPx()
                    else -> 0f
                }
            }
        }
    }

    // Helper function to calculate press scale
    fun updatePressScale(controlHeight: Int, density: Density) {
        // Example: a 100 px height with a 4 px inset gives (100 - 8) / 100 = 0.92.
        val targetHeight = controlHeight - with(density) { (segmentInset() * 2).toPx() }
        pressScale = targetHeight / controlHeight
    }
}

// Helper function to determine which segment was pressed based on touch position
private fun segmentIndexForInput(input: PointerInputChange, width: Int, segmentCount: Int): Int {
    val x = input.position.x
    // Example: x = 250 on a 300 px control with 3 segments gives 2.5, truncated to 2; coerceIn
    // keeps drags past either edge on the first or last segment.
    val index = (x / width * segmentCount).toInt()
    return index.coerceIn(0, segmentCount - 1)
}
