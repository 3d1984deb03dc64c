/*
 * Shows a titled web page inside the app, with a back arrow in the header, and hides the bottom
 * navigation bar while the page is on screen. The composable keeps the current URL and a pending
 * web action as remembered state and hands both to BookWebPage, which reports page events back
 * through callbacks. Book, loan, rating and content events go to the caller's handlers, and the
 * nullable ids from read, listen and browse are dropped when null. Internal links stay in this
 * screen: a new URL replaces the loaded one, and the same URL triggers a refresh instead.
 */
package com.calveto.android.presentation.external

import androidx.activity.ComponentActivity
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.calveto.android.core.ui.AppScaffold
import com.calveto.android.core.ui.BookWebPage
import com.calveto.android.core.ui.TextHeader
import com.calveto.android.domain.WebAction
import com.calveto.android.viewmodel.BottomBarViewModel
import timber.log.Timber

@Composable
fun ScreenInternalWeb(
    url: String,
    title: String,

    onCloseClicked: () -> Unit,

    /**
     * 处理Web页面Action
     */
    onBookDetailsClicked: (id: String) -> Unit,
    onBrowseContentClicked: (id: String) -> Unit,
    onBookReadClicked: (id: String) -> Unit,
    onBookListenClicked: (id: String) -> Unit,
    onAuthorizationError: () -> Unit,
    onLoanClicked: (id: String) -> Unit,
    onRateTitleClicked: (id: String) -> Unit,
    onContentClicked: (id: String) -> Unit,
    onNoteClicked: (id: String) -> Unit
) {

    // The cast assumes the composition's context is a ComponentActivity, and any other context
    // throws ClassCastException here.
    val activity = LocalContext.current as ComponentActivity
    // Passing the activity as owner scopes the view model to the activity, so this screen shares
    // one BottomBarViewModel with other screens of that activity.
    val viewModel: BottomBarViewModel = hiltViewModel(activity)

    // Starts from the url argument and is changed only by internal links; remember keeps it across
    // recompositions.
    var externalUrl by remember { mutableStateOf(url) }
    // Starts as WebAction.None and is set to Refresh only when an internal link points at the page
    // already loaded.
    var webAction by remember { mutableStateOf<WebAction>(WebAction.None) }
    val webTitle by remember { mutableStateOf(title) }

    /**
     * Hide the bottom bar while the web page is shown
     */
    DisposableEffect(Unit) {
        viewModel.setBottomBarVisible(false)
        // Restoring visibility on dispose brings the bar back whenever this screen leaves
        // composition, however it is closed.
        onDispose {
            viewModel.setBottomBarVisible(true)
        }
    }

    AppScaffold(
        modifier = Modifier.fillMaxWidth(),
        topBar = {
            TextHeader(
                modifier = Modifier.fillMaxWidth(),
                contentPadding = PaddingValues(16.dp),
                text = webTitle,
                navigationIcon = {
                    Icon(
                        imageVector = Icons.Rounded.ArrowBack,
                        contentDescription = "",
                        modifier = Modifier.clickable {
                            onCloseClicked()
                        }
                    )
                }
            )
        }
    ) { scaffoldPadding ->
        BookWebPage(
            modifier = Modifier
                .fillMaxSize()
                .padding(scaffoldPadding),
            externalUrl = externalUrl,
            webAction = webAction,
            isInternal = true,
            onAuthorizationError = onAuthorizationError,
            onError = {
                Timber.e(it)
            },
            onPageFinished = { _, _ -> },
            onBookDetailsClicked = onBookDetailsClicked,
            onBookReadClicked = { it?.let(onBookReadClicked) },
            onBookListenClicked = { it?.let(onBookListenClicked) },
            onBrowseContentClicked = { it?.let(onBrowseContentClicked) },
            onLoanClicked = onLoanClicked,
            onAllInternalUrl = {
                // The same url again only reloads the page
                if (externalUrl == it) {
                    // With "a" loaded, a link to "a" leaves externalUrl equal, so a Refresh action
                    // is the only way to make the page reload.
                    webAction = WebAction.Refresh()
                } else {
                    // With "a" loaded, a link to "b" stores "b", and the next recomposition passes
                    // it to BookWebPage.
                    externalUrl = it
                }
            },
            onRateTitleClicked = onRateTitleClicked,
            onContentClicked = onContentClicked
        )
    }

}
