/*
 * Passes the placement scope, the measurables and their placeable map straight to measurer.q. It
 * holds no state and has no placement logic of its own.
 */
package com.calveto.android.reader.wheelers.ui.reader.compose

import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer2
import androidx.compose.ui.layout.Measurable

class AudioControlsOverlayConstraintLayoutPlacement(
    private val measurer: Measurer2,
    private val measurables: List<Measurable>,
    private val placeableMap: Map<Measurable?, Placeable?>
) : (Placeable.PlacementScope) -> Unit {
    override fun invoke(placementScope: Placeable.PlacementScope) {
        measurer.q(placementScope, measurables, placeableMap)
    }
}
