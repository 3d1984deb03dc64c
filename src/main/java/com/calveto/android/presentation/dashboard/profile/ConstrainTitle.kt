/*
 * Positions a composable directly below the title reference, spanning from the parent's start to 8
 * dp before the switch reference.
 */
package com.calveto.android.presentation.dashboard.profile

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

class ConstrainTitle(
    private val title : ConstrainedLayoutReference,
    private val switch : ConstrainedLayoutReference
){
    fun constrainTitle(constrainAs:ConstrainScope){
        constrainAs.apply {
            top.linkTo(title.bottom)
            start.linkTo(parent.start)
            end.linkTo(switch.start, margin = 8.dp)
            // Preferred wrap content lets long text shrink and wrap instead of running under the
            // switch.
            width = Dimension.preferredWrapContent
            height = Dimension.preferredWrapContent
        }
    }
}
