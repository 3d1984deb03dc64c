/*
 * Builds the app's top-level navigation host and chooses its start screen from the incoming
 * deeplink, the network state and any stored offline data. A non-blank deeplink always wins.
 * Otherwise the dashboard graph opens, and its nested start is Home whenever the device is offline
 * or offline data exists. Login and deeplink results leave the host through onDashboard, while
 * re-login from a deeplink navigates within this host.
 */
package com.calveto.android.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.navDeepLink
import androidx.navigation.toRoute
import com.calveto.android.core.getJson
import com.calveto.android.ext.connectivityState
import com.calveto.android.ext.isUnavailable
import com.calveto.android.presentation.dashboard.ScreenDashboardMain
import com.calveto.android.presentation.dashboard.DeeplinkHandler
import com.calveto.android.presentation.login.ScreenLogin
import com.calveto.android.viewmodel.OfflineViewModel
import com.calveto.ui_components.tracking.GAScreenView
import com.calveto.ui_components.ui.AppScaffold
import kotlin.reflect.typeOf
import timber.log.Timber

@Composable
fun MainNavigation(
    navController: NavHostController,
    deeplink: String?,
    onDashboard: (route: Navigation) -> Unit,
) {
    // Read as delegated state, so a change in connectivity re-runs the when below on
    // recomposition.
    val connectivityState by connectivityState()
    val offlineViewModel: OfflineViewModel = hiltViewModel()
    val startDestination: Navigation = when {
        !deeplink.isNullOrBlank() -> Navigation.Deeplink(deeplink)
        // Example: online with no offline data gives DashboardGraph() with its default nested
        // start. Being offline, or online with cached data, falls to the else branch and opens
        // Home.
        !connectivityState.isUnavailable && !offlineViewModel.hasOfflineData() -> {
            Navigation.DashboardGraph()
        }
        else -> Navigation.DashboardGraph(Navigation.Home)
    }

    NavHost(navController = navController, startDestination = startDestination, route = Navigation.RootGraph::class) {
        composable<Navigation.Deeplink> { backStackEntry ->
            @Suppress("NAME_SHADOWING") val deeplink = backStackEntry.toRoute<Navigation.Deeplink>()
            ScreenDeeplink(
                urlDeepLink = deeplink.url,
                onDashboard = onDashboard,
                onReLogin = { route ->
                    navController.navigate(route) {
                        // Removing the Deeplink entry stops Back from returning to the deeplink
                        // handler after re-login.
                        popUpTo<Navigation.Deeplink> { inclusive = true }
                    }
                }
            )
        }
        // DashboardGraph carries a Navigation-typed field, and this typeMap tells the navigation
        // library how to encode and decode it as an argument.
        composable<Navigation.DashboardGraph>(
            // The nested start destination is passed as JSON-serialized route
            typeMap = mapOf(typeOf<Navigation>() to serializableType<Navigation>(json = getJson()))
        ) { backStackEntry ->
            @Suppress("NAME_SHADOWING") val dashboardGraph = backStackEntry.toRoute<Navigation.DashboardGraph>()
            // The trailing lambda pops this host's back stack to leave the dashboard.
            ScreenDashboardMain(startDestination = dashboardGraph.startDestination) {
                navController.popBackStack()
            }
        }
        // This route can also be opened from an external URI that matches the pattern built for
        // Login.
        composable<Navigation.Login>(
            deepLinks = listOf(navDeepLink { uriPattern = DeepLinkManager.buildUriPattern(Navigation.Login::class) })
        ) { backStackEntry ->
            @Suppress("NAME_SHADOWING") val login = backStackEntry.toRoute<Navigation.Login>()
            // On success, Library gets the library id as a string. Closing opens Library with no
            // id. A null url becomes an empty string.
            ScreenLogin(
                libraryId = login.libraryId,
                url = login.url.orEmpty(),
                onLoginSuccess = {
                    onDashboard(Navigation.Library(login.libraryId.toString()))
                },
                onLoginFailure = { message -> Timber.e(message) },
                onClosedClicked = { onDashboard(Navigation.Library()) }
            )
        }
    }
}

@Composable
fun ScreenDeeplink(
    urlDeepLink: String,
    onDashboard: (route: Navigation) -> Unit,
    onReLogin: (route: Navigation) -> Unit,
) {
    // The url is handed over along with both callbacks. This screen itself only records a screen
    // view and shows an empty scaffold.
    DeeplinkHandler(
        deeplink = urlDeepLink,
        onDashboard = onDashboard,
        onLogin = onReLogin
    )
    GAScreenView(screenName = "Deeplink")
    AppScaffold { }
}
