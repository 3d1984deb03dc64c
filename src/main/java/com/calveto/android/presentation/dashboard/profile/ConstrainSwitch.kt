/*
 * Places a composable at the parent's top, spanning from the parent's start to the start of the
 * referenced layout.
 */
package com.calveto.android.presentation.dashboard.profile

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

class ConstrainSwitch(
    private val switch:ConstrainedLayoutReference,
) {
    fun constrainSwitch(constrainAs:ConstrainScope){
        constrainAs.apply {
            top.linkTo(parent.top)
            start.linkTo(parent.start)
            end.linkTo(switch.start)
            // Wraps content but shrinks rather than overlapping that reference.
            width = Dimension.preferredWrapContent
        }
    }
}
