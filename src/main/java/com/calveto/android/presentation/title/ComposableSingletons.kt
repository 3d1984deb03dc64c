/*
 * Supplies two fixed composable lambdas for a title bar, one showing a constant heading and one
 * showing a left-pointing arrow icon with an empty content description.
 */
package com.calveto.android.presentation.title

import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowLeft
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

internal object ComposableSingletons_ScreenTitleRequestKt {
    internal val lambda_titlebar_title: @Composable () -> Unit = {
        Text("My Title Requests")
    }

    /**
     * The icon sets no click handler, so the surrounding bar must supply any back action.
     */
    internal val lambda_titlebar_back: @Composable () -> Unit = {
        Icon(
            Icons.AutoMirrored.Filled.KeyboardArrowLeft,
            "",
            Modifier,
        )
    }
}
