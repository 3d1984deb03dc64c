/*
 * Renders the library tab as a web page whose address follows the current library's selected tag,
 * under a top bar with a search field and the library's name. On entry it stores the given library
 * id as the latest used one, logs a screen view, and makes the back button finish the app instead
 * of navigating back. Clicks inside the page and on search results have null values dropped and
 * are forwarded to the caller's callbacks, so navigation decisions stay outside this screen.
 */
package com.calveto.android.presentation.dashboard

import androidx.compose.foundation.ExperimentalFoundationApi

import androidx.activity.ComponentActivity
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.LocalOverscrollConfiguration
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.calveto.android.core.ui.BookWebPage
import com.calveto.android.core.ui.JcTopBar
import com.calveto.android.ext.UrlBuilder
import com.calveto.android.ext.currentLibrary
import com.calveto.android.navigation.Navigation
import com.calveto.android.presentation.dashboard.search.TopSearchBar
import com.calveto.android.reader.wheelers.ui.webview.UrlInterceptor
import com.calveto.android.viewmodel.LibraryViewModel
import com.calveto.ui_components.tracking.GAScreenView
import com.calveto.ui_components.ui.AppScaffold
import com.calveto.ui_components.ui.theme.values.JcColors
import com.calveto.ui_components.ui.theme.values.JcFontSize
import com.calveto.ui_components.ui.theme.values.createTextStyle
import timber.log.Timber

@OptIn(ExperimentalFoundationApi::class)
@Composable
internal fun ScreenLibrary(
    libraryId: Int?,
    onBrowseSearchContentClicked: (url: String) -> Unit,
    onBrowseContentClicked: (url: String) -> Unit,
    onBookReadClicked: (bookId: String) -> Unit,
    onBookListenClicked: (bookId: String) -> Unit,
    onAuthorizationError: () -> Unit,
    onExternalLinkClicked: (url: String) -> Unit,
    onScreen: (screenId: Navigation) -> Unit
) {
    // The cast throws a ClassCastException if this screen is hosted in a context that is not a
    // ComponentActivity.
    val activity = LocalContext.current as ComponentActivity
    val model: LibraryViewModel = hiltViewModel()

    // Keyed on Unit, so the id is saved once when the screen enters composition and not on each
    // recomposition; a null libraryId skips the update.
    DisposableEffect(Unit) {
        libraryId?.let { id -> model.updateLatestUsedLibrary(libraryId = id) }
        onDispose { }
    }

    GAScreenView(screenName = "Library")

    fun finishApp() {
        activity.finishAffinity()
    }

    // Back finishes this activity and every activity below it with the same affinity, rather than
    // popping to an earlier destination.
    BackHandler {
        finishApp()
    }

    val currentLibrary = currentLibrary()
    val context = LocalContext.current
    AppScaffold(
        modifier = Modifier.fillMaxWidth(),
        topBar = {
            JcTopBar {
                Column(modifier = Modifier.fillMaxWidth()) {
                    // A browse URL goes to the search-content callback; any other URL is treated
                    // as a book and opened as BookDetails.
                    TopSearchBar(onNavigateUrl = { url ->
                        if (UrlInterceptor.isBrowseUrl(url)) onBrowseSearchContentClicked(url) else onScreen(Navigation.BookDetails(url))
                    })

                    // Shows an empty string until the current library is known.
                    Text(
                        text = currentLibrary.value?.name.orEmpty(),
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 16.dp, vertical = 12.dp),
                        color = JcColors.accentColor,
                        textAlign = TextAlign.Start,
                        style = createTextStyle(
                            JcFontSize.L, FontWeight.Bold
                        )
                    )
                }
            }
        },
        safeInsets = WindowInsets(left = 0.dp),
        content = { contentPadding ->
            CompositionLocalProvider(LocalOverscrollConfiguration provides null) {
                // Keyed on the tag name read at composition, so a tag change builds a new derived
                // state; the derivedStateOf block also tracks its own reads of currentLibrary.
                val url = remember(currentLibrary.value?.selectedTagName) {
                    derivedStateOf {
                        // With no selected tag, the early return yields the plain library URL: a
                        // null tag gives buildLibraryUrl(), while a tag name gives
                        // buildLibraryTagUrl(name).
                        UrlBuilder.buildLibraryTagUrl(
                            currentLibrary.value?.selectedTagName
                                ?: return@derivedStateOf UrlBuilder.buildLibraryUrl()
                        )
                    }
                }
                // Page callbacks deliver nullable values; null ones are ignored, and page errors
                // are only logged.
                BookWebPage(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(contentPadding),
                    url = read(url),
                    onAuthorizationError = onAuthorizationError,
                    onError = { Timber.e(it) },
                    onBookReadClicked = { it?.let(onBookReadClicked) },
                    onBookListenClicked = { it?.let(onBookListenClicked) },
                    onBrowseContentClicked = { it?.let(onBrowseContentClicked) },
                    onNavigate = onScreen,
                    onExternalUrlClicked = { it?.let(onExternalLinkClicked) }
                )
            }
        }
    )
}

/**
 * Reading the state here, during composition, hands BookWebPage a plain String and subscribes
 * ScreenLibrary to URL changes, so a new URL recomposes the page.
 */
private fun read(currentUrl: State<String>) = currentUrl.value
