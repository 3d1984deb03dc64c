/*
 * Shows DownloadIcon for the current download state; reading state.value here makes this
 * composable recompose whenever that state changes.
 */
package com.calveto.android.presentation.audio.two

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color
import com.calveto.android.domain.audio.AudiobookDownloadStateUi

@Composable
internal fun PlayerStatusContent(
    tint: Color,
    state: State<AudiobookDownloadStateUi>
) {
    DownloadIcon(
        state.value,
        tint
    )
}
