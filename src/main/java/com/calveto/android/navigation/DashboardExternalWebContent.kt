/*
 * Shows an external web page for a back stack entry, reading its url and title from plain string
 * arguments and closing the screen by popping the back stack.
 */
package com.calveto.android.navigation

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.calveto.android.presentation.external.ScreenExternalWeb

class DashboardExternalWebContent(
    private val navController: NavHostController
) : @Composable (ColumnScope, NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke( columnScope: ColumnScope ,backStackEntry: NavBackStackEntry) {
        // A missing argument bundle or key becomes an empty string, so ScreenExternalWeb never
        // receives null.
        val externalWebUrl = backStackEntry.arguments?.getString("url")?: ""
        val externalWebTitle = backStackEntry.arguments?.getString("title")?: ""
        ScreenExternalWeb(
            url = externalWebUrl,
            title = externalWebTitle,
            onCloseClicked = {
                navController.popBackStack()
            }
        )
    }
}
