/*
 * Renders the library destination of the navigation graph; the class is itself a composable
 * function of the animation scope and back stack entry, so an instance can be passed directly as a
 * destination's content. It decodes the typed route for a library id, then hands ScreenLibrary
 * callbacks that navigate to browse details, the external web sheet or app screens, launch the
 * reader, set the audio source or call handleAuthorizeError. The State holders are kept unread at
 * construction, so each callback reads their latest value only when it fires.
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
import com.calveto.android.presentation.dashboard.ScreenLibrary
import com.calveto.android.reader.wheelers.util.navigateToAppScreen

class LibraryRouteContent(
    private val navController: NavHostController,
    private val activity: ComponentActivity,
    private val currentLibrary: State<Library?>,
    private val availableLibraries: State<List<Library>>,
    private val context: Context,
    private val audioSource: MutableState<AudioSource?>
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {

    @Composable
    override fun invoke(p1: AnimatedContentScope, backStack: NavBackStackEntry) {
        val route = backStack.toRoute<Navigation.Library>()
        // The route carries the id as text: a missing or non-numeric value becomes null, for
        // example "12" gives 12 and "abc" gives null.
        val libraryId = route.libraryId?.toIntOrNull()
        // The two browse callbacks differ only by the extra true argument given to BrowseDetails.
        ScreenLibrary(
            libraryId = libraryId,
            onBrowseSearchContentClicked = {
                navController.navigate(Navigation.BrowseDetails(it, true))
            },
            onBrowseContentClicked = {
                navController.navigate(Navigation.BrowseDetails(it))
            },
            onBookReadClicked = {
                Reader.launchReader(
                    activity,
                    it,
                    currentLibrary.value
                )
            },
            onBookListenClicked = { bookId ->
                setAudioUrl(audioSource, bookId)
            },
            onAuthorizationError = {
                handleAuthorizeError(navController, context, availableLibraries, currentLibrary)
            },
            onExternalLinkClicked = { value ->
                navController.navigate(SheetNavigation.ExternalWeb(value).createRoute())
            },
            onScreen = navController::navigateToAppScreen

        )
    }
}
