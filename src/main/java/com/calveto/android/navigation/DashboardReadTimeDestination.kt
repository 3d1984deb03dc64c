/*
 * Shows the read-time screen as a navigation destination, pointing it at a URL built by
 * UrlBuilder. It forwards the screen's events to the reader, the audio state, browse details,
 * authorization handling and the loan route.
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
import com.calveto.android.ext.UrlBuilder
import com.calveto.android.presentation.Reader
import com.calveto.android.presentation.audio.listener.AudioSource
import com.calveto.android.presentation.home.ScreenReadTime

/**
 * Holds the activity, the navigation controller and the shared library and audio state that the
 * callbacks in invoke capture. None of them is created or released here.
 */
class DashboardReadTimeDestination(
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
        // The URL is rebuilt on every recomposition, while the callbacks are remembered. The loan
        // callback computes its route only when tapped, so buildLoanRoute runs once per click.
        ScreenReadTime(
            url = UrlBuilder.buildReadTimeUrl(),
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
            onLoanClicked = remember(navController) {
                { navController.navigate(buildLoanRoute()) }
            }
        )
    }
}
