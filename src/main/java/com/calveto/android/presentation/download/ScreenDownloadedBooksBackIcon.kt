/*
 * Draws the rounded left arrow as the downloaded-audiobooks back icon; being auto-mirrored, it
 * flips to point right in right-to-left layouts.
 */
package com.calveto.android.presentation.download

import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.KeyboardArrowLeft
import androidx.compose.runtime.Composable

internal object ScreenDownloadedBooksBackIcon {
    @Composable
    fun renderBackIcon() {
        Icon(
            imageVector = Icons.AutoMirrored.Rounded.KeyboardArrowLeft, contentDescription = ""
        )
    }
}
