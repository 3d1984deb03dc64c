/*
 * Wraps the downloaded-ebooks screen as a callable navigation destination. Each screen event
 * becomes a navigation, a reader launch, an audio-source change or an authorization-error handler.
 * The constructor parameters hold the shared app state and controllers, and invoke reads them only
 * when the screen fires a callback.
 */
package com.calveto.android.navigation

import android.content.Context
import androidx.activity.ComponentActivity
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.calveto.android.domain.Library
import com.calveto.android.presentation.Reader
import com.calveto.android.presentation.audio.listener.AudioSource
import com.calveto.android.presentation.download.ScreenDownloadedEbooks
import com.calveto.android.reader.wheelers.util.navigateToAppScreen

class DashboardDownloadedEbooksDestination(
    private val upPress: () -> Unit,
    private val navController: NavHostController,
    private val activity: ComponentActivity,
    private val currentLibrary: State<Library?>,
    private val availableLibraries: State<List<Library>?>,
    private val context: Context,
    private val audioSource: MutableState<AudioSource?>
) {
    @Composable
    operator fun invoke(animatedScope: AnimatedContentScope, entry: NavBackStackEntry) {
        // Each callback is remembered, so recomposition reuses the same lambda instance until one
        // of its keys changes. The listen callback has no keys and is kept for as long as this
        // call stays in composition. The State holders are captured rather than their values, so
        // currentLibrary.value is read when the user taps read, not when the screen is composed.
        ScreenDownloadedEbooks(
            onCloseClicked = upPress,
            onBrowseContentClicked = remember(navController) {
                { bookId -> navController.navigate(Navigation.BrowseDetails(bookId)) }
            },
            onBookReadClicked = remember(activity, currentLibrary) {
                { bookId -> Reader.launchReader(activity, bookId, currentLibrary.value) }
            },
            onBookListenClicked = remember {
                { url -> setAudioUrl(audioSource, url) }
            },
            onAuthorizationError = remember(navController, context, availableLibraries, currentLibrary) {
                { handleAuthorizeError(navController, context, availableLibraries, currentLibrary) }
            },
            onExternalLinkClicked = remember(navController) {
                { ssid -> navController.navigate(SheetNavigation.ExternalWeb(ssid).createRoute()) }
            },
            onScreen = remember(navController) {
                { navController.navigateToAppScreen(it) }
            }
        )
    }
}
