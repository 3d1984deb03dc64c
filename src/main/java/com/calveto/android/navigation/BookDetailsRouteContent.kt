/*
 * Builds the book-details destination by decoding the typed BookDetails route from the back stack
 * entry and passing its url to ScreenBookDetail. Each user action is wired to the activity, the
 * nav controller or the shared audio state. Reading and listening both remove this destination
 * once they start, while browse, external-link and screen callbacks push new destinations on top
 * of it.
 */
package com.calveto.android.navigation

import android.content.Context
import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.navigation.toRoute
import com.calveto.android.domain.Library
import com.calveto.android.ext.createShareIntent
import com.calveto.android.presentation.Reader
import com.calveto.android.presentation.audio.listener.AudioSource
import com.calveto.android.presentation.browse.ScreenBookDetail

/**
 * The libraries are held as State and read through value inside the callbacks, so a tap uses the
 * library current at that moment rather than the one present at composition.
 */
class BookDetailsRouteContent(
    val upPress: () -> Unit,
    private val activity: ComponentActivity,
    private val currentLibrary: State<Library?>,
    private val navController: NavHostController,
    private val availableLibraries: State<List<Library>>,
    private val context: Context,
    private val audioSource: MutableState<AudioSource?>,
) {
    @Composable
    fun Content(
        animatedContentScope: ColumnScope,
        backStackEntry: NavBackStackEntry
    ) {
        // toRoute expects this entry to belong to a BookDetails destination, because it decodes
        // that route's serialized arguments.
        val args = backStackEntry.toRoute<Navigation.BookDetails>()

        // The read and listen callbacks pop with inclusive true, which removes BookDetails itself,
        // and saveState false, so reopening it later starts fresh.
        ScreenBookDetail(
            url = args.url,
            onClosedClicked = upPress,
            onBookReadClicked = {
                Reader.launchReader(activity, it, currentLibrary.value)
                // Close the book details sheet once playback or reading starts
                navController.popBackStack<Navigation.BookDetails>(true, false)
            },
            onBookListenClicked = {
                setAudioUrl(audioSource, it)
                navController.popBackStack<Navigation.BookDetails>(true, false)
            },
            onBrowseContentClicked = { navController.navigate(Navigation.BrowseDetails(it)) },
            onAuthorizationError = {
                handleAuthorizeError(
                    navController,
                    context,
                    availableLibraries,
                    currentLibrary
                )
            },
            onShareBook = {
                activity.startActivity(Intent.createChooser(createShareIntent(it), it))
            },
            onExternalLinkClicked = {
                navController.navigate(SheetNavigation.ExternalWeb(it).createRoute())
            },
            onScreen = {
                if (it is Navigation.BookDetails) {
                    // A book-details screen can open another BookDetails, and launchSingleTop
                    // stops a duplicate copy from being pushed when one is already on top; any
                    // other destination is navigated to normally.
                    navController.navigate(it) {
                        launchSingleTop = true
                    }
                } else navController.navigate(it)
            }
        )

    }
}
