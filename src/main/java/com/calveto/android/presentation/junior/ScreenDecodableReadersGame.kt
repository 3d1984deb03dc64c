/*
 * Shows a game web page full-screen under a title bar with a close button, and turns off a shared
 * bottom bar view model while the screen is shown. The view model is taken from the activity's
 * scope rather than this screen's, so the change is visible to anything else that reads it from
 * the same activity. The page's callbacks are empty, except for errors, which are logged.
 */
package com.calveto.android.presentation.junior

import androidx.activity.ComponentActivity
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.calveto.android.core.ui.BookWebPage
import com.calveto.android.reader.wheelers.ui.webview.web.rememberEplWebViewNavigator
import com.calveto.android.viewmodel.BottomBarViewModel
import com.calveto.ui_components.tracking.GAScreenView
import com.calveto.ui_components.ui.AppScaffold
import com.calveto.ui_components.ui.TitleAppBar
import timber.log.Timber

@Composable
fun ScreenDecodableReadersGame(
    modifier: Modifier = Modifier, title: String, url: String, upPress: () -> Unit
) {
    // Requires the composition's context to be a ComponentActivity, because the cast throws
    // otherwise; using the activity as owner returns the same instance that other screens in that
    // activity get.
    val viewModel: BottomBarViewModel = hiltViewModel(LocalContext.current as ComponentActivity)
    GAScreenView(screenName = "Decodable Readers Game")
    // The Unit key runs the effect once when the screen enters composition, not on each
    // recomposition, and onDispose re-enables the bar when it leaves, including on close via
    // upPress.
    DisposableEffect(Unit) {
        viewModel.setEnabled(false)
        onDispose { viewModel.setEnabled(true) }
    }

    // Zero safe insets are passed, so AppScaffold is given no extra system-bar spacing; content is
    // padded only by the scaffold's paddingValues.
    AppScaffold(modifier = modifier.fillMaxSize(), topBar = {
        TitleAppBar(
            modifier = Modifier.fillMaxWidth(),
            text = title,
            backgroundColor = MaterialTheme.colors.primary,
            contentColor = MaterialTheme.colors.onPrimary,
            actions = {
                IconButton(onClick = {
                    upPress()
                }) {
                    Icon(
                        modifier = Modifier.size(24.dp),
                        imageVector = Icons.Filled.Close,
                        tint = MaterialTheme.colors.onPrimary,
                        contentDescription = null
                    )
                }
            })
    }, safeInsets = WindowInsets(0.dp)) { paddingValues ->
        BookWebPage(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues),
            url = url,
            navigator = rememberEplWebViewNavigator(),
            onAuthorizationError = {},
            onError = { Timber.tag("ScreenExternalWeb").e(it) },
            onBookReadClicked = {},
            onBookListenClicked = {},
            onBrowseContentClicked = {},
            onNavigate = {})
    }
}
