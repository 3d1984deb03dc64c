/*
 * Holds one shared composable that draws a rounded left arrow for back-button use.
 */
package com.calveto.android.presentation.content

import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.KeyboardArrowLeft
import androidx.compose.runtime.Composable

// Shared back-arrow icon content for the content screen.
object ComposableSingletonsScreenContent {

    /**
     * The icon has an empty content description, and the lambda is created once and reused.
     */
    val backIconLambda: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.AutoMirrored.Rounded.KeyboardArrowLeft,
            contentDescription = ""
        )
    }
}
