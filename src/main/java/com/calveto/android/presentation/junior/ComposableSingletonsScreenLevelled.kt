/*
 * Keeps one composable back arrow at 16.dp that takes its tint from MaterialTheme.
 */
package com.calveto.android.presentation.junior

import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.ArrowBackIosNew
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Suppress("TestFunctionName", "ClassName")
object ComposableSingletonsScreenLevelled {
    /**
     * onSurface is resolved during composition, so the arrow changes color whenever the
     * surrounding theme changes.
     */
    val backIcon: @Composable () -> Unit = {
        Icon(
            Icons.Rounded.ArrowBackIosNew,
            Icons.Rounded.ArrowBackIosNew.name,
            Modifier.size(16.dp),
            MaterialTheme.colors.onSurface
        )
    }
}
