/*
 * Shows a Material dropdown menu whose size is given in pixels, converting it to dp with the
 * current screen density and bounding its height.
 */
package com.calveto.android.core.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.requiredSize
import androidx.compose.material.DropdownMenu
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.PopupProperties

/**
 * Size is read as pixels: at density 2, a 600 by 400 Size becomes 300 by 200 dp, and height is
 * bounded to the range 0 to maxHeight, 300 dp by default.
 */
@Composable
fun DropdownMenuComponent(
    modifier: Modifier = Modifier,
    size: Size,
    maxHeight: Dp = 300.dp,
    focusable: Boolean = false,
    expanded: Boolean = false,
    onDismiss: () -> Unit,
    content: @Composable ColumnScope.() -> Unit
) {
    // Dismiss requests go straight to onDismiss, so the caller owns the expanded state and must
    // set it to false itself.
    DropdownMenu(
        modifier = modifier
            .requiredSize(size = LocalDensity.current.run { size.toDpSize() })
            .heightIn(0.dp, maxHeight),
        expanded = expanded,
        onDismissRequest = onDismiss,
        properties = PopupProperties(focusable = focusable),
        content = content
    )
}
