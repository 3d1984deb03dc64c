/*
 * Holds one shared composable lambda that draws the rounded close icon and uses the icon's own
 * name as its content description.
 */
package com.calveto.android.presentation.dashboard

import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Close
import androidx.compose.runtime.Composable

internal object ComposableSingletons {
    /**
     * Close icon content used by the dashboard screen.
     */
    val closeIcon: @Composable () -> Unit = {
        Icon(
            Icons.Rounded.Close,
            contentDescription = Icons.Rounded.Close.name
        )
    }
}
