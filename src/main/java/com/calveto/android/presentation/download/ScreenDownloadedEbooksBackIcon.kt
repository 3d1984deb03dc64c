/*
 * Draws the same auto-mirrored rounded left arrow as the audiobooks screen, here as the back icon
 * of the downloaded-eBooks screen.
 */
package com.calveto.android.presentation.download

import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.KeyboardArrowLeft
import androidx.compose.runtime.Composable

internal object ScreenDownloadedEbooksBackIcon {
    @Composable
    fun renderBackIcon() {
        Icon(
            imageVector = Icons.AutoMirrored.Rounded.KeyboardArrowLeft, contentDescription = ""
        )
    }
}
