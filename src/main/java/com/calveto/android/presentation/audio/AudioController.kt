/*
 * Draws the audiobook player panel and turns taps into media session commands. Chapter index,
 * playlist index and position are read from the PlaybackStateCompat passed in, so each new state
 * object recomputes them. Chapter data comes from AudioBookViewModel as streams collected into
 * Compose state. Controls send transport commands or custom actions through the activity's
 * MediaControllerCompat, and the panel reflects a command only after the caller passes in a newer
 * playback state. Skip and seek buttons share one debounce, while play/pause does not.
 */
package com.calveto.android.presentation.audio

import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.PlaybackStateCompat
import androidx.activity.ComponentActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.FastForward
import androidx.compose.material.icons.rounded.FastRewind
import androidx.compose.material.icons.rounded.Forward10
import androidx.compose.material.icons.rounded.PauseCircle
import androidx.compose.material.icons.rounded.PlayCircle
import androidx.compose.material.icons.rounded.Replay10
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.hilt.navigation.compose.hiltViewModel
import com.calveto.android.ext.runDebounced
import com.calveto.android.ext.subscribeAsState
import com.calveto.android.ext.subscribeAsStateWithInitial
import com.calveto.android.service.AudioEngineHelper

/**
 * Expects to be hosted in a ComponentActivity that already has a MediaControllerCompat attached.
 * productId, licenseId and formatId are only forwarded into the change-chapter action. onError
 * receives failures from the chapter streams and is also handed to AudioDuration.
 */
