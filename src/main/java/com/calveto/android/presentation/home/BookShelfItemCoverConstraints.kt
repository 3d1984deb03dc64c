/*
 * Pins a fixed 120 by 180 dp cover to the parent's top-start corner, inset 8 dp from both edges.
 */
package com.calveto.android.presentation.home

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

internal object BookShelfItemCoverConstraints {
    fun constrainCover(scope: ConstrainScope) = with(scope) {
        start.linkTo(parent.start, 8.dp)
        top.linkTo(parent.top, 8.dp)
        width = Dimension.value(120.dp)
        height = Dimension.value(180.dp)
    }
}
