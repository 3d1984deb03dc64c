/*
 * Shows the notes and highlights web page in a scaffold with a title bar, an optional keyword
 * search box and a PDF download button. The screen keeps the search state and rebuilds the notes
 * URL from the keyword. Each time the web view finishes a page, its URL, a title script and a
 * download-link script feed back into that state, so the header, search box and download icon
 * follow in-page navigation. The download button hands the fetched link to a small state machine:
 * it enqueues a DownloadManager job, listens for the completion broadcast and switches the icon
 * between idle, progress and result. A URL counts as a notes page only when its path is the single
 * segment notes.
 */
package com.calveto.android.presentation.note

import com.calveto.android.navigation.Navigation

import android.Manifest
import android.app.DownloadManager
import android.content.Context
import android.content.IntentFilter
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.webkit.WebView
import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Block
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.rounded.Download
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
import com.calveto.android.core.ui.BookWebPage
import com.calveto.android.ext.UrlBuilder
import com.calveto.android.ext.currentHeaderColor
import com.calveto.android.ext.currentPatronToken
import com.calveto.android.ext.connectivityState
import com.calveto.android.ext.isAvailable
import com.calveto.android.ext.web.injectTitleReader
import com.calveto.android.ext.web.injectUpdateCheck
import com.calveto.android.reader.wheelers.ui.reader.SearchBox
import com.calveto.android.reader.wheelers.ui.webview.scripts.injectJS
import com.calveto.android.reader.wheelers.ui.webview.scripts.script
import com.calveto.android.reader.wheelers.ui.webview.web.rememberEplWebViewNavigator
import com.calveto.library.wheelers.util.registerExportedReceiver
import com.calveto.ui_components.others.WithPermission
import com.calveto.ui_components.tracking.GAScreenView
import com.calveto.ui_components.ui.AppScaffold
import com.calveto.ui_components.ui.JcTopAppBar
import com.calveto.ui_components.ui.theme.values.JcColors
import kotlinx.coroutines.delay

