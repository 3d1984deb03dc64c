package com.calveto.android.presentation.home

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

/**
 * Places an 18 dp square icon 24 dp below the first reference, in the column between the second
 * reference's end and the parent's end.
 */
internal class BookShelfItemStatusIconConstraints(
    private val reference: ConstrainedLayoutReference,
    private val otherReference: ConstrainedLayoutReference
) {
    fun constrainStatusIcon(scope: ConstrainScope) = with(scope) {
        top.linkTo(reference.bottom, 24.dp)
        // With a fixed width, these two horizontal links centre the icon instead of stretching it.
        start.linkTo(otherReference.end)
        end.linkTo(parent.end)
        width = Dimension.value(18.dp)
        height = Dimension.value(18.dp)
    }
}
