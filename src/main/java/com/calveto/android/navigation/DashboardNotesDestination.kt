/*
 * Hosts the notes screen as a navigation destination. It reads the notes URL from the typed route
 * and forwards the screen's read, listen, browse, authorization-error and app-screen events to the
 * reader, the audio state or the navigation controller.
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
import com.calveto.android.presentation.note.ScreenNotes
import com.calveto.android.reader.wheelers.util.navigateToAppScreen

class DashboardNotesDestination(
    private val upPress: () -> Unit,
    private val activity: ComponentActivity,
    private val currentLibrary: State<Library?>,
    private val navController: NavHostController,
    private val availableLibraries: State<List<Library>?>,
    private val context: Context,
    private val audioSource: MutableState<AudioSource?>
) {
    @Composable
    operator fun invoke(animatedScope: AnimatedContentScope, entry: NavBackStackEntry) {
        // Decodes the back stack entry's arguments into a Navigation.Notes route, so this
        // destination must be registered for that route type. The url it carries is passed
        // straight to the screen.
        val route = entry.toRoute<Navigation.Notes>()
        // Callbacks are remembered against the objects they capture, so a new lambda is built only
        // when one of those keys changes. The library is read from its State at click time rather
        // than fixed at composition.
        ScreenNotes(
            url = route.url,
            onBackClicked = upPress,
            onBookReadClicked = remember(activity, currentLibrary) {
                { bookId -> Reader.launchReader(activity, bookId, currentLibrary.value) }
            },
            onBookListenClicked = remember {
                { url -> setAudioUrl(audioSource, url) }
            },
            onBrowseContentClicked = remember(navController) {
                { bookId -> navController.navigate(Navigation.BrowseDetails(bookId)) }
            },
            onAuthorizationError = remember(navController, context, availableLibraries, currentLibrary) {
                { handleAuthorizeError(navController, context, availableLibraries, currentLibrary) }
            },
            onScreen = remember(navController) {
                { navigation -> navController.navigateToAppScreen(navigation) }
            },
        )
    }
}
