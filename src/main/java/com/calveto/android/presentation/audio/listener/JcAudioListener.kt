/*
 * Turns an AudioSource URL into a product index and format id, then watches the view model's
 * launch state for that pair. A LaunchedEffect reacts to each new state. Success starts playback
 * if needed, navigates and clears the source, and each error kind goes to its own callback. While
 * the state is Loading, a half-transparent FullScreenLoading covers the screen.
 */
package com.calveto.android.presentation.audio.listener

import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.hilt.navigation.compose.hiltViewModel
import com.calveto.android.ext.collectAsState
import com.calveto.android.navigation.Navigation
import com.calveto.android.presentation.audio.data.AudioBookLaunchState
import com.calveto.android.presentation.audio.two.AudioBookViewModelNew
import com.calveto.ui_components.ui.FullScreenLoading
import timber.log.Timber

@Composable
fun JcAudioListener(
    audioSource: AudioSource,
    onNavigate: (Navigation) -> Unit,
    onClear: () -> Unit,
    onAuthorizeFailed: () -> Unit,
    onExpiredError: () -> Unit,
    onOtherError: () -> Unit
) {
    // Keyed on the whole data class, so a new AudioSource with the same url but a newer lastUpdate
    // is unequal and re-runs this block.
    val audioUrl by remember(audioSource) { mutableStateOf(audioSource.url) }
    val audioBookIndex = remember(audioUrl) {
        val uri = Uri.parse(audioUrl)
        // Needs at least three path segments. For example, path /x/42/mp3 gives index 42 and
        // format "mp3". An empty source has no segments and gives -1 here. A non-numeric second
        // segment makes toInt() throw.
        if (uri.pathSegments.size > 2) {
            uri.pathSegments[1].toInt()
        } else {
            -1
        }
    }
    val audioBookFormat = remember(audioUrl) {
        val uri = Uri.parse(audioUrl)
        if (uri.pathSegments.size > 2) {
            uri.pathSegments[2]
        } else {
            "-1"
        }
    }

    val audioBookViewModel: AudioBookViewModelNew = hiltViewModel()

    // Collection starts from Loading, and audioSource is passed as the extra argument to
    // collectAsState.
    val audioBookState by audioBookViewModel.observeFormat(
        productId = audioBookIndex,
        formatId = audioBookFormat,
    ).collectAsState(AudioBookLaunchState.Loading, audioSource)

    LaunchedEffect(audioBookState) {
        when (val state = audioBookState) {
            is AudioBookLaunchState.Success -> {
                // Both branches navigate to the player. Only a book that is not already playing
                // gets startPlayback first.
                if (state.isCurrentlyPlaying) {
                    onNavigate(Navigation.NewAudioPlayer)
                } else {
                    audioBookViewModel.startPlayback(state.audioBookLaunchData)
                    onNavigate(Navigation.NewAudioPlayer)
                }
                // Clearing happens only on success, so after an error the source is kept.
                onClear()
            }
            is AudioBookLaunchState.Error -> {
                when (state) {
                    is AudioBookLaunchState.Error.Unauthorized -> onAuthorizeFailed()
                    is AudioBookLaunchState.Error.Expired -> onExpiredError()
                    is AudioBookLaunchState.Error.Unknown -> onOtherError()
                }
            }
            is AudioBookLaunchState.AudioEngineError -> {
                Timber.e(state.throwable)
                onOtherError()
            }
            // Loading needs no action here; the overlay below handles it.
            AudioBookLaunchState.Loading -> Unit
        }
    }

    // The overlay is drawn only while Loading. The surface colour at 0.5 alpha dims whatever is
    // underneath.
    if (audioBookState is AudioBookLaunchState.Loading) {
        FullScreenLoading(
            modifier = Modifier.background(MaterialTheme.colors.surface.copy(alpha = .5f))
        )
    }
}
