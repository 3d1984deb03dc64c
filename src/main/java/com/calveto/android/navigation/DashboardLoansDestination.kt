/*
 * Turns the loans route into the loans screen. It decodes the route arguments from the back stack
 * entry and connects each screen callback to navigation, the reader launcher, the shared audio
 * source or the authorization error handler. The constructor keeps the controller, activity,
 * context and library states. The callbacks read these only when they fire, so a library change
 * after the screen is built still reaches the reader and the error handler.
 */
package com.calveto.android.navigation

import android.content.Context
import androidx.activity.ComponentActivity
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.navigation.toRoute
import com.calveto.android.domain.Library
import com.calveto.android.presentation.Reader
import com.calveto.android.presentation.audio.listener.AudioSource
import com.calveto.android.presentation.dashboard.ScreenLoans

internal class DashboardLoansDestination(
    private val navController: NavHostController,
    private val activity: ComponentActivity,
    private val currentLibrary: State<Library?>,
    private val availableLibraries: State<List<Library>>,
    private val context: Context,
    private val audioSource: MutableState<AudioSource?>,
) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        entry: NavBackStackEntry,
    ) {
        // toRoute works only if this entry was pushed for a Navigation.Loans destination;
        // otherwise decoding the arguments fails.
        val args = entry.toRoute<Navigation.Loans>()
        ScreenLoans(
            url = args.url,
            onBookDetails = { bookId ->
                navController.navigate(Navigation.BookDetails(bookId))
            },
            onReadBook = { bookUrl ->
                Reader.launchReader(activity, bookUrl, currentLibrary.value)
            },
            onAudioUrl = { audioUrl ->
                setAudioUrl(audioSource, audioUrl)
            },
            onBrowseDetails = { url ->
                navController.navigate(Navigation.BrowseDetails(url))
            },
            onAuthorizeError = {
                handleAuthorizeError(
                    navController = navController,
                    context = context,
                    availableLibraries = availableLibraries,
                    currentLibrary = currentLibrary,
                )
            },
            onBrowseDetailsCompact = { url ->
                navController.navigate(Navigation.BrowseDetails(url, true))
            },
            navigator = navController::navigate,
        )
    }
}
