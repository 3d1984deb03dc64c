/*
 * Wraps a NavController as a (Navigation) -> Unit function, and each call forwards the screen to
 * navigateToAppScreen on that controller.
 */
package com.calveto.android.navigation

import androidx.navigation.NavController
import com.calveto.android.reader.wheelers.util.navigateToAppScreen

class NavigateToAppScreenReference(
    private val controller: NavController,
) : (Navigation) -> Unit {
    override fun invoke(screen: Navigation) {
        controller.navigateToAppScreen(screen)
    }
}
