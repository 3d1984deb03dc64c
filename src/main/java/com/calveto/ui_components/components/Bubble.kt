package com.calveto.ui_components.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color

/**
 * A round bubble in [color] with its content centred, e.g. an icon button pointed out during
 * onboarding.
 */
@Composable
fun Bubble(
    color: Color,
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit
) {
    // Clip comes before background so only the circle is filled; a non-square size from the
    // caller's modifier turns CircleShape into a pill.
    Box(
        modifier = modifier
            .clip(CircleShape)
            .background(color),
        contentAlignment = Alignment.Center
    ) {
        content()
    }
}
