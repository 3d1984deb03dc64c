/*
 * A closed set of navigation button kinds, each mapped to a Material icon that JcNavigationIcon3
 * draws.
 */
package com.calveto.ui_components.ui3

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ChevronLeft
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.vector.ImageVector

sealed class NavigationButtonType {
    val imageVector: ImageVector
        /**
         * The when needs no else branch because the sealed class has only these three objects; the
         * getter can only be read from composable code.
         */
        @Composable get() = when (this) {
            Back -> Icons.Filled.ChevronLeft
            Close -> Icons.Default.Close
            Options -> Icons.Default.MoreVert
        }

    data object Back : NavigationButtonType()
    data object Close : NavigationButtonType()
    data object Options : NavigationButtonType()
}
