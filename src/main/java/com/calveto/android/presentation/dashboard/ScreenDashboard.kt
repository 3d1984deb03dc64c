/*
 * Hosts the dashboard and builds one nav controller that is shared by deeplink handling, the nav
 * graph and the bottom bar, so each of them drives the same back stack. Bottom-bar visibility and
 * the profile come from a view model scoped to the activity, while a second view model decides
 * when to run the notification policy check. The bottom bar is drawn on top of the graph inside
 * one Box and is hidden while the keyboard is open.
 */
package com.calveto.android.presentation.dashboard

import androidx.activity.ComponentActivity
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavController
import androidx.navigation.NavHostController
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController

import com.calveto.android.domain.pickThemeColor
import com.calveto.android.ext.checkNotificationPolicyAccess
import com.calveto.android.ext.currentLibrary
import com.calveto.android.navigation.DashboardNavigation
import com.calveto.android.navigation.Navigation
import com.calveto.android.viewmodel.BottomBarViewModel
import com.calveto.android.viewmodel.MainViewModel
import com.calveto.ui_components.notificationManager
import com.calveto.ui_components.others.keyboardAsState
import com.calveto.ui_components.ui.AppScaffold

@Composable
fun ScreenDashboard(
    onBackPressed: () -> Unit,
    deeplink: String?,
) {
    val navController: NavHostController = rememberNavController()
    val context = LocalContext.current
    // The activity is passed as owner so every destination in this activity gets the same instance
    // and can toggle `enabled`. The cast throws if the context is not a ComponentActivity.
    val viewModel: BottomBarViewModel = hiltViewModel<BottomBarViewModel>(LocalContext.current as ComponentActivity)
    val showBottomBar by viewModel.enabled.collectAsState()
    val library by currentLibrary()
    val isDark = isSystemInDarkTheme()
    // Theme color follows the current library and the system dark mode
    val themeColor by remember(library, isDark) {
        // Keyed on both values, so the color is recomputed only when the library or dark mode
        // changes and is reused otherwise.
        mutableStateOf(library.pickThemeColor(isDark))
    }
    
    val profile by viewModel.settings.collectAsState()

    // Uses the default owner from the composition, unlike the activity-scoped view model above.
    val mainViewModel: MainViewModel = hiltViewModel()
    val showNotificationPermission by mainViewModel.permissionStateFlow.collectAsStateWithLifecycle()
    // This runs on every recomposition while the flag stays true, and the callback reports back to
    // mainViewModel.
    if (showNotificationPermission) {
        checkNotificationPolicyAccess(context.notificationManager(), context) {
            mainViewModel.onNotificationsPermissionDialogShowed()
        }
    }

    BackHandler(onBack = onBackPressed)

    deeplink?.let {
        // Both callbacks navigate the shared controller to whatever route the handler supplies.
        DeeplinkHandler(
            deeplink = it,
            onDashboard = { route -> navController.navigate(route) },
            onLogin = { route -> navController.navigate(route) },
        )
    }

    val isImeVisible by keyboardAsState()

    AppScaffold { paddingValues ->
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues),
            contentAlignment = Alignment.TopStart,
        ) {

            // The graph starts at Library, and leaving home exits the same way as the system back
            // press.
            DashboardNavigation(
                modifier = Modifier.fillMaxSize(),
                navigation = Navigation.Library(),
                navController = navController,
                onNavigateHome = onBackPressed,
            )
            // An example: with `enabled` true but the keyboard open, the bar is hidden.
            if (showBottomBar && !isImeVisible) {
                BottomNavigationBar(
                    modifier = Modifier
                        .align(Alignment.BottomCenter)
                        .fillMaxWidth(),
                    navController = navController,
                    accentColor = themeColor,
                    currentTitle = profile?.imageUrl,
                )
            }
        }
    }
}
