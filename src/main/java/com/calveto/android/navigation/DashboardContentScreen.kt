/*
 * Renders the content detail screen for a back stack entry by decoding its typed route and wiring
 * each ScreenContent action to app state or navigation. An instance is itself a composable
 * function value taking the animated scope and the entry, so it can be passed directly as a
 * destination body. Reading a title calls Reader.launchReader with the current library, and
 * listening hands the chosen item to setAudioUrl with the shared audio source state. Browsing
 * pushes a BrowseDetails destination, and authorization failures go to handleAuthorizeError with
 * both library states.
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
import com.calveto.android.presentation.content.ScreenContent

class DashboardContentScreen(
    private val navController: NavHostController,
    private val upPress: () -> Unit,
    private val activity: ComponentActivity,
    private val currentLibrary: State<Library?>,
    private val availableLibraries: State<List<Library>>,
    private val context: Context,
    private val audioSource: MutableState<AudioSource?>
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        // Decodes the entry's arguments into Navigation.Content, so the entry must belong to a
        // destination declared with that route type.
        val route = entry.toRoute<Navigation.Content>()
        ScreenContent(
            url = route.url,
            onBackClicked = upPress,
            onBookReadClicked = { url ->
                Reader.launchReader(
                    activity = activity,
                    url = url,
                    library = currentLibrary.value,
                )
            },
            onBookListenClicked = {
                setAudioUrl(audioSource, it)
            },
            onBrowseContentClicked = { bid ->
                navController.navigate(Navigation.BrowseDetails(bid))
            },
            onAuthorizationError = {
                handleAuthorizeError(
                    navController = navController,
                    context = context,
                    availableLibraries = availableLibraries,
                    currentLibrary = currentLibrary
                )
            },
            onScreen = NavigateToAppScreen(navController)
        )
    }
}
