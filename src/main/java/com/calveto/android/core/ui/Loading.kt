/*
 * Shows a circular progress spinner centred in all the space available, drawn in the brand colour
 * on a rounded panel in the surface colour.
 */
package com.calveto.android.core.ui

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
import com.calveto.android.theme.values.JcColors

@Composable
fun Loading(modifier: Modifier = Modifier) {
    Box(
        modifier = modifier.fillMaxSize(),
    ) {
        // The background comes before the padding, so the 12dp rounded panel reaches 24dp past the
        // spinner on each side and forms a card around it.
        CircularProgressIndicator(
            modifier = Modifier
                .align(Alignment.Center)
                .background(MaterialTheme.colors.surface, RoundedCornerShape(12.dp))
                .padding(PaddingValues(24.dp)),
            color = JcColors.brandDark,
            strokeWidth = 4.dp,
        )
    }
}