@Composable
fun ScreenNotes(
    url: String,
    onBackClicked: () -> Unit,
    onBookReadClicked: (String) -> Unit,
    onBookListenClicked: (String) -> Unit,
    onBrowseContentClicked: (String) -> Unit,
    onAuthorizationError: () -> Unit,
    onScreen: (Navigation) -> Unit
) {
    val connectionState by connectivityState()
    val token = currentPatronToken()

    /**
     * Page title shown in the header
     */
    var title by remember { mutableStateOf("") }

    /**
     * Search box text
     */
    var searchText by remember { mutableStateOf<String?>(null) }

    /**
     * Keyword applied to the notes url when the user searches
     */
    var searchUrl = remember { mutableStateOf("") }

    /**
     * Download link of the notes pdf
     */
    var keyword by remember { mutableStateOf("") }
    val headerColor = currentHeaderColor()

    // Stays null until the first onPageFinished. The back button uses that null to skip the
    // update-check script and leave the screen directly.
    var webView by remember { mutableStateOf<WebView?>(null) }
    val navigator = rememberEplWebViewNavigator()

    // Keyed on url and searchUrl.value, so a new search keyword recomputes the address. For a
    // notes URL the address is rebuilt from UrlBuilder; any other URL passes through unchanged, so
    // searching has no effect there.
    val finalUrl by remember(url, searchUrl.value) {
        mutableStateOf(
            when {
                url.isNotesUrl() -> {
                    val pathSegments = listOf("notes")
                    val queryParams = if (searchUrl.value.isNotEmpty()) {
                        // Uri.encode percent-escapes the keyword, so a search for red fox adds
                        // keyword=red%20fox to the query map.
                        mapOf("keyword" to Uri.encode(searchUrl.value))
                    } else {
                        // With an empty keyword the query map is empty, which gives the plain
                        // notes page with no filter.
                        emptyMap()
                    }
                    UrlBuilder.buildUrl(path = pathSegments, query = queryParams)
                }
                else -> url
            }
        )
    }
    // Re-created whenever finalUrl changes, so it starts from whether the computed address is a
    // notes page. onPageFinished later overrides it as the user moves between pages inside the web
    // view.
    var isSearchVisible by
    remember(finalUrl) {
        mutableStateOf(finalUrl.isNotesUrl())
    }

    GAScreenView(screenName = "Notes and Highlights")

    AppScaffold(
        modifier = Modifier.fillMaxSize(),
        topBar = {
            Column(
                modifier = Modifier.fillMaxWidth()
            ) {
                JcTopAppBar(
                    backgroundColor = headerColor.value,
                    contentColor = Color.Unspecified,
                    navigationIcon = {
                        IconButton(
                            onClick = { if (webView == null) onBackClicked() else webView.injectUpdateCheck("check_note_update.js") { isSuccess ->
                                if (isSuccess)
                                    navigator?.reload()
                                else if (webView?.canGoBack() == true)
                                    navigator?.navigateBack()
                                else
                                    onBackClicked()
                            } },
                            content = { ComposableSingletonsScreenNotesKt.backIcon() }
                        )

                    },
                    actions = {
                        Box(
                            modifier = Modifier.padding(end = 16.dp)
                        ) {
                            // The download icon appears only after the download-link script has
                            // returned a non-empty link. Non-notes pages reset keyword to an empty
                            // string, which hides the icon.
                            if (keyword.isNotEmpty())
                                NoteDownloader(
                                    token = token.value,
                                    url = keyword
                                )
                        }
                    },
                    text = { Text(text = title) }
                )

                // The search box is hidden while offline, even on a notes page.
                if (connectionState.isAvailable && isSearchVisible) {
                    SearchBox(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(
                                top = 16.dp
                            ),
                        hint = ComposableSingletonsScreenNotesKt.searchHint,
                        query = searchText ?: "",
                        onQueryChanged = {
                            searchText = it
                        },
                        onClearQuery = {
                            searchText = ""
                            searchUrl.value = ""
                        },
                        onDone = {
                            searchText = it
                            searchUrl.value = it
                        }
                    )
                }
            }
        },
        content = { innerPadding ->
            BookWebPage(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(innerPadding)
                    .padding(
                        top = 16.dp
                    ),
                url = finalUrl,
                navigator = navigator,
                onAuthorizationError = onAuthorizationError,
                onError = { },
                onPageFinished = { webview, url ->
                    webView = webview
                    url?.let {
                        // The loaded URL is the source of truth for the search state, so in-page
                        // links and history moves keep the box in step with what is shown.
                        isSearchVisible = url.isNotesUrl()
                        if (url.isNotesUrl()) {
                            // Copying the page's keyword into searchUrl also changes the key of
                            // finalUrl. For example, a page loaded with keyword=cats sets both the
                            // box text and searchUrl.value to cats, and a page without the
                            // parameter clears both.
                            Uri.parse(url).getQueryParameter("keyword")?.let {
                                searchUrl.value = it
                            } ?: run {
                                searchUrl.value = ""
                            }
                            searchText = searchUrl.value
                        } else {
                            searchText = ""
                        }

                        // The title script's result replaces the header text on every finished
                        // page.
                        webview.injectTitleReader("get_note_title_name.js") { title = it }
                        if (url.isNotesUrl())
                            // The download link is fetched only on notes pages, and the result is
                            // stored in keyword to drive NoteDownloader.
                            webview.fetchDownloadLink {
                                keyword = it
                            }
                        else
                            keyword = ""
                    }
                },
                onBookReadClicked = { it?.let(onBookReadClicked) },
                onBookListenClicked = { it?.let(onBookListenClicked) },
                onBrowseContentClicked = { it?.let(onBrowseContentClicked) },
                onNavigate = onScreen
            )

        }

    )
}

/**
 * Flow: a click sets downloadRequest. On API 28 and lower the storage permission is requested
 * first. A job is then enqueued and its id stored. The receiver keyed on that id reports the
 * result, and after two seconds the icon returns to idle.
 */
