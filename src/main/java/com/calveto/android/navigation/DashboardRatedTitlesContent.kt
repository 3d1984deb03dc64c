/*
 * Renders the rated-titles destination. It decodes the back-stack entry into a
 * Navigation.RatedTitles route and passes only its url, along with a set of remembered event
 * callbacks, to ScreenRatedTitle. The callbacks map to the same actions as the other dashboard
 * destinations: navigate with the NavHostController, open the reader in the activity, set audio on
 * audioSource, or pass authorization failures to handleAuthorizeError with both library states.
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
import com.calveto.android.presentation.audio.listener.AudioSource
import com.calveto.android.presentation.title.ScreenRatedTitle

class DashboardRatedTitlesContent(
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
        val route = backStackEntry.toRoute<Navigation.RatedTitles>()
        // One NavigateToAppScreenReference per controller. remember keeps the same instance across
        // recompositions, so the screen gets an unchanged callback each time.
        val navigateToAppScreen = remember(navController) { NavigateToAppScreenReference(navController) }
        val readerLaunch = remember(activity, currentLibrary) {
            { titleUrl: String ->
                Reader.launchReader(activity, titleUrl, readCurrentLibrary(currentLibrary))
            }
        }
        val audioPlayerLaunch = remember { { url: String -> setAudioUrl(audioSource, url) } }
        // Each click pushes a BrowseDetails destination for the given url onto the controller's
        // back stack.
        val browseTitle = remember(navController) { { url: String -> navController.navigate(Navigation.BrowseDetails(url)) } }
        val authorizeFailureHandler = remember(navController, availableLibraries, currentLibrary, context) {
            { handleAuthorizeError(navController, context, availableLibraries, currentLibrary) }
        }
        ScreenRatedTitle(
            url = route.url,
            onBackClicked = upPress,
            onBookReadClicked = readerLaunch,
            onBookListenClicked = audioPlayerLaunch,
            onBrowseContentClicked = browseTitle,
            onAuthorizationError = authorizeFailureHandler,
            onScreen = navigateToAppScreen
        )
    }
}
