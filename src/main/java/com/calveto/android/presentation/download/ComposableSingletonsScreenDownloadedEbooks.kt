/*
 * Holds the title and back-icon lambdas for the downloaded-eBooks screen, each created once and
 * handing off to its render object.
 */
package com.calveto.android.presentation.download

import androidx.compose.runtime.Composable

internal object ComposableSingletonsScreenDownloadedEbooks {
    val title: @Composable () -> Unit = {
        ScreenDownloadedEbooksTitle.renderTitle()
    }
    val backIcon: @Composable () -> Unit = {
        ScreenDownloadedEbooksBackIcon.renderBackIcon()
    }
}
