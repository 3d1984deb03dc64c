/*
 * Composable screen that shows a web page for the given url inside a scaffold with a colored top
 * bar and a back button. After each page load, a script is injected to read the page title and
 * store it in local state, which updates the app bar text. Read, listen and browse actions from
 * the page reach the caller's callbacks only when they carry a non-null id. Navigation requests
 * and authorization errors pass straight through to the caller.
 */
package com.calveto.android.presentation.content

import com.calveto.android.navigation.Navigation

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.calveto.android.core.ui.BookWebPage
import com.calveto.android.ext.currentHeaderColor
import com.calveto.android.ext.web.injectTitleReader
import com.calveto.ui_components.tracking.GAScreenView
import com.calveto.ui_components.ui.AppScaffold
import com.calveto.ui_components.ui.JcTopAppBar

/**
 * Holds only the page url and title as state; the caller handles navigation, and this function
 * forwards back-button and page events to these lambdas.
 */
@Composable
fun ScreenContent(
    url: String,
    onBackClicked: () -> Unit,
    onBookReadClicked: (bookId: String) -> Unit,
    onBookListenClicked: (bookId: String) -> Unit,
    onBrowseContentClicked: (contentId: String) -> Unit,
    onAuthorizationError: () -> Unit,
    onScreen: (Navigation) -> Unit,
) {

    // Read through delegation, so a change in this state recomposes the screen and recolors the
    // top bar.
    val headerColor by currentHeaderColor()

    // Reset whenever a new url is passed in
    val pageUrl by remember(url) { mutableStateOf(url) }

    // Filled in by the script injected once the page has loaded
    var title by remember { mutableStateOf("") }

    // Reports the screen view under the fixed name "Content", whatever url is shown.
    GAScreenView(screenName = "Content")

    // The content lambda applies the scaffold's padding to the web page so the page is not drawn
    // under the top bar.
    AppScaffold(
        modifier = Modifier.fillMaxSize(),
        topBar = {
            Column(modifier = Modifier.fillMaxHeight()) {
                // The title starts empty, so the bar shows no text until the injected script
                // reports one.
                JcTopAppBar(
                    backgroundColor = headerColor,
                    contentColor = Color.White,
                    navigationIcon = {
                        IconButton(onClick = onBackClicked) {
                            // The button, not the icon, handles the click, which goes straight to
                            // onBackClicked.
                            Icon(imageVector = Icons.Filled.ArrowBack, contentDescription = null)
                        }
                    },
                ) { Text(text = title) }
            }
        },
        content = { padding ->
            BookWebPage(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(padding),
                url = pageUrl,
                onAuthorizationError = onAuthorizationError,
                onError = { },
                onPageFinished = { view, _ ->
                    view.injectTitleReader(
                        script = "get_content_title_name.js",
                        onTitleReady = { title = it }
                    )
                },
                onBookReadClicked = { it?.let(onBookReadClicked) },
                onBookListenClicked = { it?.let(onBookListenClicked) },
                onBrowseContentClicked = { it?.let(onBrowseContentClicked) },
                onNavigate = onScreen
            )
        }
    )
}
