/*
 * Provides one composable close icon drawn through the project's icon helper. Only the onSurface
 * tint is set, and all other helper parameters keep their defaults.
 */
package com.calveto.android.presentation.junior

import androidx.compose.material.MaterialTheme
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable

import com.calveto.ui_components.ui.icon

@Suppress("TestFunctionName", "ClassName")
object ComposableSingletonsScreenDecodableReadersGame {
    val closeIcon: @Composable () -> Unit = {
        icon(
            Icons.Default.Close,
            tint = MaterialTheme.colors.onSurface
        )
    }
}
