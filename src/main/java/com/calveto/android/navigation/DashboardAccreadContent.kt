/*
 * Renders one navigation destination. It decodes the back-stack entry into a
 * Navigation.LibraryAccread route, builds remembered callback lambdas, and passes them with the
 * route's url and title to ScreenAccread. The callbacks turn screen events into effects on objects
 * given at construction: the NavHostController moves between destinations, the activity opens the
 * reader, and the audioSource state handles audio. Library state is held as State objects, so the
 * callbacks read its value when they fire rather than when they are built.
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
import androidx.navigation.toRoute
import com.calveto.android.domain.Library
import com.calveto.android.presentation.Reader
import com.calveto.android.presentation.accread.ScreenAccread
import com.calveto.android.presentation.audio.listener.AudioSource

class DashboardAccreadContent(
    private val navController: NavHostController,
    private val upPress: () -> Unit,
    private val activity: ComponentActivity,
    private val currentLibrary: State<Library?>,
    private val availableLibraries: State<List<Library>?>,
    private val context: Context,
    private val audioSource: MutableState<AudioSource?>,
)  {
    @Composable
    operator fun invoke(animatedVisibilityScope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        // toRoute needs the entry to belong to a LibraryAccread destination, and its url and title
        // feed the screen directly.
        val route = backStackEntry.toRoute<Navigation.LibraryAccread>()
        val navigateToAppScreen = remember(navController) { NavigateToAppScreenReference(navController) }
        val browseTitle = remember(navController) { { url: String -> navController.navigate(Navigation.BrowseDetails(url)) } }
        // Keyed on the State holder rather than its value, so a library change does not rebuild
        // the lambda; readCurrentLibrary runs on each click instead and sees the latest library.
        val readerLaunch = remember(activity, currentLibrary) {
            { titleUrl: String ->
                Reader.launchReader(activity, titleUrl, readCurrentLibrary(currentLibrary))
            }
        }
        val audioPlayerLaunch = remember { { url: String -> setAudioUrl(audioSource, url) } }
        val authorizeFailureHandler = remember(navController, availableLibraries, currentLibrary, context) {
            { handleAuthorizeError(navController, context, availableLibraries, currentLibrary) }
        }
        val webAddressHandler = remember(navController) {
            {url: String -> navController.navigate(SheetNavigation.ExternalWeb(url).createRoute())}
        }
        ScreenAccread(
            url = route.url,
            title = route.title,
            onCloseClicked = upPress,
            onBrowseContentClicked = browseTitle,
            onBookReadClicked = readerLaunch,
            onBookListenClicked = audioPlayerLaunch,
            onAuthorizationError = authorizeFailureHandler,
            onExternalLinkClicked = webAddressHandler,
            onScreen = navigateToAppScreen
        )
    }
}
