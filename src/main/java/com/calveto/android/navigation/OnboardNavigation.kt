/*
 * Builds the onboarding navigation graph, where each typed Navigation destination shows one screen
 * and turns its callbacks into either a move inside the graph or one of the caller's exit
 * callbacks. Onboard leads to SetupCode or AddLibrary, and both lead to WebLogin with the chosen
 * library's id and login url. The caller owns the controller and picks the start destination,
 * which also decides how AddLibrary exits.
 */
package com.calveto.android.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.toRoute
import com.calveto.android.ext.navigateSafely
import com.calveto.android.presentation.login.ScreenLogin
import com.calveto.android.presentation.onboard.ScreenAddLibrary
import com.calveto.android.presentation.onboard.ScreenOnboard
import com.calveto.android.presentation.onboard.ScreenSetupCode
import timber.log.Timber

@Composable
fun OnboardNavigation(
    navController: NavHostController,
    startDestination: Navigation,
    onGoToMain: () -> Unit,
    onFinish: () -> Unit,
    onFinishWithLibrary: () -> Unit,
    upPress: () -> Unit,
) {
    // The graph itself is registered under the RootGraph route class, while startDestination must
    // be one of the destinations declared below.
    NavHost(
        navController = navController,
        startDestination = startDestination,
        route = Navigation.RootGraph::class,
    ) {
        composable<Navigation.Onboard> {
            ScreenOnboard(
                onSetupCodeClicked = {
                    navController.navigateSafely(Navigation.SetupCode)
                },
                onAddLibraryClicked = {
                    navController.navigateSafely(Navigation.AddLibrary)
                }
            )
        }

        // Closing setup always goes up one step, whatever the start destination, unlike
        // AddLibrary's back handling.
        composable<Navigation.SetupCode> {
            ScreenSetupCode(
                onNavigateToLogin = { library ->
                    navController.navigate(Navigation.WebLogin(library.id, library.loginUrl))
                },
                onClosedClicked = upPress
            )
        }

        // The same screen serves two flows. Picking a library ends the flow only when AddLibrary
        // is the start destination; otherwise onLibraryExisted does nothing here.
        composable<Navigation.AddLibrary> {
            ScreenAddLibrary(
                // When the flow was started directly at AddLibrary, leaving it ends the flow
                onBackClicked = {
                    if (startDestination == Navigation.AddLibrary) onFinish()
                    else upPress()
                },
                onNavigateToLogin = { library ->
                    navController.navigate(Navigation.WebLogin(library.id, library.loginUrl))
                },
                onLibraryExisted = { library ->
                    if (startDestination == Navigation.AddLibrary) onFinishWithLibrary()
                }
            )
        }

        // Route arguments are rebuilt from the back stack entry, so they are exactly what
        // SetupCode or AddLibrary passed; a null url is handed on as an empty string.
        composable<Navigation.WebLogin> { backStackEntry ->
            val route = backStackEntry.toRoute<Navigation.WebLogin>()
            ScreenLogin(
                libraryId = route.libraryId,
                url = route.url ?: "",
                onLoginSuccess = onGoToMain,
                onLoginFailure = { message -> Timber.e(message) },
                onClosedClicked = upPress
            )
        }
    }
}
