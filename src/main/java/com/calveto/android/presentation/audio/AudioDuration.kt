package com.calveto.android.presentation.audio

import android.support.v4.media.session.PlaybackStateCompat
import androidx.compose.foundation.layout.Box
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.hilt.navigation.compose.hiltViewModel
import com.calveto.android.ext.subscribeAsStateWithInitial
import com.calveto.android.service.AudioEngineHelper
import java.util.concurrent.TimeUnit

/**
 * Component that subscribes to audio services
 * and shows the remaining audio duration to the user
 * @param modifier any modifier for the component Box
 * @param contentColor color of the text
 * @param contentId the content unique identifier
 * @param playbackState wrapper that contains the current playback state and provider methods for the playback
 * @param onError called when loading the chapters fails
 */
@Composable
fun AudioDuration(
    modifier: Modifier,
    contentColor: Color,
    contentId: String,
    playbackState: PlaybackStateCompat,
    onError: (throwable: Throwable) -> Unit
) {

    val viewModel: AudioBookViewModel = hiltViewModel()

    val allChapters by viewModel.getChapters(contentId)
        .subscribeAsStateWithInitial(
            initialValue = emptyList(),
            onError = onError
        )

    var remainingDuration by remember { mutableStateOf(0L) }

    // Reruns on every playback state change and when the chapter list loads, so the figure follows
    // playback.
    LaunchedEffect(playbackState, allChapters) {

        // Until the chapters arrive the list is empty, so the value stays at 0 and nothing is
        // shown.
        if (allChapters.isNotEmpty()) {

            var totalAudioDuration = 0L
            allChapters.forEach { chapter ->
                totalAudioDuration += chapter.duration
            }

            val currentPart = AudioEngineHelper.getCurrentPart(playbackState)
            val currentChapter = AudioEngineHelper.getCurrentChapter(playbackState)
            val currentPosition = AudioEngineHelper.getCurrentPosition(playbackState)

            // Chapters before the current one in playback order
            val elapsedDuration = allChapters.filter { it.part <= currentPart }
                .filter { chapter ->
                    !(chapter.part == currentPart && chapter.chapter >= currentChapter)
                }
                .sumOf { it.duration }

            // Remaining time is the whole book minus finished chapters minus the offset in the
            // current one, so positions are taken as milliseconds within the current chapter.
            // Example: chapters of 60000 and 90000, playing the second at 30000, gives 150000 -
            // (60000 + 30000) = 60000.
            remainingDuration = totalAudioDuration - (elapsedDuration + currentPosition)
        }
    }

    // Under one second or stopped, nothing is drawn, which also hides zero and negative results.
    if (remainingDuration >= 1000 && playbackState.state != PlaybackStateCompat.STATE_STOPPED) {

        Box(
            modifier = modifier
        ) {

            Text(
                text = formatRemaining(remainingDuration),
                style = MaterialTheme.typography.body1,
                color = contentColor,
                modifier = Modifier
            )
        }
    }
}

private fun formatRemaining(localRemainingPosition: Long): String {

    // Whole seconds, with the fraction dropped: 3725400 ms is 3725 s, so 1 hour, 2 minutes and 5
    // seconds.
    val duration = TimeUnit.MILLISECONDS.toSeconds(localRemainingPosition)
    val hours = duration / 3600
    val minutes = (duration % 3600) / 60
    val seconds = duration % 60

    return when {
        // Seconds are left out once there is at least an hour.
        hours > 0 -> {
            String.format("%d Hrs %d Mins remaining", hours, minutes)
        }
        minutes > 0 -> {
            String.format("%d Mins %d seconds remaining", minutes, seconds)
        }
        else -> {
            String.format("%d seconds remaining", seconds)
        }
    }
}
