/*
 * Serves as the placement lambda for a layout pass: when called with a placement scope, it has the
 * measurer place each measurable with its already measured placeable.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package com.calveto.android.presentation.dashboard.profile

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer2

internal class ConstraintPlacement(
    private val measurer: Measurer2,
    private val measurables: List<Measurable>,
    private val placeableMap: Map<Measurable, Placeable>
) : (Placeable.PlacementScope) -> Unit {

    override fun invoke(scope: Placeable.PlacementScope) {
        // performLayout is called on the scope from inside with(measurer), which makes it an
        // extension available only in the measurer's scope.
        with(measurer) { scope.performLayout(measurables, placeableMap) }
    }
}
