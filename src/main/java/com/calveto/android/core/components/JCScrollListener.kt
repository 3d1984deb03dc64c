/*
 * Turns scroll movement into a collapsing height. A coroutine keyed on scrollState collects
 * position changes from snapshot state and adjusts a remembered Dp value, and content receives it.
 */
package com.calveto.android.core.components

import androidx.compose.foundation.ScrollState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.max
import androidx.compose.ui.unit.min

@Composable
fun JCScrollListener(
    scrollState: ScrollState,
    maxHeightDp: Dp,
    content: @Composable (Dp) -> Unit
) {
    val density = LocalDensity.current
    var height by remember { mutableStateOf(maxHeightDp) }

    LaunchedEffect(scrollState) {
        // Starts at 0, so a position already scrolled on first collection shrinks height by that
        // whole offset.
        var prevScroll = 0
        snapshotFlow { scrollState.value }.collect { currentScroll ->
            val delta = currentScroll - prevScroll
            with(density) {
                // The pixel delta becomes Dp, so 50px at density 2 gives 25.dp.
                val deltaDp = delta.toDp()
                // Shrinks while scrolling down, grows back while scrolling up, kept within 0.dp..maxHeightDp.
                height = max(0.dp, min(height - deltaDp, maxHeightDp))
            }
            prevScroll = currentScroll
        }
    }

    content(height)
}
