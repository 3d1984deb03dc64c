/*
 * Shows the notifications screen under AppTheme3 for a back-stack entry. Each Navigation target
 * the screen asks for becomes a navigateToAppScreen call on the held controller, while upPress is
 * handed through for going back.
 */
package com.calveto.android.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.calveto.android.presentation.notifications.ScreenNotifications
import com.calveto.android.reader.wheelers.util.navigateToAppScreen
import com.calveto.ui_components.ui.theme.m3.AppTheme3

class NavigationBackStackContent(private val navController: NavHostController, private val upPress: () -> Unit) {
    @Composable
    fun Content(animatedContentScope: AnimatedContentScope, entry: NavBackStackEntry) {
        AppTheme3 {
            // Remembered per controller, so ScreenNotifications gets the same lambda on every
            // recomposition and only a new controller replaces it.
            val navigate = remember(navController) { { navigation: Navigation -> navController.navigateToAppScreen(navigation) } }
            // The back action reaches the screen exactly as given, while each navigation request
            // goes through the remembered lambda.
            ScreenNotifications(navigate, upPress)
        }
    }
}
