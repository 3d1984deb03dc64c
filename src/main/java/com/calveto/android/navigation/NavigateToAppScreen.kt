/*
 * Adapts a NavController into a plain (Navigation) -> Unit callback for screens, and each call
 * forwards the destination to the navigateToAppScreen extension.
 */
package com.calveto.android.navigation

import androidx.navigation.NavController
import com.calveto.android.reader.wheelers.util.navigateToAppScreen

class NavigateToAppScreen(private val controller: NavController) :
    (Navigation) -> Unit {
    override fun invoke(screen: Navigation) {
        controller.navigateToAppScreen(screen)
    }
}

/**
 * Forwards each destination to navigateToAppScreen in the same way.
 */
class NavigateToAppScreenAlt(private val controller: NavController) :
    (Navigation) -> Unit {
    override fun invoke(screen: Navigation) {
        controller.navigateToAppScreen(screen)
    }
}
