/*
 * Shows an audio playback position as a slider with elapsed and total time labels beneath it.
 * Incoming progress animates into a remembered Animatable that drives the slider, except while a
 * drag is in progress, which a remembered flag tracks. Dragging snaps the Animatable to the
 * touched value and reports it through onUiEvent as UpdateProgress, and releasing clears the flag
 * so later progress values animate again.
 */
package com.calveto.android.presentation.audio

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp

import com.calveto.android.viewmodel.UIEvent
import com.calveto.ui_components.components.AudioSlider

import kotlinx.coroutines.launch

@Composable
fun AudioProgressBarNew(
    modifier: Modifier = Modifier,
    progress: Float,
    enabled: Boolean,
    durationString: String,
    progressString: String,
    textColor: Color,
    onUiEvent: (UIEvent) -> Unit,
    textStyle: TextStyle,
) {
    // Created once from the first progress value; later values reach it only through the effect
    // below.
    val animatableProgress = remember { Animatable(progress) }
    val corutineScope = rememberCoroutineScope()
    var isUserInteracting by remember { mutableStateOf(false) }

    // Playback updates don't move the slider while the user is dragging it
    LaunchedEffect(progress) {
        // Checked once per new progress value, so a value skipped during a drag is not replayed on
        // release. The target is clamped, so 1.2 animates to 1.0.
        if (!isUserInteracting) {
            animatableProgress.animateTo(
                targetValue = progress.coerceIn(0f, 1f),
                animationSpec = tween(300, 0, FastOutSlowInEasing)
            )
        }
    }

    Column(
        modifier = modifier
    ) {
        AudioSlider(
            modifier = Modifier.fillMaxWidth(),
            enabled = enabled,
            color = textColor,
            value = animatableProgress.value,
            onValueChange = { newValue ->
                isUserInteracting = true
                corutineScope.launch {
                    // snapTo suspends, so it needs a coroutine. It jumps without animation and
                    // cancels any running animateTo, so playback cannot pull the thumb away from
                    // the finger.
                    animatableProgress.snapTo(newValue)
                }
                onUiEvent(UIEvent.UpdateProgress(newValue))
            },
            onValueChangeFinished = {
                isUserInteracting = false
            }
        )
        // SpaceBetween puts the elapsed label at the start and the duration at the end.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 7.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            Text(
                text = progressString,
                style = textStyle
            )
            // Only this label is recoloured with textColor; the progress label keeps the style's
            // own colour.
            Text(
                text = durationString,
                style = textStyle.copy(color = textColor)
            )
        }
    }
}
