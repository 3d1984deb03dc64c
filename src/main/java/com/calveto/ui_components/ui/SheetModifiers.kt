package com.calveto.ui_components.ui

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp

/**
 * A settings row in a sheet takes the taps on it without acting on them, so they do not reach the
 * sheet behind it.
 */
@Composable
fun Modifier.noOpSelect(): Modifier = noRippleClickable {}

/**
 * A row of a list in a sheet, clipped to rounded corners.
 */
fun Modifier.listItem(): Modifier = clip(RoundedCornerShape(8.dp))

/**
 * A list of options in a sheet, framed by a thin border in the content colour.
 */
@Composable
fun Modifier.sheetListStyle(): Modifier = border(
    width = 1.dp,
    color = MaterialTheme.colors.onSurface.copy(alpha = 0.12f),
    shape = RoundedCornerShape(8.dp),
).clip(RoundedCornerShape(8.dp))

/**
 * The content of a sheet below its header takes the sheet's width.
 */
fun Modifier.sheetContent(): Modifier = fillMaxWidth()
