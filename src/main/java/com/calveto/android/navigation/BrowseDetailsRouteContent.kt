/*
 * Builds the browse-details destination from the typed BrowseDetails route and passes its url and
 * search flag into ScreenBrowseDetails. Unlike the book-details route, launching the reader or an
 * audiobook leaves this screen on the back stack. Generic navigation is delegated to
 * navigateToAppScreen on the shared controller.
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
import com.calveto.android.presentation.browse.ScreenBrowseDetails
import com.calveto.android.reader.wheelers.util.navigateToAppScreen

class BrowseDetailsRouteContent(
    private val activity: ComponentActivity,
    private val currentLibrary: State<Library?>,
    private val navController: NavHostController,
    private val availableLibraries: State<List<Library>>,
    private val context: Context,
    private val upPress: () -> Unit,
    private val audioSource: MutableState<AudioSource?>,
) {
    @Composable
    fun Content(
        animatedContentScope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        // isFromGeneralSearch is whatever the navigating caller put in the route; for example, the
        // browse screen's search callback sets it to true.
        val args = backStackEntry.toRoute<Navigation.BrowseDetails>()

        // currentLibrary.value is read inside launchReader, so the reader gets the library
        // selected at tap time. Authorization failures reuse the same handleAuthorizeError call as
        // the other routes.
        ScreenBrowseDetails(
            bookUrl = args.url,
            isFromGeneralSearch = args.isFromGeneralSearch,
            launchReader = {
                Reader.launchReader(activity, it, currentLibrary.value)
            },
            launchAudiobook = { setAudioUrl(audioSource, it) },
            showAuthorizedDialog = {
                handleAuthorizeError(
                    navController,
                    context,
                    availableLibraries,
                    currentLibrary
                )
            },
            onBackClick = upPress,
            onNavigate = navController::navigateToAppScreen
        )

    }
}
