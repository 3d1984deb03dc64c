/*
 * Attaches, only when the flag is set, a nested-scroll connection that consumes all vertical
 * scroll left over after child scrolling, so enclosing scrollable parents never receive it;
 * otherwise the modifier is returned unchanged.
 */
package com.calveto.android.ext

import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.unit.Velocity

private val verticalScrollConsumer = object : NestedScrollConnection {
    // Returning the leftover delta with x zeroed claims all remaining vertical movement and leaves
    // horizontal movement unclaimed, e.g. available (5, 12) consumes (0, 12).
    override fun onPostScroll(
        consumed: Offset,
        available: Offset,
        source: NestedScrollSource
    ): Offset = available.copy(x = 0f)
}

private val horizontalScrollConsumer = object : NestedScrollConnection {
    override fun onPreScroll(available: Offset, source: NestedScrollSource): Offset {
        return available.copy(y = 0f)
    }

    override suspend fun onPreFling(available: Velocity): Velocity {
        return available.copy(y = 0f)
    }
}

fun Modifier.withOptionalNestedScroll(disabled: Boolean): Modifier =
    if (disabled) {
        nestedScroll(verticalScrollConsumer)
    } else {
        this
    }
