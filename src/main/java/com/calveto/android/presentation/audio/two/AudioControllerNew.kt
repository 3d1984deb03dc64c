/*
 * Builds an audiobook player panel in Compose: a title and author header with a settings button, a
 * progress bar, a row of playback buttons and a position label. AudioControllerNew takes all book
 * and playback values as parameters and arranges AudioBookName, AudioProgressBarNew and
 * PlayerControls in one column. User actions leave through callbacks, either plain lambdas or
 * UIEvent values passed to onUiEvent. The one setting read directly is the sleep-timer value,
 * inside PlayerControls.
 */
package com.calveto.android.presentation.audio.two

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.calveto.android.data.persistent.Settings
import com.calveto.android.data.persistent.intAsState
import com.calveto.android.domain.audio.NewAudioBook
import com.calveto.android.ext.formatClock
import com.calveto.android.ext.formatTimeLeft
import com.calveto.android.googleplay.R
import com.calveto.android.presentation.audio.AudioProgressBarNew
import com.calveto.android.presentation.audio.PlayerSpeed
import com.calveto.android.presentation.home.Dot
import com.calveto.android.viewmodel.UIEvent
import com.calveto.ui_components.components.PlayPauseButton
import com.calveto.ui_components.components.SmallAudioButton
import com.calveto.ui_components.components.SmallAudioPlayerSpeedButton
import com.calveto.ui_components.ui.theme.colorsLocal
import com.calveto.ui_components.ui.theme.values.JcColors
import com.calveto.ui_components.ui.theme.values.JcFontSize
import com.calveto.ui_components.ui.theme.values.createTextStyle
import kotlin.time.Duration.Companion.milliseconds
import kotlin.time.Duration.Companion.seconds

@Composable
fun AudioBookName(
    modifier: Modifier,
    color: Color,
    bookName: String,
    authorName: String
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // softWrap false together with maxLines 1 keeps a long title on one line, cut with an
        // ellipsis at whatever width the caller's modifier allows.
        Text(
            text = bookName,
            style = createTextStyle(JcFontSize.M, FontWeight.Bold, color = color),
            overflow = TextOverflow.Ellipsis, softWrap = false, maxLines = 1
        )
        // isNotBlank treats an author made only of spaces as missing, so the column then holds
        // just the title and no empty second line.
        if (authorName.isNotBlank()) {
            Text(
                text = authorName,
                style = createTextStyle(JcFontSize.S, FontWeight.Normal, color = color),
                overflow = TextOverflow.Ellipsis, softWrap = false, maxLines = 1
            )
        }
    }
}

/**
 * The header, progress bar, controls and position text are stacked top to bottom, 4dp apart. A
 * null book becomes an empty title and empty author, so the header shows a single empty title
 * line.
 */
