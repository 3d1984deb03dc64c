/*
 * Adapts the downloaded-audiobooks screen to a navigation destination. Calling the instance
 * renders the screen and routes its close action to the supplied up-press callback.
 */
package com.calveto.android.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.calveto.android.presentation.download.ScreenDownloadedAudiobooks

class DashboardDownloadedAudiobooksDestination(private val upPress: () -> Unit) {
    @Composable
    operator fun invoke(animatedScope: AnimatedContentScope, entry: NavBackStackEntry) {
        ScreenDownloadedAudiobooks(onCloseClicked = upPress)
    }
}
