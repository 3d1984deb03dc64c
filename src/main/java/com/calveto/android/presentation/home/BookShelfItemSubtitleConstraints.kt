/*
 * Places a subtitle 8 dp below the referenced element and spans it across the parent; with
 * wrapContent width, a subtitle narrower than the parent is centred.
 */
package com.calveto.android.presentation.home

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class BookShelfItemSubtitleConstraints(
    private val reference: ConstrainedLayoutReference
) {
    fun constrainSubtitle(scope: ConstrainScope) = with(scope) {
        top.linkTo(reference.bottom, 8.dp)
        start.linkTo(parent.start)
        end.linkTo(parent.end)
        width = Dimension.wrapContent
    }
}
