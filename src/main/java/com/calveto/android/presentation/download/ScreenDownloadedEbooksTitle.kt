/*
 * Shows the fixed text Downloaded eBooks as the screen title.
 */
package com.calveto.android.presentation.download

import androidx.compose.material.Text
import androidx.compose.runtime.Composable

internal object ScreenDownloadedEbooksTitle {
    @Composable
    fun renderTitle() {
        Text("Downloaded eBooks")
    }
}
