/*
 * Holds two composable lambdas as static fields: one draws the progress-bar row preview, and the
 * other draws the reading-goals preview.
 */
package com.calveto.android.presentation.home

import androidx.compose.runtime.Composable

internal object ComposableSingletonsClassReadingGoals {
    @JvmField
    val `lambda-1`: @Composable () -> Unit = {
        RowPreviewContent.content()
    }

    @JvmField
    val `lambda-2`: @Composable () -> Unit = {
        GoalsPreviewContent.content()
    }
}
