/*
 * Shows a notes-and-highlights web page in a Compose screen, with a title header, a back arrow, an
 * optional search box and an optional PDF download button. ScreenNote builds the page URL from the
 * search keyword and hands it to BookWebPage. After each page load it reads the loaded URL and
 * runs asset scripts in the WebView to fill the title, keyword and download link. The back arrow
 * first asks the page, through a script, whether its notes changed, then issues a back action with
 * or without a reload. NoteDownloader enqueues the PDF with DownloadManager, sending the patron
 * token as a bearer header, and listens for the completion broadcast to clear its spinner.
 */
package com.calveto.android.presentation.note

import android.Manifest
import android.app.DownloadManager
import android.content.Context
import android.content.IntentFilter
import android.net.Uri
import android.os.Environment
import android.webkit.WebView
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Download
import androidx.compose.material.icons.rounded.KeyboardArrowLeft
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.core.net.toUri
import com.calveto.android.ext.currentHeaderColor
import com.calveto.android.ext.currentPatronToken
import com.calveto.android.core.others.WithPermissions
import com.calveto.android.core.ui.AppScaffold
import com.calveto.android.core.ui.BookWebPage
import com.calveto.android.core.ui.SearchBox
import com.calveto.android.core.ui.showTextHeader
import com.calveto.android.domain.WebAction
import com.calveto.android.ext.ConnectionState
import com.calveto.android.ext.UrlBuilder
import com.calveto.android.ext.observeConnectionState
import com.calveto.android.scripts.injectJS
import com.calveto.android.scripts.readAssetScript
import com.calveto.android.theme.values.JcColors
import com.calveto.android.tracking.trackScreen

/**
 * Book, loan, rating and content clicks from the page are forwarded to the matching callbacks;
 * read, listen and browse clicks are dropped when the page passes a null URL.
 */