@Composable
internal fun AudioController(
    productId: Int,
    contentId: String,
    licenseId: String,
    formatId: String,
    contentColor: Color,
    containerColor: Color,
    openSetting: Long,
    playbackState: PlaybackStateCompat,
    onError: (Throwable?) -> Unit
) {
    val context = LocalContext.current as ComponentActivity
    val viewModel: AudioBookViewModel = hiltViewModel()
    // Looked up once and kept for as long as this composable stays composed, so a controller
    // attached to the activity later is not picked up here.
    val mediaController = remember { MediaControllerCompat.getMediaController(context) }

    // Keyed on playbackState, so each new state object replaces the index. Both indices then
    // select the current chapter below.
    val chapterIndex = remember(playbackState) {
        mutableStateOf(
            AudioEngineHelper.getChapterIndex(playbackState)
        )
    }
    val playlistIndex = remember(playbackState) {
        mutableStateOf(
            AudioEngineHelper.getPlaylistIndex(playbackState)
        )
    }

    // Starts as an empty list, so the chapter selector has nothing to show until the view model
    // emits.
    val allChapters by viewModel.getChapters(contentId)
        .subscribeAsStateWithInitial(emptyList(), onError)

    // Re-queried whenever either index changes. The indices are also passed to subscribeAsState
    // alongside the null initial value, so title and duration start from null.
    val currentChapter by viewModel.getChapter(
        contentId,
        chapterIndex.value,
        playlistIndex.value
    )
        .subscribeAsState(initial = null, playlistIndex.value, chapterIndex.value, onError = onError)

    // Without a chapter the duration is 0, so the progress bar has an empty range until chapter
    // data arrives.
    val duration = remember(currentChapter) { mutableStateOf(currentChapter?.duration ?: 0L) }
    // When playback is stopped, the position is pinned to the duration so the bar reads as
    // finished; for example, a 300,000 ms chapter shows 300,000 of 300,000. In every other state
    // the helper reads the position from the playback state.
    val position = remember(playbackState) {
        mutableStateOf(
            if (playbackState.state == PlaybackStateCompat.STATE_STOPPED) {
                duration.value
            } else {
                AudioEngineHelper.getPosition(playbackState)
            }
        )
    }

    // Starts at the time of first composition, so the first skip or seek is checked by
    // runDebounced against when the panel appeared.
    var lastClickTime = remember { System.currentTimeMillis() }

    // Runs the action only when the last click is far enough back, then records the click time
    fun debounce(action: () -> Unit) {
        runDebounced(lastClickTime) {
            action()
            // Set only when the block actually runs, so the next debounced tap is measured from
            // the last accepted action rather than from the last tap.
            lastClickTime = System.currentTimeMillis()
        }
    }

    ConstraintLayout(
        Modifier
            .fillMaxWidth()
            .background(containerColor)
            .padding(16.dp)
    ) {
        // Each of these nine references is bound by one child below. Later constraints chain off
        // sliderRef, playlistRef, buttons and speedRef.
        val (
            sliderRef,
            playlistRef,
            volume,
            title,
            settingRef,
            buttons,
            speedRef,
            durationRef,
            sleep
        ) = createRefs()

        // Full-width bar across the parent; its start and end edges are the anchors that the
        // chapter list, settings and sleep timer align to.
        AudioProgressBar(
            Modifier.constrainAs(sliderRef) {
                centerHorizontallyTo(parent)
                top.linkTo(parent.top)
                width = Dimension.fillToConstraints
            },
            position.value,
            duration.value,
            contentColor
        )

        // Selecting a chapter builds a custom action name and bundle from that chapter plus the
        // license, product and format ids, and sends them through the transport controls. The
        // title changes only once a later playback state carries new indices.
        AudioChapters(
            modifier = Modifier.constrainAs(playlistRef) {
                start.linkTo(sliderRef.start)
                top.linkTo(sliderRef.bottom, margin = 8.dp)
            },
            contentColor = contentColor,
            containerColor = containerColor,
            chapters = allChapters,
            onChapterSelected = {
                val (action, bundle) = AudioPlaybackAction.buildChangeChapter(
                    it,
                    licenseId,
                    productId,
                    formatId
                )
                mediaController.transportControls.sendCustomAction(
                    action,
                    bundle
                )
            }
        )

        // Centred horizontally on the parent and vertically on the chapter row, so title, volume
        // and settings share one line.
        AudioTitle(
            modifier = Modifier.constrainAs(title) {
                centerHorizontallyTo(parent)
                centerVerticallyTo(playlistRef)
            },
            contentColor = contentColor,
            chapter = currentChapter
        )

        AudioVolume(
            modifier = Modifier.constrainAs(volume) {
                centerVerticallyTo(playlistRef)
                end.linkTo(settingRef.start)
            },
            contentColor = contentColor,
            containerColor = containerColor
        )

        AudioSetting(
            modifier = Modifier.constrainAs(settingRef) {
                centerVerticallyTo(playlistRef)
                end.linkTo(sliderRef.end)
            },
            contentColor = contentColor,
            openSetting = openSetting
        )

        // Spans the bar's width and spaces its five icons evenly; every icon except play/pause
        // goes through debounce.
        Row(
            modifier = Modifier
                .constrainAs(buttons) {
                    centerHorizontallyTo(sliderRef)
                    top.linkTo(playlistRef.bottom)
                    width = Dimension.fillToConstraints
                },
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceEvenly
        ) {
            Icon(
                imageVector = Icons.Rounded.FastRewind, contentDescription = "",
                modifier = Modifier
                    .clip(CircleShape)
                    .clickable {
                        debounce {
                            mediaController.transportControls.skipToPrevious()
                        }
                    }
                    .size(48.dp)
                    .padding(8.dp),
                tint = contentColor
            )
            Icon(
                imageVector = Icons.Rounded.Replay10, contentDescription = "",
                modifier = Modifier
                    .clip(CircleShape)
                    .clickable {
                        debounce {
                            // Seeks ten seconds back from the last reported position; for example,
                            // at 65,000 ms it requests 55,000 ms.
                            mediaController.transportControls.seekTo(position.value - 10_000)
                        }

                    }
                    .size(48.dp)
                    .padding(8.dp),
                tint = contentColor
            )
            // Icon and tap both branch on the same state. The button pauses when it shows pause,
            // and plays in every other state, including stopped, paused or buffering.
            Icon(
                imageVector = if (playbackState.state == PlaybackStateCompat.STATE_PLAYING) Icons.Rounded.PauseCircle else Icons.Rounded.PlayCircle,
                contentDescription = "",
                modifier = Modifier
                    .clip(CircleShape)
                    .clickable {
                        if (playbackState.state == PlaybackStateCompat.STATE_PLAYING) {
                            mediaController.transportControls.pause()
                        } else {
                            mediaController.transportControls.play()
                        }
                    }
                    .size(96.dp)
                    .padding(16.dp),
                tint = contentColor
            )
            Icon(
                imageVector = Icons.Rounded.Forward10, contentDescription = "",
                modifier = Modifier
                    .clip(CircleShape)
                    .clickable {
                        debounce {
                            // Mirrors the rewind button; at 65,000 ms it requests 75,000 ms.
                            mediaController.transportControls.seekTo(position.value + 10_000)
                        }
                    }
                    .size(48.dp)
                    .padding(8.dp),
                tint = contentColor
            )
            Icon(
                imageVector = Icons.Rounded.FastForward, contentDescription = "",
                modifier = Modifier
                    .clip(CircleShape)
                    .clickable {
                        debounce {
                            mediaController.transportControls.skipToNext()
                        }
                    }
                    .size(48.dp)
                    .padding(8.dp),
                tint = contentColor
            )
        }

        // Speed, duration and sleep timer form one row under the transport buttons, left-aligned
        // to the bar's start.
        AudioSpeed(
            modifier = Modifier.constrainAs(speedRef) {
                start.linkTo(sliderRef.start)
                top.linkTo(buttons.bottom)
            },
            contentColor = contentColor
        )

        // Gets its own contentId, playback state and error callback rather than the duration and
        // position computed above. Its top and bottom follow speedRef so it stays level with the
        // speed control.
        AudioDuration(
            modifier = Modifier.constrainAs(durationRef) {
                centerHorizontallyTo(parent)
                top.linkTo(speedRef.top)
                bottom.linkTo(speedRef.bottom)
            }, contentColor, contentId, playbackState, onError
        )

        // Pinned to the bar's end edge, opposite the speed control at the start, and level with it
        // through speedRef's top and bottom.
        AudioSleepTimer(
            modifier = Modifier.constrainAs(sleep) {
                top.linkTo(speedRef.top)
                bottom.linkTo(speedRef.bottom)
                end.linkTo(sliderRef.end)
            },
            contentColor = contentColor,
            containerColor = containerColor
        )
    }
}
