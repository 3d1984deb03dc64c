/*
 * Fills the downloaded-audiobooks screen body with DownloadedAudiobooks, sized to all available
 * space.
 */
package com.calveto.android.presentation.download

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

internal object ScreenDownloadedBooksContent {
    @Composable
    fun renderContent(it: PaddingValues) {
        // Applying the padding values handed in by the caller keeps the list clear of the space
        // that layout reserves.
        DownloadedAudiobooks(Modifier.Companion.fillMaxSize().padding(it))
    }
}