@Composable
fun ScreenNote(
    url: String,
    onBackClicked: () -> Unit,
    onBookDetailsClicked: (bsid: String) -> Unit,
    onBookReadClicked: (url: String) -> Unit,
    onBookListenClicked: (url: String) -> Unit,
    onBrowseContentClicked: (url: String) -> Unit,
    onAuthorizationError: () -> Unit,
    onLoanClicked: (bsid: String) -> Unit,
    onRateTitleClicked: (bsid: String) -> Unit,
    onContentClicked: (id: String) -> Unit,
) {
    trackScreen(name = "Notes and Highlights")

    val connection by observeConnectionState()
    val token by currentPatronToken()

    // Stays null until the first search or page load; the search box shows it as empty text.
    var query by remember { mutableStateOf<String?>(null) }
    var keyword by remember { mutableStateOf("") }
    var title by remember { mutableStateOf("") }
    var downloadUrl by remember { mutableStateOf("") }
    val headerColor by currentHeaderColor()

    var webAction by remember { mutableStateOf<WebAction>(WebAction.None) }
    var webView by remember { mutableStateOf<WebView?>(null) }

    // Recomputed whenever keyword changes, so submitting a search loads a new URL. For a notes
    // page and keyword "tax", the URL is built from path "notes" with the parameter keyword=tax,
    // while an empty keyword adds no parameters. Any other URL is passed through unchanged and
    // ignores the keyword.
    val webUrl by remember(url, keyword) {
        mutableStateOf(
            run {
                if (url.isNotePage) {
                    UrlBuilder.build(
                        paths = listOf("notes"),
                        params = keyword.takeIf { it.isNotEmpty() }
                            ?.let { mapOf("keyword" to it) }
                            ?: emptyMap(),
                    )
                } else {
                    url
                }
            },
        )
    }

    // Reset to the notes check each time webUrl changes, then overwritten after each load by
    // onPageFinished, because links inside the WebView can leave the notes page without changing
    // webUrl.
    var showSearchBox by remember(webUrl) {
        mutableStateOf(webUrl.isNotePage)
    }

    AppScaffold(
        modifier = Modifier.fillMaxWidth(),
        header = {
            Column(
                modifier = Modifier.fillMaxHeight(),
            ) {
                showTextHeader(
                    paddingValues = PaddingValues(16.dp),
                    backgroundColor = headerColor,
                    text = title,
                    iconLeft = {
                        Icon(
                            imageVector = Icons.Rounded.KeyboardArrowLeft,
                            contentDescription = "",
                            modifier = Modifier.clickable {
                                // The script result arrives asynchronously, so webAction is set
                                // only inside the callback, and a new action instance is built for
                                // each press.
                                checkUpdate(webView) {
                                    webAction = if (it) {
                                        WebAction.GoBackAndReload()
                                    } else {
                                        WebAction.GoBack()
                                    }
                                }
                            },
                            tint = Color.Unspecified,
                        )
                    },
                    iconRight = if (downloadUrl.isNotEmpty()) {
                        // A download link is only looked up on a notes page, so the button appears
                        // only there.
                        arrayOf(
                            @Composable {
                                NoteDownloader(
                                    token = token,
                                    url = downloadUrl,
                                )
                            },
                        )
                    } else {
                        emptyArray()
                    },
                    contentColor = Color.Unspecified,
                )
                // The search box is hidden while offline and whenever the loaded page is not the
                // notes list.
                if (connection is ConnectionState.Available && showSearchBox) {
                    // Typing changes only query; keyword, and with it the page URL, changes only
                    // on submit or clear, which set both values.
                    SearchBox(
                        modifier = Modifier
                            .fillMaxHeight()
                            .padding(top = 16.dp),
                        placeholder = "Search",
                        value = query.orEmpty(),
                        onValueChanged = { query = it },
                        onClearClicked = {
                            query = ""
                            keyword = ""
                        },
                        onSearchChanged = {
                            query = it
                            keyword = it
                        },
                    )
                }
            }
        },
    ) {
        // The WebView reported by onPageFinished is kept in state so the back arrow's script runs
        // against the page currently shown.
        BookWebPage(
            modifier = Modifier
                .fillMaxWidth()
                .padding(it)
                .padding(top = 16.dp),
            url = webUrl,
            action = webAction,
            onError = {},
            onAuthorizationError = onAuthorizationError,
            onPageFinished = { view, url ->
                webView = view
                url?.let {
                    showSearchBox = it.isNotePage
                    if (it.isNotePage) {
                        // Pulls the keyword back from the loaded URL so the search text matches
                        // the page, e.g. notes?keyword=tax gives "tax" and a bare notes URL gives
                        // "". Setting a keyword equal to the current one leaves webUrl unchanged.
                        keyword = Uri.parse(it)
                            .getQueryParameter("keyword")
                            .orEmpty()
                        query = keyword
                    } else {
                        // Off the notes page only the visible query is cleared; keyword keeps its
                        // last value.
                        query = ""
                    }

                    getTitle(view) {
                        title = it
                    }

                    if (it.isNotePage) {
                        getNoteDownloadUrl(view) {
                            downloadUrl = it
                        }
                    } else {
                        // Cleared off notes pages so the download button disappears, which also
                        // removes NoteDownloader and unregisters its receiver.
                        downloadUrl = ""
                    }
                }
            },
            onBookDetailsClicked = onBookDetailsClicked,
            onBookReadClicked = { it?.let(onBookReadClicked) },
            onBookListenClicked = { it?.let(onBookListenClicked) },
            onBrowseContentClicked = { it?.let(onBrowseContentClicked) },
            onLoanClicked = onLoanClicked,
            onBackClicked = onBackClicked,
            onRateTitleClicked = onRateTitleClicked,
            onContentClicked = onContentClicked,
        )
    }
}

/**
 * Three flags work together: onDownloadClick drives the permission request, downloading swaps the
 * icon for a spinner, and downloadId ties the broadcast receiver to the enqueued download.
 */
