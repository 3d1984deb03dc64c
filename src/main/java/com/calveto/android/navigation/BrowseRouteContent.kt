/*
 * Builds the top-level browse destination, which reads no route arguments and turns each
 * ScreenBrowse callback into a navigation or a launch. Book items open BookDetails and collections
 * open BrowseDetails. Reading or listening starts directly from the list through the reader or the
 * caller's audio state, without leaving this screen.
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
import com.calveto.android.domain.Library
import com.calveto.android.presentation.Reader
import com.calveto.android.presentation.audio.listener.AudioSource
import com.calveto.android.presentation.browse.ScreenBrowse
import com.calveto.android.reader.wheelers.util.navigateToAppScreen

/**
 * audioSource is owned by the caller and is only handed on to setAudioUrl here, so its value
 * outlives this route's composition.
 */
class BrowseRouteContent(
    private val navController: NavHostController,
    private val activity: ComponentActivity,
    private val currentLibrary: State<Library?>,
    private val availableLibraries: State<List<Library>>,
    private val context: Context,
    private val audioSource: MutableState<AudioSource?>,
) {
    @Composable
    fun Content(
        animatedContentScope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {

        // The two BrowseDetails callbacks differ only in isFromGeneralSearch, which is false for a
        // plain browse item and true for a search result; BrowseDetailsRouteContent forwards that
        // flag to ScreenBrowseDetails unchanged.
        ScreenBrowse(
            onBookDetailsClicked = { navController.navigate(Navigation.BookDetails(it)) },
            onBookReadClicked = {
                Reader.launchReader(activity, it, currentLibrary.value)
            },
            onBookListenClicked = { setAudioUrl(audioSource, it) },
            onAuthorizationError = {
                handleAuthorizeError(
                    navController,
                    context,
                    availableLibraries,
                    currentLibrary
                )
            },
            onBrowseClicked = { navController.navigate(Navigation.BrowseDetails(it, false)) },
            onBrowseSearchContentClicked = {
                navController.navigate(
                    Navigation.BrowseDetails(
                        url = it,
                        isFromGeneralSearch = true,
                    )
                )
            },
            onScreen = navController::navigateToAppScreen
        )

    }
}
