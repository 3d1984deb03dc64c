/*
 * Aligns a price label's bottom with the first reference's bottom and stretches its width over the
 * space from the second reference's end to the parent's end.
 */
package com.calveto.android.presentation.home

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class BookShelfItemPriceLabelConstraints(
    private val reference: ConstrainedLayoutReference,
    private val otherReference: ConstrainedLayoutReference
) {
    fun constrainPriceLabel(scope: ConstrainScope) = with(scope) {
        bottom.linkTo(reference.bottom)
        start.linkTo(otherReference.end)
        end.linkTo(parent.end)
        width = Dimension.fillToConstraints
    }
}
