/*
 * Turns an audio source URL into a product id and format id, then starts playback either from a
 * stored, downloaded book or after fetching the audiobook from the portal. JcAudioListener parses
 * the URL, looks up the stored Book and hands off to the offline or online composable. Each of
 * these loads chapters by content id, asks the view model for a resume location once chapters
 * exist, and launches PlayerActivity. Loading failures go to the caller's 403, 401 or generic
 * callbacks. Chapter errors are logged with the ids and reported as generic errors.
 */
package com.calveto.android.presentation.audio

import android.net.Uri
import android.support.v4.media.session.MediaControllerCompat
import androidx.activity.ComponentActivity
import androidx.compose.foundation.background
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.window.DialogProperties
import androidx.hilt.navigation.compose.hiltViewModel
import com.calveto.android.domain.Book
import com.calveto.android.domain.Library
import com.calveto.android.ext.ResultWrapper
import com.calveto.android.ext.subscribeAsResultState
import com.calveto.android.ext.subscribeAsStateWithInitial
import com.calveto.android.ext.toBaseUrl
import com.calveto.android.worker.AudioSyncWorker
import com.calveto.library.wheelers.data.model.AudioBookResponse
import com.calveto.library.wheelers.util.PortalUrlHelper
import com.calveto.ui_components.ui.JcDialog
import com.calveto.ui_components.ui.Loading
import retrofit2.HttpException
import timber.log.Timber

/**
 * Shows fixed "No Access" text with a single OK label. Back press and outside taps are turned off,
 * so only the passed callbacks can end it.
 */
@Composable
fun Jc403ErrorDialog(
    contentColor: Color = MaterialTheme.colors.onSurface,
    containerColor: Color = MaterialTheme.colors.surface,
    onConfirmClicked: () -> Unit,
    onDismissRequest: () -> Unit
) {
    JcDialog(
        "No Access",
        "Your loan period may have expired or you may be trying to access a title that you not yet borrowed.",
        contentColor,
        containerColor,
        "",
        "",
        "OK",
        DialogProperties(dismissOnBackPress = false, dismissOnClickOutside = false),
        {},
        onConfirmClicked,
        {},
        onDismissRequest
    )
}

/**
 * Same fixed-dialog setup as Jc403ErrorDialog, with generic error text.
 */
@Composable
fun JcAudioErrorDialog(
    contentColor: Color = MaterialTheme.colors.onSurface,
    containerColor: Color = MaterialTheme.colors.surface,
    onConfirmClicked: () -> Unit,
    onDismissRequest: () -> Unit
) {
    JcDialog(
        "Unexpected error",
        "Our developers are being notified so there's not much else you have to do.  It's quite possible that this error is a temporary problem, please try again later.",
        contentColor,
        containerColor,
        "",
        "",
        "OK",
        DialogProperties(dismissOnBackPress = false, dismissOnClickOutside = false),
        {},
        onConfirmClicked,
        {},
        onDismissRequest
    )
}

/**
 * Picks the offline or online path from the stored book and maps exceptions to the three caller
 * callbacks.
 */
@Composable
fun JcAudioListener(
    audioSource: AudioSource,
    onAuthorizeFailed: () -> Unit,
    on403Error: () -> Unit,
    onOtherError: () -> Unit,
) {

    // Keyed on audioSource, so a new source resets the URL and everything remembered from it
    // below.
    val audioUrls = remember(audioSource) { mutableStateOf(audioSource.url) }
    val viewModel: AudioBookViewModel = hiltViewModel()
    // The URL path carries the product id and the format id
    val productId: Int = remember(audioUrls.value) {
        // Example: path "/x/123/mp3" gives segments [x, 123, mp3], so productId is 123. With fewer
        // than three segments the value is -1. A non-numeric second segment makes toInt throw.
        val matcher = Uri.parse(audioUrls.value)
        if (matcher.pathSegments.size > 2) matcher.pathSegments[1].toInt() else -1
    }
    val formatId: String = remember(audioUrls.value) {
        val matcher = Uri.parse(audioUrls.value)
        // Uses the same segment check as productId; "mp3" in the example above, else "-1".
        if (matcher.pathSegments.size > 2) matcher.pathSegments[2] else "-1"
    }
    // Looked up again only when the URL changes. A null book sends playback online with a null
    // library id.
    val book: Book? = remember(audioUrls.value) { viewModel.getBook(productId) }

    // The offline path needs both a stored book and its downloaded flag.
    if (book != null && book.isDownloaded) {
        // Downloaded audiobook; play it offline
        val engineError = { exception: Throwable ->
            Timber.e(AudioException(productId, formatId, exception))
            onOtherError()
        }
        JcOfflineAudioBook(
            audioSource,
            book.libraryId,
            productId,
            book.contentId,
            formatId,
            book.licenseId,
            book.sessionId,
            engineError
        )
    } else {
        // Not downloaded; load the audiobook online
        val libraryId: Int? = book?.libraryId
        // Used for loading failures. A 403 and a 401 each have their own callback. Any other
        // exception, HTTP or not, goes to onOtherError without being logged here.
        val authError = { exception: Throwable ->
            when {
                exception.isHttpError(403) -> on403Error()
                exception.isHttpError(401) -> onAuthorizeFailed()
                else -> onOtherError()
            }
        }
        val engineError = { exception: Throwable ->
            Timber.e(AudioException(productId, formatId, exception))
            onOtherError()
        }
        JcOnlineAudioBook(
            audioSource,
            libraryId,
            productId,
            formatId,
            authError,
            engineError
        )
    }
}

