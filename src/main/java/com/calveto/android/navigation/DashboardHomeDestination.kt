/*
 * Renders the home dashboard and turns each action on it into a navigation route, an activity
 * launch or a change to shared audio state. The class is built with the controller, launcher,
 * context, activity and audio state. The navigation graph then calls its invoke method as this
 * destination's composable content. About actions and menu items map to in-app routes, except
 * rating, which opens the store listing. Book selection splits by format: MP3 titles update the
 * shared audio source, and every other format launches the reader with a built read URL.
 */
package com.calveto.android.navigation

import android.content.Context
import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.calveto.android.data.remote.entity.serialized.FormatName
import com.calveto.android.ext.UrlBuilder
import com.calveto.android.ext.navigateOrPop
import com.calveto.android.ext.navigateSafely
import com.calveto.android.ext.openInPlayStore
import com.calveto.android.presentation.OnboardActivity
import com.calveto.android.presentation.Reader
import com.calveto.android.presentation.audio.listener.AudioSource
import com.calveto.android.presentation.home.About
import com.calveto.android.presentation.home.HomeMenuItem
import com.calveto.android.presentation.home.ScreenHome
import com.calveto.android.reader.wheelers.util.navigateToAppScreen

/**
 * Holds every dependency the home screen callbacks need, so the object fits where a composable
 * content lambda taking an animation scope and a back stack entry is expected.
 */
internal class DashboardHomeDestination(
    private val navController: NavHostController,
    private val addLibraryLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>,
    private val context: Context,
    private val activity: ComponentActivity,
    private val audioSource: MutableState<AudioSource?>,
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {

    @Composable
    override fun invoke(
        animatedVisibilityScope: AnimatedContentScope,
        navBackStackEntry: NavBackStackEntry,
    ) {
        // The animation scope and back stack entry are not read; all behaviour comes from the
        // callbacks wired into ScreenHome.
        ScreenHome(
            onBackPress = { navController.navigateOrPop(Navigation.Library()) },
            onAddLibraryClicked = { addLibraryLauncher.launch(OnboardActivity.create(context)) },
            onAboutClicked = { action ->
                when (action) {
                    is About.Policy, About.ToS -> {
                        // Policy and terms links open as an in-app web sheet. Its route carries
                        // the action's link and a title resolved from the action's string resource
                        // through the context.
                        navController.navigate(
                            SheetNavigation.ExternalWeb(
                                action.url,
                                context.getString(action.titleRes)
                            ).createRoute()
                        )
                    }

                    is About.AboutUs ->
                        navController.navigateSafely(Navigation.AboutUs)

                    is About.Feedback ->
                        navController.navigateSafely(Navigation.Feedback())

                    is About.ContactLibrary ->
                        navController.navigateSafely(Navigation.ContactLibrary)

                    is About.RateReview -> context.openInPlayStore()
                }
            },
            onBookSelected = { book, library ->
                val productId = book.productId?.toString().orEmpty()
                val formatId = book.formatId?.toString().orEmpty()
                // Audiobooks go to the in-app player, every other format opens in the reader
                if (book.formatName == FormatName.MP3) {
                    // Missing product or format IDs have already become empty strings, so a listen
                    // URL is still built. Writing the shared mutable state is the only effect, and
                    // no route is pushed for audiobooks.
                    audioSource.value = AudioSource(
                        url = UrlBuilder.buildListenUrl(
                            productId = productId,
                            formatId = formatId,
                        )
                    )
                } else {
                    // The reader is started from the held activity and receives the selected
                    // library along with the read URL.
                    Reader.launchReader(
                        activity = activity,
                        url = UrlBuilder.buildReadUrl(
                            productId = productId,
                            formatId = formatId,
                        ),
                        library,
                    )
                }
            },
            onMenuClicked = { item ->
                when (item) {
                    // Notes and rated titles put a built URL into their route, while title
                    // requests and reading time navigate without one.
                    HomeMenuItem.NOTES_AND_HIGHLIGHTS ->
                        navController.navigate(Navigation.Notes(UrlBuilder.buildNotesUrl()))

                    HomeMenuItem.RATED_TITLES ->
                        navController.navigate(Navigation.RatedTitles(UrlBuilder.buildRatedTitlesUrl()))

                    HomeMenuItem.TITLE_REQUESTS ->
                        navController.navigate(Navigation.MyTitleRequests())

                    HomeMenuItem.READ_TIME ->
                        navController.navigate(Navigation.ReadingTime)
                }
            },
            onNavigate = navController::navigateToAppScreen
        )
    }
}
