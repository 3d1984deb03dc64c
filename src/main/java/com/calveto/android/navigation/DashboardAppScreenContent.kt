/*
 * Renders the app-screen destination with ScreenTitleRequest, which gets no route arguments,
 * unlike its sibling destinations, so the back-stack entry is not decoded. Each screen event maps
 * to a remembered lambda built from objects given at construction: navigation goes through the
 * NavHostController, reading through the activity, audio through audioSource, and authorization
 * failures through the library states.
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
import com.calveto.android.presentation.title.ScreenTitleRequest

class DashboardAppScreenContent(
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
        val navigateToAppScreen = remember(navController) { NavigateToAppScreenReference(navController) }
        val readerLaunch = remember(activity, currentLibrary) {
            { titleUrl: String ->
                Reader.launchReader(activity, titleUrl, readCurrentLibrary(currentLibrary))
            }
        }
        // Remembered with no keys, so the same lambda and its captured audioSource holder last as
        // long as this call site stays in composition.
        val audioPlayerLaunch = remember { { url: String -> setAudioUrl(audioSource, url) } }
        val browseTitle = remember(navController) { { url: String -> navController.navigate(Navigation.BrowseDetails(url)) } }
        // Keyed on all four captured objects, so a new controller, context or state holder yields
        // a fresh handler instead of keeping an old capture.
        val authorizeFailureHandler = remember(navController, availableLibraries, currentLibrary, context) {
            { handleAuthorizeError(navController, context, availableLibraries, currentLibrary) }
        }
        ScreenTitleRequest(
            onBackClicked = upPress,
            onBookReadClicked = readerLaunch,
            onBookListenClicked = audioPlayerLaunch,
            onBrowseContentClicked = browseTitle,
            onAuthorizationError = authorizeFailureHandler,
            onScreen = navigateToAppScreen
        )
    }
}
