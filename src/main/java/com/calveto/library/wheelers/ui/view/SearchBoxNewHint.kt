/*
 * Pairs a composable RowScope hint with a stored row; content() invokes the hint on that row
 * during composition.
 */
package com.calveto.library.wheelers.ui.view

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

private class SearchBoxNewHint(
    private val hint: @Composable RowScope.() -> Unit,
    private val thisRow: RowScope,
) {
    @Composable
    fun content() {
        hint(thisRow)
    }
}
