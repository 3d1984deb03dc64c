/*
 * Renders the reader's audio overlay and turns each button click into a ReaderBottomMenuIntent
 * passed to the supplied onIntent callback. Play state is read from readerState on every call, so
 * nothing is cached here.
 */
package com.calveto.android.reader.wheelers.ui.reader.compose

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.calveto.android.reader.core.ReaderPlayerState
import com.calveto.android.reader.wheelers.ui.reader.components.ReaderPlayerStatus

internal class AudioControlsVisibleContent(
    private val readerState: ReaderPlayerState,
    private val onIntent: (ReaderBottomMenuIntent) -> Unit
) {
    @Composable
    operator fun invoke(animatedVisibilityScope: AnimatedVisibilityScope) {
        AudioControlsOverlay(
            modifier = Modifier.padding(top = 8.dp),
            isPlaying = readerState.playingStatus == ReaderPlayerStatus.PLAYING,
            onPlayPauseClick = { onIntent(ReaderBottomMenuIntent.PlayPause) },
            onVolumeClick = { onIntent(ReaderBottomMenuIntent.VolumeMenu) },
            onSleepTimerClick = { onIntent(ReaderBottomMenuIntent.SpeedMenu) },
        )
    }
}
