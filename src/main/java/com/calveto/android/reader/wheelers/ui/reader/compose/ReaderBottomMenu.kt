/*
 * Builds the reader's bottom menu in Jetpack Compose. ReaderBottomMenu collects the view model's
 * reader state and passes each snapshot into BottomMenuMaterial3 inside AppTheme3.
 * BottomMenuMaterial3 lays out a divider, the audio controls when the state has audio, a scrolling
 * book title, a page row of chevrons around a slider, and a row of icon groups around the page
 * text. User actions leave only through onIntent as ReaderBottomMenuIntent values. The slider
 * keeps its position locally while dragging and reports it once, when the drag ends.
 */
package com.calveto.android.reader.wheelers.ui.reader.compose

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.basicMarquee
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Label
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.PlainTooltip
import androidx.compose.material3.Slider
import androidx.compose.material3.SliderDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import com.calveto.android.googleplay.R
import com.calveto.android.reader.core.ReaderPlayerState
import com.calveto.android.reader.core.ReaderViewModel
import com.calveto.android.reader.core.textColor
import com.calveto.ui_components.components.trackProgress
import com.calveto.ui_components.ui.theme.colorsLocal
import com.calveto.ui_components.ui.theme.m3.AppTheme3
import kotlin.math.roundToInt

/**
 * Draws a 70 dp strip with a large play/pause circle in the middle and smaller volume and
 * sleep-timer circles on either side. Each tap only calls its callback, and isPlaying only picks
 * the middle icon.
 */
@Composable
fun AudioControlsOverlay(
    modifier: Modifier = Modifier,
    isPlaying: Boolean,
    onPlayPauseClick: () -> Unit,
    onVolumeClick: () -> Unit,
    onSleepTimerClick: () -> Unit,
) {
    ConstraintLayout(
        modifier = modifier
            .fillMaxWidth()
            .size(width = Dp.Unspecified, height = 70.dp),
    ) {
        // Both side buttons are constrained to playPause, so the middle circle's constraints
        // position the whole group.
        val (volume, playPause, sleepTimer) = createRefs()

        // Keyed on isPlaying so the icon is recomputed when playback flips. For example, isPlaying
        // = true shows ic_player_pause, and false shows ic_player_play.
        val iconRes by remember(isPlaying) {
            derivedStateOf {
                if (isPlaying) R.drawable.ic_player_pause
                else R.drawable.ic_player_play
            }
        }

        Box(
            modifier = Modifier
                .size(70.dp)
                .clip(CircleShape)
                .background(MaterialTheme.colorScheme.primary)
                .clickable { onPlayPauseClick() }
                .constrainAs(playPause) {
                    centerHorizontallyTo(parent)
                    top.linkTo(parent.top, margin = 20.dp)
                }
        ) {
            Icon(
                painter = painterResource(id = iconRes),
                contentDescription = "Play/Pause",
                modifier = Modifier.align(Alignment.Center),
                tint = MaterialTheme.colorScheme.onPrimary
            )
        }

        Box(
            modifier = Modifier
                .size(40.dp)
                .clip(CircleShape)
                .background(MaterialTheme.colorScheme.primary)
                .clickable { onVolumeClick() }
                .constrainAs(volume) {
                    // Linking top and bottom to playPause centres this 40 dp circle vertically on
                    // the 70 dp one, with its end 40 dp left of playPause's start.
                    end.linkTo(playPause.start, margin = 40.dp)
                    top.linkTo(playPause.top)
                    bottom.linkTo(playPause.bottom)
                }
        ) {
            Icon(
                painter = painterResource(id = R.drawable.ic_volume),
                contentDescription = "Volume",
                modifier = Modifier.align(Alignment.Center),
                tint = MaterialTheme.colorScheme.onPrimary
            )
        }

        Box(
            modifier = Modifier
                .size(40.dp)
                .clip(CircleShape)
                .background(MaterialTheme.colorScheme.primary)
                .clickable { onSleepTimerClick() }
                .constrainAs(sleepTimer) {
                    // Mirrors the volume button: the start sits 40 dp right of playPause's end,
                    // and the circle is centred vertically on it.
                    start.linkTo(playPause.end, margin = 40.dp)
                    top.linkTo(playPause.top)
                    bottom.linkTo(playPause.bottom)
                }
        ) {
            Icon(
                painter = painterResource(id = R.drawable.ic_player_sleep_timer),
                contentDescription = "Sleep Timer",
                modifier = Modifier.align(Alignment.Center),
                tint = MaterialTheme.colorScheme.onPrimary
            )
        }
    }
}

