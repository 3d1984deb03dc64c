/*
 * Provides the Compose controls for an audio player: a one-colour seek slider, a play/pause icon
 * button and two 44dp buttons for an icon or speed text. The slider keeps no position of its own.
 * The caller passes value in, takes drags from onValueChange, writes them back and is told of the
 * release through onValueChangeFinished. The track is drawn by trackProgress from that same value.
 * Default colours come from colorsLocal in the theme.
 */
package com.calveto.ui_components.components

import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Slider
import androidx.compose.material3.SliderDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import com.calveto.ui_components.R
import com.calveto.ui_components.ui.SmallIconButton
import com.calveto.ui_components.ui.SmallTextButton
import com.calveto.ui_components.ui.theme.colorsLocal

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AudioSlider(
    modifier: Modifier = Modifier,
    enabled : Boolean,
    color: Color,
    value: Float,
    onValueChange: (value: Float) -> Unit,
    onValueChangeFinished: () -> Unit
) {

    // Remembered so the slider keeps its press and drag state across recompositions.
    val interactionSource = remember { MutableInteractionSource() }

    // Thumb and active track share one colour, and the inactive track uses it at 40% alpha.
    val colors = SliderDefaults.colors().copy(
        thumbColor = color,
        activeTrackColor = color,
        inactiveTrackColor = color.copy(alpha = 0.4f)
    )

    // The track draws progress from the value parameter, not from the slider state it receives, so
    // it shows only what the caller feeds back.
    Slider(
        enabled = enabled,
        value = value,
        onValueChange = onValueChange,
        modifier = modifier,
        colors = colors,
        onValueChangeFinished = onValueChangeFinished,
        interactionSource = interactionSource,
        thumb = {
            SliderDefaults.Thumb(
                interactionSource = MutableInteractionSource(),
                modifier = Modifier.shadow(2.dp, CircleShape),
                colors = colors,
                enabled = true,
                thumbSize = DpSize(22.dp, 22.dp)
            )
        },
        track = {
            SliderDefaults.Track(
                sliderState = it,
                modifier = Modifier
                    .height(6.dp)
                    .trackProgress(value, enabled, color),
                colors = colors
            )
        }
    )
}


@Composable
fun PlayPauseButton(
    modifier: Modifier = Modifier,
    isPlaying: Boolean,
    isBuffering: Boolean,
    color: Color,
    onClick: () -> Unit,
) {

    // Keyed on both flags, so it is recomputed when either changes. Buffering is checked first and
    // also counts as playing. For example, isPlaying=false with isBuffering=true gives Playing and
    // the pause icon.
    val playState by remember(isPlaying, isBuffering) {
        derivedStateOf {
            when {
                isBuffering -> PlayButtonState.Playing
                isPlaying -> PlayButtonState.Playing
                else -> PlayButtonState.NotPlaying
            }
        }
    }

    IconButton(
        modifier = modifier,
        onClick = onClick,
    ) {
        // Picks the pause icon for Playing and the play icon for the other states.
        val imageVector = when (playState) {
            is PlayButtonState.NotPlaying, is PlayButtonState.Buffering -> {
                ImageVector.vectorResource(id = R.drawable.ic_play)
            }
            is PlayButtonState.Playing -> {
                ImageVector.vectorResource(id = R.drawable.ic_pause)
            }
        }

        Icon(
            modifier = Modifier,
            imageVector = imageVector,
            contentDescription = "Play/Pause",
            tint = color
        )
    }
}


@Composable
fun SmallAudioButton(
    modifier: Modifier,
    imageVector: ImageVector,
    color: Color = colorsLocal.current.audioPlayerContentColor,
    enabled: Boolean = true,
    onClick: () -> Unit
){
    // The 44dp size is added after the caller's modifier, and the icon's name is used as its
    // content description.
    SmallIconButton(
        modifier = modifier.size(44.dp),
        enabled = enabled,
        imageVector = imageVector,
        contentDescription = imageVector.name,
        tint = color,
        onClick = onClick
    )
}

@Composable
fun SmallAudioPlayerSpeedButton(
    modifier: Modifier,
    text: String,
    color: Color = colorsLocal.current.audioPlayerContainerColor,
    enabled: Boolean = true,
    onClick: () -> Unit
){
    // The modifiers run in order: 44dp size, circular clip, 4dp padding and then the background.
    // The content-colour background fills the inner 36dp square, and the 44dp circle trims its
    // corners. The text takes the container colour, the reverse of SmallAudioButton.
    SmallTextButton(
        modifier = modifier
            .size(44.dp)
            .clip(CircleShape)
            .padding(4.dp)
            .background(colorsLocal.current.audioPlayerContentColor),
        enabled = enabled,
        text = text,
        color = color,
        onClick = onClick
    )
}

/**
 * What the play/pause button shows: the pause icon while playing, the play icon otherwise.
 */
sealed interface PlayButtonState {
    data object Playing : PlayButtonState
    data object NotPlaying : PlayButtonState
    data object Buffering : PlayButtonState
}

/**
 * Draws the slider track in place of the default one: the whole width in [color] at 40% alpha and
 * the first [value] fraction (0..1) in full [color]; a disabled track is drawn at half strength.
 */
fun Modifier.trackProgress(value: Float, enabled: Boolean, color: Color): Modifier = drawWithContent {
    // Scales both alphas, so a disabled track draws at 0.2 and 0.5 instead of 0.4 and 1.
    val strength = if (enabled) 1f else 0.5f
    // Half the height gives rounded ends, for example a 3dp radius on the 6dp track.
    val radius = CornerRadius(size.height / 2)
    drawRoundRect(color.copy(alpha = 0.4f * strength), cornerRadius = radius)
    // The filled width is the clamped fraction of the full width. For example, value 0.25 on 200px
    // gives 50px, and a value of 1.3 fills the whole track.
    drawRoundRect(
        color.copy(alpha = strength),
        size = size.copy(width = size.width * value.coerceIn(0f, 1f)),
        cornerRadius = radius
    )
}
