/*
 * Wraps the Material 3 IconButton so callers pass only a click handler and either a vector or a
 * NavigationButtonType.
 */
package com.calveto.ui_components.ui3

import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.vector.ImageVector

@Composable
fun JcIconButton3(onClick: () -> Unit, imageVector: ImageVector) {
    IconButton(onClick = onClick) {
        // The vector's name doubles as the accessibility content description.
        Icon(imageVector, imageVector.name)
    }
}

@Composable
fun JcNavigationIcon3(onClick: () -> Unit, type: NavigationButtonType) {
    IconButton(onClick = onClick) {
        Icon(type.imageVector, type.imageVector.name)
    }
}
