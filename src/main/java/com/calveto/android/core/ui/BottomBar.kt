/*
 * Draws one bottom-navigation item for each NavigationItem entry on a themed BottomNavigation.
 * Selection is decided by comparing each entry's route class name with the route string the caller
 * passes. Taps go to the caller's callback, so this composable never navigates by itself.
 */
package com.calveto.android.core.ui

import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.BottomNavigation
import androidx.compose.material.BottomNavigationItem
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.calveto.android.presentation.dashboard.NavigationItem
import com.calveto.ui_components.ui.theme.colorsLocal

/**
 * The dashboard's tab bar, one item a [NavigationItem]. The tab whose route class is [currentRoute]
 * is drawn in [accentColor]; the profile tab shows the patron's picture ([currentTitle]) when there
 * is one.
 */
@Composable
fun BottomBar(
    modifier: Modifier,
    iconColor: Color,
    currentRoute: String,
    contentColor: Color,
    accentColor: Color,
    onNavItemClick: (NavigationItem) -> Unit,
    currentTitle: String?,
) {
    // The background comes from the theme's colorsLocal, not from a parameter, so the caller
    // controls only the content, accent and icon colours.
    BottomNavigation(modifier = modifier, backgroundColor = colorsLocal.current.bottomBarBackgroundColor, contentColor = contentColor) {
        // Items appear in the enum's declaration order. currentRoute must be the fully qualified
        // class name of an entry's route object; a simple name or a route pattern selects nothing,
        // and a route class with no qualified name is never selected.
        NavigationItem.entries.forEach { item ->
            val selected = item.route::class.qualifiedName == currentRoute
            BottomNavigationItem(
                selected = selected,
                onClick = { onNavItemClick(item) },
                icon = {
                    if (item == NavigationItem.PROFILE && !currentTitle.isNullOrEmpty()) {
                        // The profile tab loads currentTitle as an image model at 24 dp, clipped
                        // to a circle. A null or empty value falls back to the tab's own icon, as
                        // every other tab does.
                        AsyncImage(
                            model = currentTitle,
                            contentDescription = null,
                            modifier = Modifier.size(24.dp).clip(CircleShape),
                        )
                    } else {
                        // Icons carry no content description; the label below names the tab.
                        Icon(painter = painterResource(item.icon), contentDescription = null, modifier = Modifier.size(24.dp))
                    }
                },
                label = { Text(text = stringResource(item.title)) },
                selectedContentColor = accentColor,
                unselectedContentColor = iconColor,
            )
        }
    }
}
