/*
 * Puts the tinted back arrow inside an IconButton that runs onClick when it is tapped.
 */
package com.calveto.android.presentation.audio.two

import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

@Composable
private fun IconButtonContent(
    onClick: () -> Unit,
    tint: Color
) {
    IconButton(onClick = onClick) {
        BackArrowContent(tint)
    }
}
