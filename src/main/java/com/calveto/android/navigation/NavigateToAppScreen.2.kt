package com.calveto.android.navigation

import androidx.navigation.NavController
import com.calveto.android.reader.wheelers.util.navigateToAppScreen

/**
 * Wraps the navigateToAppScreen extension as a plain function value taking a Navigation.
 */
private class NavigateToAppScreen(val navController: NavController) : (Navigation) -> Unit {
    override fun invoke(p1: Navigation) {
        navController.navigateToAppScreen(p1)
    }
}
