/*
 * Shows a sheet that lists every PlayerSpeed entry so the user can pick a playback speed.
 * AudioPlaybackSpeedSheet loops over the enum and builds one AudioSpeedItem row per entry. Each
 * row gets a flag for whether it equals currentSpeed and gets the header color. A tap only reports
 * the speed through onOptionSelected, so the highlight moves only once the caller passes a new
 * currentSpeed back in.
 */
package com.calveto.android.presentation.audio.sheet

import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Check
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.calveto.android.ext.currentHeaderColor
import com.calveto.android.googleplay.R
import com.calveto.android.presentation.audio.PlayerSpeed
import com.calveto.ui_components.containerShape
import com.calveto.ui_components.ui.SheetSurface
import com.calveto.ui_components.ui.icon
import com.calveto.ui_components.ui.roundedBorderClip
import com.calveto.ui_components.ui.sectionHeader
import com.calveto.ui_components.ui.sheetMenuSection
import com.calveto.ui_components.ui.theme.colorsLocal

@Composable
internal fun AudioPlaybackSpeedSheet(
    modifier: Modifier,
    currentSpeed: PlayerSpeed,
    onOptionSelected: (PlayerSpeed) -> Unit,
) {
    // This one color tints both the selected label and its check mark.
    val primaryColor by currentHeaderColor()

    SheetSurface {
        // The scroll modifier comes before the padding, so the 16dp bottom gap is part of the
        // scrolled content and can be reached when the list is taller than the sheet.
        sheetMenuSection(modifier = modifier.fillMaxWidth().verticalScroll(rememberScrollState()).padding(bottom = 16.dp)) {
            sectionHeader(stringResource(R.string.audio_reading_speed_title))

            Column(
                modifier = Modifier.roundedBorderClip().clip(MaterialTheme.shapes.containerShape()),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.Top,
            ) {
                // Rows appear in enum declaration order. Enum entries are distinct, so at most one
                // row is marked selected.
                PlayerSpeed.entries.forEach { speed ->
                    AudioSpeedItem(
                        modifier =
                            Modifier
                                .heightIn(min = 48.dp)
                                .fillMaxWidth()
                                .clickable { onOptionSelected(speed) }
                                .padding(horizontal = 16.dp),
                        item = speed,
                        selected = currentSpeed == speed,
                        color = primaryColor,
                    )

                    // A divider is drawn after every entry, including the last.
                    Divider(modifier = Modifier.fillMaxWidth())
                }
            }
        }
    }
}

@Composable
internal fun AudioSpeedItem(
    modifier: Modifier,
    item: PlayerSpeed,
    selected: Boolean,
    color: Color,
) {
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        // Rows that are not selected use the theme's audioPlayerContentColor instead of the header
        // color.
        Text(
            text = item.stringValue,
            color = if (selected) color else colorsLocal.current.audioPlayerContentColor,
        )

        // The Spacer has no size of its own, so its 8dp end padding becomes the gap between the
        // label and the check mark.
        Spacer(modifier = Modifier.padding(end = 8.dp))

        // When selected is false the content is empty, so a change in selection animates the check
        // in or out instead of switching it abruptly.
        AnimatedContent(targetState = selected) { isSelected ->
            if (isSelected) {
                icon(imageVector = Icons.Rounded.Check, tint = color)
            }
        }
    }
}
