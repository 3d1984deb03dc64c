/*
 * Wraps a NavController as a plain function of Navigation, so callers can request a screen change
 * without holding the controller.
 */
package com.calveto.android.navigation

import androidx.navigation.NavController
import com.calveto.android.reader.wheelers.util.navigateToAppScreen

internal class AppScreenNavigator(
    private val navController: NavController,
) : (Navigation) -> Unit {
    override fun invoke(navigation: Navigation) {
        navController.navigateToAppScreen(navigation)
    }
}
