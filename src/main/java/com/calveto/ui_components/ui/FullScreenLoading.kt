/*
 * Shows a spinning progress indicator centred in all the space its parent gives, on a rounded,
 * surface-coloured backdrop.
 */
package com.calveto.ui_components.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.calveto.ui_components.ui.theme.values.JcColors

@Composable
fun FullScreenLoading(
    modifier: Modifier = Modifier,
) {
    Box(
        modifier = modifier
            .fillMaxSize()
    ) {
        // The background is applied before the padding, so the 24.dp padding lies inside the
        // backdrop and forms a margin around the spinner; the stroke colour comes from
        // JcColors.primaryColor, not the theme.
        CircularProgressIndicator(
            modifier = Modifier
                .align(Alignment.Center)
                .background(MaterialTheme.colors.surface, shape = RoundedCornerShape(12.dp))
                .padding(PaddingValues(24.dp)),
            color = JcColors.primaryColor,
            strokeWidth = 4.dp
        )
    }
}
