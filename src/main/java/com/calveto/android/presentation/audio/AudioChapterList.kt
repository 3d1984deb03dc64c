/*
 * Shows a playlist icon that, when tapped, opens a popup listing audio chapters with their names
 * and durations; picking a chapter reports it to the caller and closes the popup. AudioChapters
 * owns the open/closed flag in remembered state, while PopUpAudioChapters holds no state of its
 * own and only receives callbacks that clear that flag on selection or dismissal. Durations are
 * shown as zero-padded minutes and seconds by formatDuration.
 */
package com.calveto.android.presentation.audio

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.PlaylistPlay
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import io.audioengine.mobile.Chapter
import java.util.concurrent.TimeUnit

@Composable
fun AudioChapters(
    modifier: Modifier,
    contentColor: Color,
    containerColor: Color,
    chapters: List<Chapter>,
    onChapterSelected: (Chapter) -> Unit,
) {
    // Kept with remember so the open state survives recomposition; it starts false again whenever
    // this composable re-enters the composition.
    var showPopup by remember { mutableStateOf(false) }
    Box(
        modifier = modifier,
    ) {
        Icon(
            modifier = Modifier
                .clickable {
                    showPopup = true
                }
                .size(48.dp)
                .padding(12.dp),
            imageVector = Icons.Rounded.PlaylistPlay,
            contentDescription = "",
            tint = contentColor,
        )
        // The popup is part of the composition only while the flag is set, so clearing the flag
        // removes it.
        if (showPopup) {
            PopUpAudioChapters(
                contentColor,
                containerColor,
                chapters,
                {
                    // The caller's callback runs first, then the flag is cleared, so the popup
                    // closes after each selection.
                    onChapterSelected(it)
                    showPopup = false
                },
            ) {
                // This trailing lambda is the onDismissRequest handed to AudioPopup; it closes the
                // popup without selecting any chapter.
                showPopup = false
            }
        }
    }
}

@Composable
fun PopUpAudioChapters(
    contentColor: Color,
    containerColor: Color,
    chapters: List<Chapter>,
    onChapterSelected: (Chapter) -> Unit,
    onDismissRequest: () -> Unit,
) {
    AudioPopup(onDismissRequest = onDismissRequest) {
        LazyColumn(
            modifier = Modifier
                .defaultMinSize(minWidth = 140.dp)
                .width(240.dp)
                .heightIn(min = 140.dp, max = 200.dp)
                .padding(12.dp),
        ) {
            // Rows are built by index with no stable key, so each row is identified by its
            // position in the list.
            items(chapters.size, key = null) {
                val chapter = chapters[it]
                Row(
                    modifier = Modifier
                        .clickable {
                            onChapterSelected(chapter)
                        }
                        .fillMaxWidth()
                        .padding(vertical = 8.dp, horizontal = 8.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Text(
                        modifier = Modifier.weight(1f),
                        text = chapter.friendlyName(),
                        style = MaterialTheme.typography.body1,
                        color = contentColor,
                    )
                    // A fixed width keeps the duration column aligned from row to row, while the
                    // weighted name text takes the remaining space.
                    Text(
                        modifier = Modifier.width(80.dp),
                        text = formatDuration(chapter.duration),
                        style = MaterialTheme.typography.body1,
                        color = contentColor,
                        textAlign = TextAlign.Center,
                    )
                }
            }
        }
    }
}

fun formatDuration(durationInMillis: Long): String {
    return formatMinutesSeconds(durationInMillis)
}

// Function to convert milliseconds to MM:SS format
private fun formatMinutesSeconds(milliseconds: Long): String {
    // toSeconds truncates rather than rounds, so 61999 ms becomes 61 s and then "01:01".
    val totalSeconds = TimeUnit.MILLISECONDS.toSeconds(milliseconds)
    // Minutes never roll over into hours, so 3725000 ms gives 3725 s, then 62 minutes and 5
    // seconds, shown as "62:05".
    val minutes = totalSeconds / 60
    val seconds = totalSeconds % 60
    return String.format("%02d:%02d", minutes, seconds)
}
