/*
 * Shows the fixed text Downloaded Audiobooks as the screen title.
 */
package com.calveto.android.presentation.download

import androidx.compose.material.Text
import androidx.compose.runtime.Composable

internal object ScreenDownloadedBooksTitle {
    @Composable
    fun renderTitle() {
        Text("Downloaded Audiobooks")
    }
}
