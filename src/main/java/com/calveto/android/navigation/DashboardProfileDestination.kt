/*
 * Renders the profile dashboard and maps its callbacks to logout, back navigation, library login
 * flows and downloaded-content screens. The navigation graph calls invoke as this destination's
 * composable content. It uses the context, activity, up-press callback and controller supplied at
 * construction. Logging out calls OnboardActivity.logOut and then finishes the activity.
 */
package com.calveto.android.navigation

import android.content.Context
import android.net.Uri
import androidx.activity.ComponentActivity
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.calveto.android.ext.deepLinkIntent
import com.calveto.android.presentation.OnboardActivity
import com.calveto.android.presentation.dashboard.ScreenProfile

internal class DashboardProfileDestination(
    private val context: Context,
    private val activity: ComponentActivity,
    private val upPress: () -> Unit,
    private val navController: NavHostController,
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(animatedContentScope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        // Re-login stays inside the navigation graph, using the library's id and login URL. A
        // first login instead builds a deep link URI from the library's login route and starts it
        // as an activity through the context.
        ScreenProfile(
            onNavigateOnboard = {
                OnboardActivity.logOut(context)
                activity.finish()
            },
            onNavigateDashboard = upPress,
            onNavigateLibraryReLogin = { library ->
                navController.navigate(Navigation.ReLogin(library.id, library.loginUrl))
            },
            onNavigateLibraryLogin = { library ->
                context.startActivity(
                    context.deepLinkIntent(
                        Uri.parse(DeepLinkManager.buildRoute(buildLoginRoute(library))),
                    )
                )
            },
            onDownloadedEbookClicked = { navController.navigate(Navigation.DownloadedEbooks) },
            onDownloadedAudiobooksClicked = { navController.navigate(Navigation.DownloadedAudiobooks) },
        )
    }
}
