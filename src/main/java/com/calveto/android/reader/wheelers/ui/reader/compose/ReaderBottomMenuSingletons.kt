/*
 * Holds composable lambdas that render AudioControlsOverlay and BottomMenuMaterial3 with constant
 * arguments and empty callbacks that do nothing.
 */
package com.calveto.android.reader.wheelers.ui.reader.compose

import androidx.compose.runtime.Composable
import com.calveto.android.reader.core.ReaderPlayerState

internal object ReaderBottomMenuSingletons {
    val audioControlsOverlayLambda: @Composable () -> Unit = {
        AudioControlsOverlay(
            isPlaying = true,
            onPlayPauseClick = {},
            onVolumeClick = {},
            onSleepTimerClick = {},
        )
    }
    /**
     * The state is built without remember, so each recomposition makes a new one.
     */
    val bottomMenuMaterial3Lambda: @Composable () -> Unit = {
        val playerState = ReaderPlayerState("Book: First Chapter")
        BottomMenuMaterial3(
            readerState = playerState,
            onIntent = {},
        )
    }
}
