/*
 * Builds the player's main row in a column: a cropped cover image beside the playback controller.
 * Playback values come straight from MediaViewModel, and the settings, sleep timer and speed
 * buttons become AudioPlayerSheetType requests through onSettingsSelected. Other UI events go to
 * the model through DispatchUIEvent, and the controls are enabled only while state is false.
 */
package com.calveto.android.presentation.audio.two

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.calveto.android.domain.audio.NewAudioBook
import com.calveto.android.presentation.audio.AudioPlayerSheetType
import com.calveto.android.viewmodel.MediaViewModel
import com.calveto.ui_components.coverShape

@Composable
internal fun ColumnScope.AnimatedPlayerContent(
    imageUrl: String,
    model: MediaViewModel,
    state: State<Boolean>,
    book: NewAudioBook?,
    backgroundColor: Color,
    onSettingsSelected: (AudioPlayerSheetType) -> Unit,
) {
    // weight(1f, fill = false) caps the row at the column's leftover height without stretching it
    // to fill that space, and IntrinsicSize.Min sizes the row to its children's minimum intrinsic
    // height.
    Row(
        modifier = Modifier
            .weight(1f, fill = false)
            .height(IntrinsicSize.Min),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Padding comes before clip and aspectRatio, so the rounded 2:3 cover fills only the inner
        // area; an inner height of 120dp gives an 80dp width.
        AsyncImage(
            imageUrl,
            "",
            Modifier
                .padding(16.dp)
                .clip(MaterialTheme.shapes.coverShape)
                .aspectRatio(2.toFloat() / 3.toFloat()),
            contentScale = ContentScale.Crop
        )
        // remember(model) reuses one DispatchUIEvent until model changes, so onUiEvent is the same
        // object on every recomposition.
        AudioControllerNew(
            modifier = Modifier
                .weight(1f, fill = false)
                .padding(end = 16.dp)
                .padding(bottom = 8.dp),
            book = book,
            progressString = model.progressString,
            remainingTime = model.currentLeftMillis,
            currentPosition = model.secondsLeft,
            playerSpeed = model.playerSpeed,
            isPlaying = model.isPlaying,
            isEnabled = !state.value,
            color = backgroundColor,
            progress = model.progress,
            onSettingsClicked = { onSettingsSelected(AudioPlayerSheetType.Settings) },
            onSleepTimerClicked = { onSettingsSelected(AudioPlayerSheetType.SleepTimer) },
            onPlayerSpeedClicked = {
                onSettingsSelected(AudioPlayerSheetType.PlaybackSpeed)
            },
            onUiEvent = remember(model) { DispatchUIEvent(model) },
        )
    }
}