/**
 * Renders the theme with empty content.
 */
@Preview
@Composable
private fun AudioControlsOverlayPreview() {
    AppTheme3 { }
}

/**
 * Lays out the full menu from one ReaderPlayerState snapshot. Every button and the slider only
 * emit intents, so page changes come back as a new state and are not applied here.
 */
@Composable
fun BottomMenuMaterial3(
    modifier: Modifier = Modifier,
    readerState: ReaderPlayerState,
    onIntent: (ReaderBottomMenuIntent) -> Unit,
) {
    val containerColor = colorsLocal.current.bottomBarBackgroundColor
    val currentPage = readerState.currentPage

    // Keyed on currentPage, so a new page from the state resets the local position. For example,
    // if a drag ends at 42.6 and the state later reports page 43, sliderPosition becomes 43.0. If
    // the page stays the same, the dragged value remains.
    var sliderPosition by remember(currentPage) {
        mutableStateOf(readerState.currentPage.toFloat())
    }
    Card(
        modifier = modifier
            .fillMaxWidth(),
        shape = RoundedCornerShape(0.dp),
        colors = CardDefaults.cardColors(containerColor = containerColor),
        elevation = CardDefaults.cardElevation(defaultElevation = 0.dp)
    ) {
        Column(
            modifier = Modifier
                .navigationBarsPadding()
                .padding(horizontal = 16.dp)
        ) {
            HorizontalDivider()
            // Shows or hides the audio section with animation as hasAudio changes. The lambda
            // returned by AudioControlsVisibleContent is invoked with this AnimatedVisibility
            // scope.
            AnimatedVisibility(readerState.hasAudio) {
                AudioControlsVisibleContent(readerState, onIntent)(this)
            }
            // maxLines = 1 and an unbounded marquee make a long title keep scrolling on one line
            // instead of wrapping.
            Text(
                text = readerState.bookName,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 4.dp)
                    .padding(vertical = 4.dp)
                    .basicMarquee(iterations = Int.MAX_VALUE),
                color = colorsLocal.current.materialColors.onSurface,
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
                maxLines = 1
            )
            Row(
                modifier = Modifier
                    .padding(bottom = 8.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                SmallReaderButton(
                    modifier = Modifier,
                    iconRes = R.drawable.ic_chevron_left,
                    onClick = {
                        onIntent(ReaderBottomMenuIntent.OnPreviousPageClick)
                    }
                )
                // weight(1f, fill = false) lets the slider take up to the width left between the
                // chevrons without being forced to fill it.
                ReaderSlider(
                    sliderValue = sliderPosition,
                    modifier = Modifier
                        .weight(1f, fill = false)
                        .padding(horizontal = 16.dp),
                    valueRange = readerState.sliderFrom..readerState.sliderTo,
                    onValueChange = { sliderPosition = it },
                    onValueChangeFinished = {
                        onIntent(
                            ReaderBottomMenuIntent.SliderPosition(sliderPosition)
                        )
                    }
                )
                SmallReaderButton(
                    modifier = Modifier,
                    iconRes = R.drawable.ic_chevron_right,
                    onClick = {
                        onIntent(ReaderBottomMenuIntent.OnNextPageClick)
                    }
                )
            }

            Row(
                modifier = Modifier.padding(bottom = 16.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // BottomMenuIconsContent returns a composable lambda, which is invoked at once
                // inside the row.
                ButtonsRow {
                    BottomMenuIconsContent(
                        onIntent = onIntent
                    )()
                }

                // weight(1f) gives the page text all the width left between the two button groups,
                // and the text is centred within it.
                Text(
                    text = readerState.pageText.text,
                    modifier = Modifier.weight(1f),
                    color = readerState.pageText.textColor,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center
                )

                ButtonsRow {
                    BottomMenuBrightnessContent(
                        onIntent = onIntent
                    )()
                }
            }
        }

    }
}


@Preview
@Composable
private fun BottomMenuMaterial3Preview() {
    AppTheme3 { }
}

/**
 * Places its children in a row 8 dp apart, centred vertically.
 */
@Composable
fun ButtonsRow(
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically,
        content = {
            content()
        },
    )
}

