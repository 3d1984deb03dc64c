/*
 * Shows a web page inside a scaffold whose top bar is tinted with the current library's theme
 * colour and titled by the page name. Events from the web page are forwarded to the caller's
 * callbacks, and events with a null value are dropped. After each page load, a script is injected
 * to read a title, which fills the top bar only while the name is still empty.
 */
package com.calveto.android.presentation.accread

import com.calveto.android.navigation.Navigation

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.KeyboardArrowLeft
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.calveto.android.core.ui.BookWebPage
import com.calveto.android.domain.pickThemeColor
import com.calveto.android.ext.currentLibrary
import com.calveto.android.reader.wheelers.ui.webview.scripts.injectJS
import com.calveto.android.reader.wheelers.ui.webview.scripts.script
import com.calveto.ui_components.tracking.GAScreenView
import com.calveto.ui_components.ui.AppScaffold
import com.calveto.ui_components.ui.JcTopAppBar
import timber.log.Timber

/**
 * Callbacks that take a string are only invoked with non-null values, because the BookWebPage
 * handlers unwrap them with let.
 */
@Composable
fun ScreenAccread(
    url: String,
    title: String,
    onCloseClicked: () -> Unit,
    onBrowseContentClicked: (newUrl: String) -> Unit,
    onBookReadClicked: (String) -> Unit,
    onBookListenClicked: (String) -> Unit,
    onAuthorizationError: () -> Unit,
    onExternalLinkClicked: (String) -> Unit,
    onScreen: (Navigation) -> Unit
) {
    val library by currentLibrary()
    val isDarkTheme = isSystemInDarkTheme()
    // Keyed on library and dark mode, so the colour is recomputed when either changes and is
    // otherwise kept across recompositions.
    val themeColor by remember(library, isDarkTheme) { mutableStateOf(library.pickThemeColor(isDarkTheme)) }
    // Remembered without a key, so a later change to the url argument does not reload the page;
    // the first url stays.
    val pageUrl by remember { mutableStateOf(url) }
    // An empty title leaves room for the page script to supply one; a non-empty title is never
    // replaced.
    var pageName by remember { mutableStateOf(title) }
    // The scaffold's content padding is added to this below.
    val webViewModifier = Modifier.fillMaxSize()

    GAScreenView(screenName = "Accelerated Reader")

    AppScaffold(
        modifier = Modifier.fillMaxWidth(),
        topBar = {
            JcTopAppBar(
                modifier = Modifier,
                backgroundColor = themeColor,
                contentColor = Color.White,
                navigationIcon = {
                    IconButton(onClick = onCloseClicked) {
                        Icon(
                            imageVector = Icons.AutoMirrored.Rounded.KeyboardArrowLeft,
                            contentDescription = ""
                        )
                    }
                },
                text = { Text(text = pageName) }
            )
        },
        content = {

            BookWebPage(
                modifier = webViewModifier.padding(it),
                url = pageUrl,
                onAuthorizationError = onAuthorizationError,
                onError = { ex -> Timber.e(ex) },
                onPageFinished = { v, u ->
                    v?.let { webView ->
                        // Take the title from the loaded page when none was given
                        webView.injectJS(script = webView.script("get_library_title_name.js")) { result ->
                            if (pageName.isEmpty() && result != "null") {
                                // A result of "null" is skipped; every double quote is stripped,
                                // so "Central Library" in quotes becomes Central Library. Because
                                // of the isEmpty check, only the first usable result is kept.
                                pageName = result.replace("\"", "")
                            }
                        }
                    }
                },
                onBrowseContentClicked = { it?.let(onBrowseContentClicked) },
                onBookReadClicked = { it?.let(onBookReadClicked) },
                onBookListenClicked = { it?.let(onBookListenClicked) },
                onNavigate = onScreen,
                onExternalUrlClicked = { it?.let(onExternalLinkClicked) }
            )
        }
    )
}
