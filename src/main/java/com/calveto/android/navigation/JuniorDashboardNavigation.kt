/*
 * Registers five type-safe destinations on the navigation graph. Each destination reads its route
 * object from the back stack entry with toRoute and passes that object's url, together with the
 * caller's callbacks, to a screen composable. All navigation decisions are left to those
 * callbacks. Four screens are wrapped in juniorTheme.
 */
package com.calveto.android.navigation

import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import androidx.navigation.toRoute
import com.calveto.android.presentation.junior.ScreenAboutDecodables
import com.calveto.android.presentation.junior.ScreenDecodableReaders
import com.calveto.android.presentation.junior.ScreenDecodableResources
import com.calveto.android.presentation.junior.ScreenJuniorReader
import com.calveto.android.presentation.junior.ScreenLevelled
import com.calveto.ui_components.ui.theme.juniorTheme

/**@param onAuthorizedError Callback that handles unauthorized error events
 * @param onPopBackStack Callback that navigates back to the previous screen.
 * @param onNavigate Navigates to the given destination.
 * @param onJuniorGame Navigates to junior game screen.
 */
fun NavGraphBuilder.JuniorDashboardNavigation(
    onAuthorizedError: () -> Unit,
    onPopBackStack: () -> Unit,
    onNavigate: (Navigation) -> Unit,
    onJuniorGame: (String, String) -> Unit,
) {
    // The type given to toRoute must match the type given to composable, because toRoute rebuilds
    // the route object from the entry's arguments.
    composable<Navigation.LevelledReaders> {
        backStackEntry ->
        val levelledReaders = backStackEntry.toRoute<Navigation.LevelledReaders>()
        // juniorTheme styles the screen's content. JuniorReader, at the end, is the only
        // destination rendered without it.
        juniorTheme {
            ScreenLevelled(
                url = levelledReaders.url,
                onNavigate = onNavigate,
                onAuthorizedError = onAuthorizedError,
                onPopBackStack = onPopBackStack
            )
        }
    }
    composable<Navigation.DecodableReaders> { backStackEntry ->
        val decodableReaders = backStackEntry.toRoute<Navigation.DecodableReaders>()
        juniorTheme {
            // This is the only destination that receives onJuniorGame, so it alone can start the
            // junior game with the two strings it passes.
            ScreenDecodableReaders(
                url = decodableReaders.url,
                onNavigate = onNavigate,
                onJuniorGame = onJuniorGame,
                onAuthorizedError = onAuthorizedError,
                onPopBackStack = onPopBackStack
            )
        }
    }
    composable<Navigation.AboutDecodables> { backStackEntry ->
        val aboutDecodables = backStackEntry
            .toRoute<Navigation.AboutDecodables>()
        juniorTheme {
            ScreenAboutDecodables(
                url = aboutDecodables.url,
                onNavigate = onNavigate,
                onAuthorizedError = onAuthorizedError,
                onPopBackStack = onPopBackStack
            )
        }
    }
    composable<Navigation.DecodableResources> { backStackEntry ->
        val decodableResources = backStackEntry
            .toRoute<Navigation.DecodableResources>()
        juniorTheme{
            // Here onPopBackStack is wrapped in a lambda that only forwards the call, so it
            // behaves the same as the direct reference passed elsewhere.
            ScreenDecodableResources(
                url = decodableResources.url,
                onPopBackStack = { onPopBackStack() },
                onAuthorizedError = onAuthorizedError,
                onNavigate = onNavigate
            )
        }
    }
    composable<Navigation.JuniorReader> { backStackEntry ->
        val juniorReader = backStackEntry
            .toRoute<Navigation.JuniorReader>()
        // This screen receives neither onNavigate nor onJuniorGame, so it can only go back or
        // report an unauthorized error.
        ScreenJuniorReader(
            url = juniorReader.url,
            onPopBackStack = onPopBackStack,
            onAuthorizedError = onAuthorizedError
        )
    }

}
