/*
 * Renders the rated-title screen for a typed RateTitle route, with the same callback wiring as the
 * content screen. Reading launches Reader with the current library value, and listening passes the
 * chosen item with the shared audio source state to setAudioUrl. Browsing navigates to
 * BrowseDetails, and authorization errors go to handleAuthorizeError. The class is itself a
 * composable lambda over ColumnScope and the back stack entry, and the column scope is received
 * but not used in the body.
 */
package com.calveto.android.navigation

import android.content.Context
import androidx.activity.ComponentActivity
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.navigation.toRoute
import com.calveto.android.domain.Library
import com.calveto.android.presentation.Reader
import com.calveto.android.presentation.audio.listener.AudioSource
import com.calveto.android.presentation.title.ScreenRatedTitle

class DashboardRateTitleContent(
    private val navController: NavHostController,
    private val upPress: () -> Unit,
    private val activity: ComponentActivity,
    private val currentLibrary: State<Library?>,
    private val availableLibraries: State<List<Library>>,
    private val context: Context,
    private val audioSource: MutableState<AudioSource?>
) : @Composable (ColumnScope, NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(columnScope: ColumnScope, backStackEntry: NavBackStackEntry) {
        // The url passed to ScreenRatedTitle comes only from the decoded RateTitle route, so the
        // entry must belong to a destination declared with that route type.
        val route = backStackEntry.toRoute<Navigation.RateTitle>()
        ScreenRatedTitle(
            url = route.url,
            onBackClicked = upPress,
            onBookReadClicked = { url ->
                Reader.launchReader(
                    activity = activity,
                    url = url,
                    library = currentLibrary.value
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
