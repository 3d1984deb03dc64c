/*
 * Draws a round tappable toggle that shows a checked or unchecked drawable and reports each tap
 * through onChecked, leaving the state with the caller.
 */
package com.calveto.android.core.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import com.calveto.android.googleplay.R

@Composable
fun CircleCheckBox(
    isChecked: Boolean,
    modifier: Modifier = Modifier,
    onChecked: (() -> Unit) = {},
) {
    // Clipping comes before clickable so the press ripple is drawn inside the circle.
    Box(
        modifier = modifier
            .clip(CircleShape)
            .clickable { onChecked() },
        contentAlignment = Alignment.Center
    ) {
        // The box never flips isChecked itself, so the icon changes only when the caller updates
        // the value it passes in.
        Image(
            painter = painterResource(
                if (isChecked) R.drawable.ic_check
                else R.drawable.ic_uncheck
            ),
            contentDescription = null
        )
    }
}
