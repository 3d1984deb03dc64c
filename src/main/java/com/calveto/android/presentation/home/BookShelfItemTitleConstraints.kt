package com.calveto.android.presentation.home

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class BookShelfItemTitleConstraints(
    private val reference: ConstrainedLayoutReference
) {
    /**
     * Places the title directly below the reference, centred between its start and end edges, with
     * a height that wraps its content.
     */
    fun constrainTitle(scope: ConstrainScope) = with(scope) {
        top.linkTo(reference.bottom)
        start.linkTo(reference.start)
        end.linkTo(reference.end)
        width = Dimension.wrapContent
        height = Dimension.wrapContent
    }
}
