/*
 * Shows the junior reader web page for a URL across the full screen and hides the shared bottom
 * bar while this screen is in composition. Back clicks and authorization errors from the page go
 * to the caller's callbacks. A screen view is also recorded under a fixed name.
 */
package com.calveto.android.presentation.junior

import androidx.activity.ComponentActivity
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel

import com.calveto.android.core.ui.JuniorReaderWebPage
import com.calveto.android.viewmodel.BottomBarViewModel
import com.calveto.ui_components.tracking.GAScreenView
import com.calveto.ui_components.ui.AppScaffold

@Composable
fun ScreenJuniorReader(
    url: String,
    onPopBackStack: () -> Unit,
    onAuthorizedError: () -> Unit,
) {
    // Scoped to the hosting activity so the bottom bar state is shared
    val viewModel: BottomBarViewModel = hiltViewModel(LocalContext.current as ComponentActivity)
    // Keyed on Unit, the effect runs once on entry, and the bar is turned back on only when the
    // screen leaves composition.
    DisposableEffect(Unit) {
        viewModel.setEnabled(false)
        onDispose { viewModel.setEnabled(enabled = true) }
    }
    GAScreenView(screenName = "Junior Reader")
    AppScaffold(modifier = Modifier.fillMaxSize()) {
        // The scaffold's content padding is passed on to the web page.
        JuniorReaderWebPage(
            modifier = Modifier.padding(paddingValues = it),
            url = url,
            onAuthorizationError = onAuthorizedError,
            onBackClicked = onPopBackStack,
        )
    }
}
