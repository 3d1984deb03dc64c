/*
 * Shows the readers game sheet by reading url and title from the entry's arguments and rendering
 * ScreenDecodableReadersGame inside juniorTheme with the given back callback.
 */
package com.calveto.android.navigation

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.calveto.android.presentation.junior.ScreenDecodableReadersGame
import com.calveto.ui_components.ui.theme.juniorTheme

internal class ReaderSheetContent(
    private val upPress: () -> Unit
) : @Composable (ColumnScope, NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(p1: ColumnScope, backStackSheet: NavBackStackEntry) {
        // A missing arguments bundle or a missing key both fall back to an empty string, so the
        // screen is still composed.
        val url = backStackSheet.arguments?.getString("url") ?: ""
        val title = backStackSheet.arguments?.getString("title") ?: ""
        juniorTheme {
            ScreenDecodableReadersGame(
                title = title,
                url = url,
                upPress = upPress,
            )
        }
    }
}