@Composable
private fun NoteDownloader(token: String?, url: String) {
    val context = LocalContext.current
    var downloadState by remember { mutableStateOf<DownloadState>(DownloadState.ReadyToDownload) }

    var downloadId by remember { mutableStateOf<Long?>(null) }
    var downloadRequest by remember { mutableStateOf(false) }

    // Keyed on downloadState, so this runs on every state change. Only a Downloaded result starts
    // the timed reset, which lets the check or block icon show briefly.
    LaunchedEffect(key1 = downloadState) {
        if (downloadState is DownloadState.Downloaded) {
            delay(2000) // Delay for 2 seconds
            downloadState = DownloadState.ReadyToDownload
        }
    }
    AnimatedContent(
        targetState = downloadState,
        label = "downloadIcon"
    ) { state ->
        when (state) {
            DownloadState.ReadyToDownload -> Icon(
                modifier = Modifier
                    .size(24.dp)
                    .clickable {
                        // The click only raises a flag. The permission prompt and the enqueue step
                        // run in composition further down, where composables such as
                        // WithPermission can be used.
                        downloadRequest = true
                    },
                imageVector = Icons.Rounded.Download,
                contentDescription = "Download",
                tint = Color.Unspecified
            )

            DownloadState.Downloading -> CircularProgressIndicator(
                modifier = Modifier.size(24.dp),
                color = JcColors.accentColor,
                strokeWidth = 2.dp
            )

            is DownloadState.Downloaded -> {
                // Downloaded carries success, which picks both the icon and its content
                // description: a check for success, a block sign for failure.
                val name = if (state.success) "Download Completed" else "Download Failed"
                val image =
                    if (state.success) Icons.Filled.Check else Icons.Filled.Block
                Icon(
                    modifier = Modifier.size(24.dp),
                    imageVector = image,
                    contentDescription = name,
                    tint = Color.Unspecified
                )
            }
        }
    }

    // Keyed on downloadId, so each new job disposes the old receiver and registers a new one that
    // is handed the current id. The first registration happens while the id is still null.
    DisposableEffect(downloadId) {
        // The completion callback both shows the result and clears downloadRequest, so the next
        // tap starts a fresh request.
        val onDownloadComplete = NoteDownloadReceiver(downloadId) { success ->
            downloadState = DownloadState.Downloaded(success)
            downloadRequest = false
        }
        context.registerExportedReceiver(
            onDownloadComplete,
            IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
        )

        onDispose {
            context.unregisterReceiver(onDownloadComplete)
        }
    }


    // Check if download request is true and trigger download
    if (downloadRequest) {
        // Writing to public external storage needs WRITE_EXTERNAL_STORAGE only up to Android 9
        // (API 28); newer versions enqueue straight away.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
            WithPermission(
                permission = Manifest.permission.WRITE_EXTERNAL_STORAGE,
                explainTitle = "Permission required",
                explainMessage = "To be able to download, please provide write storage access",
                explainAllowButton = "Allow",
                notAvailableTitle = "Storage permission required",
                notAvailableMessage = "The app currently does not have write storage access. Therefore, the downloading function cannot work correctly. Please provide this permission by going to the permissions section of the app settings.",
                notAvailableCtaText = "Go to settings",
                onPermissionDenied = {
                    downloadRequest = false
                },
                content = {

                    LaunchedEffect(key1 = url) {
                        // With a null token nothing is enqueued, and the state stays
                        // ReadyToDownload.
                        token?.let { token ->
                            downloadState = DownloadState.Downloading
                            downloadId = enqueueDownload(context, url, token)
                        }
                    }

                }
            )
        } else {
            LaunchedEffect(key1 = url) {
                token?.let { token ->
                    downloadState = DownloadState.Downloading
                    downloadId = enqueueDownload(context, url, token)
                }
            }

        }
    }


}

/**
 * Returns the DownloadManager job id, which NoteDownloader stores to re-key its completion
 * receiver. The file is saved as notes.pdf in the public Downloads folder, and a notification
 * stays visible after completion.
 */
private fun enqueueDownload(context: Context, downloadUrl: String, token: String) =
    (context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager).enqueue(
        DownloadManager
            .Request(Uri.parse(downloadUrl))
            .setMimeType("application/pdf")
            .setTitle("Note & Highlights")
            .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
            .apply {
                // The bearer token is added only when the link has the same host, scheme and port
                // as the app's own notes URL, so links on other hosts are requested without it.
                if (isPlatformUrl(downloadUrl)) {
                    addRequestHeader("Authorization", "Bearer $token")
                }
            }
            .setDestinationInExternalPublicDir(
                Environment.DIRECTORY_DOWNLOADS, "notes.pdf"
            )
    )

/**
 * Builds the app's notes URL as the reference and compares its origin with the link's origin.
 */
private fun isPlatformUrl(downloadUrl: String): Boolean {
    val target = Uri.parse(downloadUrl)
    val base = Uri.parse(UrlBuilder.buildUrl(path = listOf("notes"), query = emptyMap()))
    // A link without a host, such as a relative path, never counts as a platform URL.
    val targetHost = target.host ?: return false
    return targetHost.equals(base.host, ignoreCase = true) &&
        target.scheme.equals(base.scheme, ignoreCase = true) &&
        target.port == base.port
}

/**
 * On a null web view nothing runs and the callback never fires, so the previous link is kept.
 */
private fun WebView?.fetchDownloadLink(onDownloadUrlReady: (String) -> Unit) {
    if (this != null) {
        this.injectJS(this.script("get_note_download_link.js")) { pageName ->
            pageName.replace("\"", "")
                .let { onDownloadUrlReady(it) }
        }
    }
}

/**
 * Requires exactly one path segment equal to notes. For example, /notes?keyword=x matches, while
 * /notes/12 (two segments) and the root path (no segments) do not.
 */
private fun String.isNotesUrl(): Boolean {
    val pathSegments = Uri.parse(this).pathSegments
    return pathSegments.size == 1 && pathSegments.contains("notes")
}
