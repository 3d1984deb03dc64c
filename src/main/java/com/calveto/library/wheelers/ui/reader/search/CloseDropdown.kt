/*
 * Callable that collapses a dropdown by setting its shared expanded state to false.
 */
package com.calveto.library.wheelers.ui.reader.search

import androidx.compose.runtime.MutableState

internal class CloseDropdown(private val expanded: MutableState<Boolean>) : () -> Unit {
    @Override
    override fun invoke() {
        setExpanded(expanded, false)
    }
}