@Composable
private fun JcOfflineAudioBook(
    audioSource: AudioSource,
    libraryId: Int?,
    productId: Int,
    contentId: String,
    formatId: String,
    licenseId: String,
    sessionId: String,
    onAudioEngineError: (Throwable) -> Unit
) {
    val context = LocalContext.current
    val activity = LocalContext.current as ComponentActivity
    val audioViewModel: AudioBookViewModel = hiltViewModel()
    val mediaController = remember { MediaControllerCompat.getMediaController(activity) }
    // Starts as an empty list, so the launch effect below waits; stream errors go to
    // onAudioEngineError.
    val allChapters by audioViewModel.getChapters(contentId)
        .subscribeAsStateWithInitial(emptyList(), onAudioEngineError)
    // Remembered without keys, so library and token are not recomputed if libraryId changes while
    // this stays composed.
    val library: Library? = remember { audioViewModel.getLibrary(libraryId) }
    val defaultPatronToken = remember { audioViewModel.getPatronToken() }
    // Prefer the library's own token, fall back to the default one
    val patronToken = remember {
        val libraryToken = library?.patronToken ?: ""
        // Example: an empty or missing library token falls back to defaultPatronToken.
        if (libraryToken.isNotEmpty()) libraryToken else defaultPatronToken
    }

    // Reruns when the chapter count or the source changes, which starts the player once chapters
    // arrive.
    LaunchedEffect(allChapters.size, audioSource) {
        if (allChapters.isEmpty()) {
            return@LaunchedEffect
        }
        audioViewModel.setSessionKey(sessionId)
        // Passes null as the server location, unlike the online path. Success starts the player
        // with position truncated to Int. Error is only logged, and other results are ignored.
        when (val location = audioViewModel.getCurrentLocation(allChapters, productId, null)) {
            is ResultWrapper.Success -> {
                PlayerActivity.start(
                    context,
                    audioSource.url,
                    patronToken,
                    contentId,
                    licenseId,
                    productId,
                    formatId,
                    location.data.chapter,
                    location.data.part,
                    location.data.position.toInt()
                )
            }
            is ResultWrapper.Error -> Timber.e(location.exception)
            else -> {}
        }
    }
}

@Composable
private fun JcOnlineAudioBook(
    audioSource: AudioSource,
    libraryId: Int?,
    productId: Int,
    formatId: String,
    onLoadingFailed: (Throwable) -> Unit,
    onAudioEngineError: (Throwable) -> Unit
) {
    val context = LocalContext.current
    val audioViewModel: AudioBookViewModel = hiltViewModel()
    // Held in state keyed on libraryId, so a change of library also recomputes patronToken below.
    val library: Library? by remember(libraryId) { mutableStateOf(audioViewModel.getLibrary(libraryId)) }
    val defaultPatronToken = remember { audioViewModel.getPatronToken() }
    // Prefer the library's own token, fall back to the default one
    val patronToken by remember(library) {
        val libraryToken = library?.patronToken ?: ""
        mutableStateOf(if (libraryToken.isNotEmpty()) libraryToken else defaultPatronToken)
    }
    // The request URL is built from the base of the source URL plus the product id and format id.
    // subscribeAsResultState starts from null and is also given audioSource.
    val audioBookResult by audioViewModel.getAudioBook(
        patronToken,
        PortalUrlHelper.getAudioBookUrl(
            Uri.parse(audioSource.url).toBaseUrl(),
            productId.toString(),
            formatId
        )
    ).subscribeAsResultState(null, audioSource)

    // Loading draws a half-transparent surface overlay. Error calls onLoadingFailed from
    // composition itself, so it can fire again on each recomposition while the error state holds.
    when (val result = audioBookResult) {
        is ResultWrapper.Loading -> {
            Loading(Modifier.background(MaterialTheme.colors.surface.copy(alpha = 0.5f)))
        }
        is ResultWrapper.Error -> {
            onLoadingFailed(result.exception)
        }
        is ResultWrapper.Success -> {
            val audioBook: AudioBookResponse = result.value
            // Runs once each time the Success branch enters composition. The !! on contentId and
            // sessionKey throw if the response lacks them.
            LaunchedEffect(Unit) {
                audioViewModel.setSessionKey(audioBook.book.findAway.sessionKey)
                val sessionKey = audioBook.book.findAway.sessionKey
                val contentId = audioBook.book.findAway.contentId
                AudioSyncWorker.schedule(context, contentId!!, sessionKey!!)
            }
            val contentId = audioBook.book.findAway.contentId
            // Chapters are keyed by the content id from the response, not by anything in the URL.
            val allChapters by audioViewModel.getChapters(contentId)
                .subscribeAsStateWithInitial(emptyList(), onAudioEngineError)
            // Uses the server's currentLocation for resume, unlike the offline path. A failed
            // lookup is dropped without logging or callback.
            LaunchedEffect(allChapters.size) {
                if (allChapters.isEmpty()) {
                    return@LaunchedEffect
                }
                val location = audioViewModel.getCurrentLocation(
                    allChapters,
                    productId,
                    audioBook.book.currentLocation
                )
                if (location is ResultWrapper.Success) {
                    PlayerActivity.start(
                        context,
                        audioSource.url,
                        patronToken,
                        audioBook.book.findAway.contentId!!,
                        audioBook.book.findAway.licenseId,
                        productId,
                        formatId,
                        location.data.chapter,
                        location.data.part,
                        location.data.position.toInt()
                    )
                }
            }
        }
        else -> {}
    }
}

/**
 * A null receiver gives false. Only a retrofit HttpException whose status equals code matches.
 */
private fun Throwable?.isHttpError(code: Int): Boolean {
    if (this == null) {
        return false
    }
    return this is HttpException && this.code() == code
}
