/*
 * Pins a composable to the parent's top, bottom and end, so it sits vertically centred on the
 * trailing edge.
 */
package com.calveto.android.presentation.dashboard.profile

import androidx.constraintlayout.compose.ConstrainScope

object ConstrainLabel {
    fun constrainLabel(constrainAs: ConstrainScope){
        constrainAs.apply {
            top.linkTo(parent.top)
            end.linkTo(parent.end)
            bottom.linkTo(parent.bottom)
        }
    }
}
