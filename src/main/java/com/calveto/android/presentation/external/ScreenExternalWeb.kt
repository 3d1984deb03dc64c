/*
 * Shows an external URL in a web page under a title bar with a close button, or an offline page
 * when connectivity is unavailable. The bottom bar is disabled while this screen is composed and
 * re-enabled when it leaves composition. The screen is clipped to rounded top corners.
 */
package com.calveto.android.presentation.external

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Close
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.activity.ComponentActivity
import androidx.hilt.navigation.compose.hiltViewModel

import com.calveto.android.ext.connectivityState
import com.calveto.android.ext.isAvailable
import com.calveto.android.presentation.offline.OfflinePage
import com.calveto.android.reader.wheelers.ui.webview.WebPage
import com.calveto.android.viewmodel.BottomBarViewModel
import com.calveto.ui_components.tracking.GAScreenView
import com.calveto.ui_components.ui.AppScaffold
import com.calveto.ui_components.ui.JcTopAppBar
import com.calveto.web.rememberWebViewNavigator

import timber.log.Timber

@Composable
fun ScreenExternalWeb(
    url: String,
    title: String,
    modifier: Modifier = Modifier,
    onCloseClicked: () -> Unit,
) {
    val connectState by connectivityState()
    // The current context must be a ComponentActivity; otherwise this cast throws.
    val localContext = LocalContext.current as ComponentActivity
    // Activity-scoped so the bottom bar state is shared with the host screens
    val bottomBarModel: BottomBarViewModel = hiltViewModel(localContext)
    GAScreenView(screenName = "External Page")
    // Keyed on Unit, so it runs once on entering composition, and onDispose runs once on leaving
    // it. This keeps the bottom bar disabled for exactly the screen's lifetime.
    DisposableEffect(key1 = Unit, effect = {
        bottomBarModel.setEnabled(false)
        onDispose { bottomBarModel.setEnabled(true) }
    })
    // Zero insets on every side are passed as the scaffold's safe insets.
    val safeDrawingPadding = WindowInsets(0.dp)
    AppScaffold(
        topBar = {
            JcTopAppBar(
                backgroundColor = Color.White,
                contentColor = MaterialTheme.colors.onSurface,
                actions = {
                    IconButton(onClick = onCloseClicked) {
                        Icon(Icons.Rounded.Close, "")
                    }
                },
                text = {
                    Text(title)
                }
            )
        },
        modifier = modifier
            .fillMaxSize()
            .clip(RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp)),
        safeInsets = safeDrawingPadding,
    ) { pd ->
        if (connectState.isAvailable) {
            // Applies the scaffold's content padding so the page is laid out inside the area the
            // scaffold leaves for content.
            val webModifier = Modifier
                .fillMaxSize()
                .padding(pd)
            // Remembered, so the same navigator is kept across recompositions while the online
            // branch stays composed.
            val navigator = rememberWebViewNavigator()
            // Errors are logged under the screen's tag and authorization errors are ignored. The
            // override callback answers false for every URL.
            WebPage(
                url = url,
                modifier = webModifier,
                navigator = navigator,
                onAuthorizationError = { },
                onError = { Timber.tag("ScreenExternalWeb").e(it) },
                shouldOverrideUrl = { _, _ -> false },
            )
        } else {
            // Shown whenever connectivity is not available, in place of the web page.
            OfflinePage()
        }
    }
}