@Composable
fun AudioControllerNew(
    modifier: Modifier,
    book: NewAudioBook?,
    progressString: String,
    remainingTime: Long,
    currentPosition: Long,
    playerSpeed: PlayerSpeed,
    isPlaying: Boolean,
    isEnabled: Boolean,
    color: Color,
    progress: Float,
    onSettingsClicked: () -> Unit,
    onSleepTimerClicked: () -> Unit,
    onPlayerSpeedClicked: () -> Unit,
    onUiEvent: (UIEvent) -> Unit
) {
    val context = LocalContext.current
    val progressFontStyle = createTextStyle(JcFontSize.XS, FontWeight.Medium, color = color)

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(4.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Row(
            modifier = Modifier.padding(horizontal = 4.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight(1f) gives the name all the row width the settings icon does not use, so the
            // icon stays at the end of the row however long the title is.
            AudioBookName(
                modifier = Modifier.weight(1f),
                color = color,
                bookName = book?.bookName ?: "",
                authorName = book?.authorName ?: ""
            )
            IconButton(onSettingsClicked) {
                Icon(ImageVector.vectorResource(R.drawable.ic_audio_settings), "Settings", tint = color)
            }
        }
        // remainingTime is read as milliseconds and shown with a leading minus; for example, 90000
        // becomes "-" followed by formatClock of 90 seconds. progressString arrives already
        // formatted from the caller.
        AudioProgressBarNew(
            modifier = Modifier.fillMaxWidth(),
            progress = progress,
            enabled = isEnabled,
            durationString = "-" + remainingTime.milliseconds.formatClock(),
            progressString = progressString,
            textColor = colorsLocal.current.audioPlayerSecondaryTextColor,
            onUiEvent = onUiEvent,
            textStyle = progressFontStyle
        )
        PlayerControls(
            modifier = Modifier.fillMaxWidth(),
            isPlaying = isPlaying,
            isEnabled = isEnabled,
            playerSpeed = playerSpeed,
            color = color,
            onSleepTimerClicked = onSleepTimerClicked,
            onPlayerSpeedClicked = onPlayerSpeedClicked,
            onUiEvent = onUiEvent
        )
        // currentPosition is read as seconds here, while remainingTime above is read as
        // milliseconds. formatTimeLeft receives the context along with the duration.
        Text(
            text = currentPosition.seconds.formatTimeLeft(context),
            modifier = Modifier.align(Alignment.End),
            style = createTextStyle(JcFontSize.XXS, FontWeight.Normal, color = color)
        )
    }
}

/**
 * Shows the sleep-timer, skip-back, play/pause, skip-forward and speed buttons evenly spaced in
 * one row. Sleep-timer and speed clicks go to their own lambdas, while skip and play/pause clicks
 * become UIEvents.
 */
@Composable
fun PlayerControls(
    modifier: Modifier,
    isPlaying: Boolean,
    isEnabled: Boolean,
    playerSpeed: PlayerSpeed,
    color: Color,
    onSleepTimerClicked: () -> Unit,
    onPlayerSpeedClicked: () -> Unit,
    onUiEvent: (UIEvent) -> Unit
) {
    val sleepTimer = Settings.sleepTimer.intAsState()

    // derivedStateOf reduces the integer setting to a boolean, so readers of sleepTimerActive
    // change only when the timer crosses between zero or below and positive. A value of 0 or less
    // counts as off.
    val sleepTimerActive = remember { derivedStateOf { sleepTimer.value > 0 } }

    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.SpaceEvenly,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Box(contentAlignment = Alignment.Center) {
            SmallAudioButton(
                modifier = Modifier,
                imageVector = ImageVector.vectorResource(R.drawable.button_audio_sleeptimer),
                onClick = onSleepTimerClicked
            )
            // The dot sits at the top end of the sleep-timer button's Box and appears only while
            // the timer is active.
            if (sleepTimerActive.value) {
                Dot(Modifier.align(Alignment.TopEnd), color = JcColors.secondaryColor)
            }
        }
        // The skip buttons only emit UIEvent.Backward and UIEvent.Forward, and whoever handles
        // those events decides how far to seek.
        SmallAudioButton(
            modifier = Modifier,
            imageVector = ImageVector.vectorResource(R.drawable.button_audio_skipback10),
            onClick = {
                onUiEvent(UIEvent.Backward)
            }
        )
        // isBuffering is the inverse of isEnabled, so a disabled player shows the button in its
        // buffering state. The button takes the theme's content color rather than the color
        // parameter.
        PlayPauseButton(
            modifier = Modifier.size(68.dp),
            isPlaying = isPlaying,
            isBuffering = !isEnabled,
            color = colorsLocal.current.audioPlayerContentColor,
            onClick = {
                onUiEvent(UIEvent.PlayPause)
            }
        )
        SmallAudioButton(
            modifier = Modifier,
            imageVector = ImageVector.vectorResource(R.drawable.button_audio_skipforward10),
            onClick = {
                onUiEvent(UIEvent.Forward)
            }
        )
        SmallAudioPlayerSpeedButton(
            modifier = Modifier,
            text = playerSpeed.stringValue,
            onClick = onPlayerSpeedClicked
        )
    }
}