/**
 * Collects readerState so the menu recomposes on each new emission, and applies the app theme
 * around the material menu.
 */
@Composable
fun ReaderBottomMenu(
    modifier: Modifier = Modifier,
    readerViewModel: ReaderViewModel,
    onIntent: (ReaderBottomMenuIntent) -> Unit,
) {
    val readerState by readerViewModel.readerState.collectAsState()
    AppTheme3 { BottomMenuMaterial3(modifier, readerState, onIntent) }
}

/**
 * Wraps a Material 3 Slider tinted in the primary colour. The thumb shows a tooltip with the
 * rounded value, and the track is drawn at 6 dp with the trackProgress modifier.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ReaderSlider(
    modifier: Modifier = Modifier,
    sliderValue: Float,
    valueRange: ClosedFloatingPointRange<Float>,
    onValueChange: (Float) -> Unit,
    onValueChangeFinished: () -> Unit,
) {
    val contentColor = MaterialTheme.colorScheme.primary
    // The same source is given to the Slider and to the Label, so the tooltip reacts to the
    // slider's own press and drag interactions.
    val interactionSource: MutableInteractionSource = remember { MutableInteractionSource() }
    // copy keeps the default slider colours and overrides only the thumb and track colours. The
    // inactive track uses the primary colour at 40% alpha.
    val colors = with(SliderDefaults.colors()) {
        copy(
            thumbColor = contentColor,
            activeTrackColor = contentColor,
            inactiveTrackColor = contentColor.copy(alpha = 0.4f),
        )
    }

    // Recomputed whenever sliderValue changes. roundToInt rounds to the nearest integer, so 12.4
    // gives "12" and 12.5 gives "13".
    val sliderValueLabel by remember(sliderValue) {
        derivedStateOf {
            sliderValue
                .roundToInt()
                .toString()
        }
    }

    Slider(
        value = sliderValue,
        onValueChange = onValueChange,
        modifier = modifier,
        onValueChangeFinished = onValueChangeFinished,
        colors = colors,
        interactionSource = interactionSource,
        thumb = {
            // Tooltip with the rounded value above the thumb
            Label(
                label = {
                    PlainTooltip {
                        Text(text = sliderValueLabel)
                    }
                },
                interactionSource = interactionSource,
            ) {
                // The thumb gets its own new interaction source rather than the shared one.
                SliderDefaults.Thumb(
                    interactionSource = remember { MutableInteractionSource() },
                    colors = colors,
                )
            }
        },
        track = { sliderState ->
            SliderDefaults.Track(
                sliderState = sliderState,
                modifier = Modifier
                    .height(6.dp)
                    .trackProgress(sliderValue, false, contentColor),
                colors = colors,
            )
        },
        valueRange = valueRange,
    )
}

/**
 * Draws a 32 dp circular tappable icon. Both page chevrons use it and share the content
 * description "Change page".
 */
@Composable
fun SmallReaderButton(
    modifier: Modifier = Modifier,
    iconRes: Int,
    onClick: () -> Unit
) {
    Box(
        modifier = modifier
            .size(32.dp)
            .clip(CircleShape)
            .clickable { onClick() }
    ) {
        Icon(
            painter = painterResource(id = iconRes),
            contentDescription = "Change page",
            modifier = Modifier.align(Alignment.Center),
            tint = MaterialTheme.colorScheme.onSurface
        )
    }
}
