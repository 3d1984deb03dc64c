/*
 * Composable screen that shows a web page inside the app scaffold, under a title bar with a back
 * arrow. It first records a fixed screen name, then builds the scaffold from the caller's
 * callbacks. Authorization errors and navigation requests from the page go back to the caller,
 * other errors are only logged, and the read, listen and browse clicks do nothing.
 */
package com.calveto.android.presentation.junior

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.calveto.android.core.ui.BookWebPage
import com.calveto.android.googleplay.R
import com.calveto.android.navigation.Navigation
import com.calveto.ui_components.tracking.GAScreenView
import com.calveto.ui_components.ui.AppScaffold
import com.calveto.ui_components.ui.TitleAppBar
import com.calveto.ui_components.ui.theme.values.JcColors
import timber.log.Timber

/**
 * Shows the page at url in a web view under a title bar. Navigation state and page titles from the
 * web view are dropped, so the only way out is the back button, which calls onPopBackStack.
 */
@Composable
fun ScreenAboutDecodables(
    url: String,
    onNavigate: (Navigation) -> Unit,
    onAuthorizedError: () -> Unit,
    onPopBackStack: () -> Unit
) {
    // The screen name is a fixed string, not built from url, so it is the same for every page
    // shown here.
    GAScreenView(screenName = "About Decodables")
    // The padding AppScaffold passes to content is applied to the web page, so the page starts
    // below the space reserved for the top bar.
    AppScaffold(
        modifier = Modifier.fillMaxSize(),
        topBar = {
            Column(
                modifier = Modifier
                    .background(JcColors.successColor)
                    .animateContentSize()
            ) {
                // The bar and its Column share successColor, so the background stays one color,
                // and animateContentSize animates any change in the Column's height. The title
                // comes from a string resource, not from the loaded page.
                TitleAppBar(
                    modifier = Modifier.fillMaxWidth(),
                    text = stringResource(id = R.string.screen_home_about_decodables),
                    navigationIcon = {
                        IconButton(onClick = onPopBackStack) {
                            // The icon has no content description; taps are handled by the
                            // IconButton around it, which calls onPopBackStack.
                            Icon(imageVector = Icons.Filled.ArrowBack, contentDescription = null)
                        }
                    },
                    backgroundColor = JcColors.successColor,
                    contentColor = JcColors.accentColor
                )
            }
        },
        content = { inner ->
            BookWebPage(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(paddingValues = inner),
                url = url,
                onAuthorizationError = onAuthorizedError,
                onError = { Timber.e(it) },
                onBookReadClicked = {},
                onBookListenClicked = {},
                onBrowseContentClicked = {},
                onNavigate = onNavigate
            )
        }
    )
}