@Composable
private fun NoteDownloader(
    token: String?,
    url: String,
) {
    val context = LocalContext.current
    var downloading by remember { mutableStateOf(false) }
    var downloadId by remember { mutableStateOf<Long?>(null) }
    var onDownloadClick by remember { mutableStateOf(false) }

    // While downloading, the spinner replaces the icon, so it cannot be tapped again until the
    // receiver callback runs.
    if (downloading) {
        CircularProgressIndicator(
            modifier = Modifier.size(24.dp),
            color = JcColors.accentRed,
            strokeWidth = 2.dp,
        )
    } else {
        Icon(
            modifier = Modifier
                .size(24.dp)
                .clickable {
                    onDownloadClick = true
                },
            imageVector = Icons.Rounded.Download,
            contentDescription = "",
            tint = Color.Unspecified,
        )
    }

    // Keyed on downloadId, the receiver is first registered with null. After enqueueing, the old
    // receiver is unregistered and a new one is registered with the returned id. Its callback
    // clears both flags. Clearing onDownloadClick removes the permission block and its
    // LaunchedEffect from composition, so the next tap starts a fresh download.
    DisposableEffect(downloadId) {
        val receiver = NoteDownloadReceiver(downloadId) {
            downloading = false
            onDownloadClick = false
        }

        context.registerReceiver(receiver, IntentFilter(android.app.DownloadManager.ACTION_DOWNLOAD_COMPLETE))

        onDispose {
            context.unregisterReceiver(receiver)
        }
    }

    if (onDownloadClick) {
        WithPermissions(
            permissions = listOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
            rationaleTitle = "Permission required",
            rationaleMessage = "To be able to download, please provide write storage access",
            rationaleTextButtonPositive = "Allow",
            deniedAlertTitle = "Camera permission required",
            deniedAlertMessage = "The app currently does not have write storage access. Therefore, the downloading function cannot work correctly. Please provide this permission by going to the permissions section of the app settings.",
            deniedAlertTextButtonPositive = "Go to settings",
            onRationaleActionClicked = {
                onDownloadClick = false
            },
        ) {
            // Runs when the block enters composition and again if url changes. With a null token
            // nothing is enqueued and downloading stays false.
            LaunchedEffect(url) {
                token?.let {
                    downloading = true
                    downloadId = context.enqueueDownload(downloadUrl = url, token = it)
                }
            }
        }
    }
}

// A notes list page has "notes" as its only path segment.
private val String.isNotePage: Boolean get() {
    val uri = Uri.parse(this)
    return uri.pathSegments.size == 1 && uri.pathSegments.contains("notes")
}

private fun getTitle(
    view: WebView?,
    onTitleReady: (title: String) -> Unit,
) {
    // Every double quote is stripped from the script result, so a returned "\"My notes\"" becomes
    // My notes. A null view skips the script, and the callback never runs.
    view?.injectJS(view.readAssetScript("get_note_title_name.js")) { pageName ->
        onTitleReady(pageName.replace("\"", ""))
    }
}

private fun getNoteDownloadUrl(
    view: WebView?,
    onDownloadUrlReady: (title: String) -> Unit,
) {
    // Strips quotes from the returned link the same way; the callback parameter named title
    // carries the download URL.
    view?.injectJS(view.readAssetScript("get_note_download_link.js")) { pageName ->
        onDownloadUrlReady(pageName.replace("\"", ""))
    }
}

// Asks the page whether its notes changed, so going back can reload.
private fun checkUpdate(
    view: WebView?,
    isUpdated: (Boolean) -> Unit,
) {
    // toBooleanStrict accepts only exactly "true" or "false" and throws for anything else, such as
    // a "null" result.
    view?.injectJS(view.readAssetScript("check_note_update.js")) { updated ->
        isUpdated(updated.toBooleanStrict())
    }
}

/**
 * Returns the DownloadManager id, which NoteDownloader stores in downloadId to match the
 * completion broadcast. The file is saved as notes.pdf in the public Downloads directory, and the
 * Authorization header carries the patron token as a bearer value.
 */
private fun Context.enqueueDownload(downloadUrl: String, token: String): Long {
    val downloadManager = this.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager

    val uri = downloadUrl.toUri()
    val request = DownloadManager.Request(uri)
        .setMimeType("application/pdf")
        .setTitle("Note & Highlights")
        .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
        .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "notes.pdf")
        .addRequestHeader("Authorization", "Bearer $token")

    return downloadManager.enqueue(request)
}
