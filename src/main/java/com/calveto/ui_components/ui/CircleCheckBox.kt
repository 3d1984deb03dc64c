/*
 * Draws a stateless circular checkbox: the caller owns the checked value and must change it in
 * onClick for the image to switch between the two drawables.
 */
package com.calveto.ui_components.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource

import com.calveto.ui_components.R

@Composable
fun CircleCheckBox(
    checked: Boolean,
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {}
) {
    // Clipping comes before clickable so the press ripple is drawn inside the circle; with the
    // default empty onClick the box still reacts to taps but does nothing.
    Box(
        modifier = modifier
            .clip(CircleShape)
            .clickable(onClick = onClick),
        contentAlignment = Alignment.Center
    ) {
        // A null contentDescription gives accessibility services no label for the image.
        Image(
            painter = painterResource(id = if (checked) R.drawable.circle_checked else R.drawable.circle_unchecked),
            contentDescription = null
        )
    }
}
