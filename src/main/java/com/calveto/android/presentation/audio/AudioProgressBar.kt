/*
 * Draws a seek slider with the elapsed and total time beneath it, driven by a position and
 * duration supplied by the caller. A local progress value follows incoming positions while the
 * user is not dragging; a drag sets a flag that blocks those updates and holds the user's value.
 * When the drag ends, the flag clears and the chosen position is sent as a seek through the
 * activity's media controller.
 */
package com.calveto.android.presentation.audio

import android.support.v4.media.session.MediaControllerCompat
import androidx.activity.ComponentActivity
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Slider
import androidx.compose.material.SliderDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import kotlin.math.max
import kotlin.math.min

import com.calveto.android.service.AudioEngineHelper.formatTime

@Composable
fun AudioProgressBar(
    modifier: Modifier,
    position: Long,
    duration: Long,
    contentColor: Color
) {
    // Requires the composition's context to be a ComponentActivity, or the cast throws
    // ClassCastException.
    val activity = LocalContext.current as ComponentActivity
    // Looked up once and kept across recompositions, so the seek on release goes to the controller
    // found at first composition.
    val mediaController = remember {
        MediaControllerCompat.getMediaController(activity)
    }
    // Seeded from position only on first composition; later positions arrive through the
    // LaunchedEffect below.
    var progress by remember {
        mutableStateOf(position)
    }
    var valueChanging by remember {
        mutableStateOf(false)
    }
    // Follow the playback position unless the user is dragging the slider
    LaunchedEffect(position) {
        if (!valueChanging) {
            progress = position
        }
    }
    ConstraintLayout(
        modifier = modifier
    ) {
        val (sliderRef, positionRef, durationText) = createRefs()
        // Each drag value is truncated and clamped to 0..duration: with duration 60000, -3.0
        // becomes 0 and 61234.7 becomes 60000. The seek is sent only once, on release, not on
        // every move.
        Slider(
            value = progress.toFloat(),
            onValueChange = {
                valueChanging = true
                progress = min(duration, max(0L, it.toLong()))
            },
            modifier = Modifier.constrainAs(sliderRef) {
                centerHorizontallyTo(parent)
                top.linkTo(parent.top)
                // Stretches the slider between the parent's start and end constraints.
                width = Dimension.fillToConstraints
            },
            valueRange = 0f..duration.toFloat(),
            onValueChangeFinished = {
                valueChanging = false
                mediaController.transportControls.seekTo(progress)
            },
            colors = SliderDefaults.colors(
                thumbColor = contentColor.copy(alpha = 1f),
                activeTrackColor = contentColor.copy(alpha = 1f),
                inactiveTrackColor = contentColor.copy(alpha = 0.5f),
            )
        )
        // Shows progress rather than position, so the label tracks the thumb during a drag.
        Text(
            text = progress.formatTime(),
            modifier = Modifier.constrainAs(positionRef) {
                start.linkTo(sliderRef.start)
                top.linkTo(sliderRef.bottom)
            },
            color = contentColor,
            style = MaterialTheme.typography.body2
        )
        // Centred vertically on the elapsed label, so both times sit on one row at the slider's
        // two ends.
        Text(
            text = duration.formatTime(),
            modifier = Modifier.constrainAs(durationText) {
                top.linkTo(positionRef.top)
                bottom.linkTo(positionRef.bottom)
                end.linkTo(sliderRef.end)
            },
            color = contentColor,
            style = MaterialTheme.typography.body2
        )
    }
}
