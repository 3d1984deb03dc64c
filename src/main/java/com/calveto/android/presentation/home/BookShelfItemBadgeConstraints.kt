/*
 * Places a fixed 32 by 32 dp badge level with the referenced element's top, centred horizontally
 * in the gap between that element's end and the parent's end.
 */
package com.calveto.android.presentation.home

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class BookShelfItemBadgeConstraints(private val reference: ConstrainedLayoutReference) {
    fun constrainBadge(scope: ConstrainScope) = with(scope) {
        top.linkTo(reference.top)
        start.linkTo(reference.end)
        end.linkTo(parent.end)
        width = Dimension.value(32.dp)
        height = Dimension.value(32.dp)
    }
}
