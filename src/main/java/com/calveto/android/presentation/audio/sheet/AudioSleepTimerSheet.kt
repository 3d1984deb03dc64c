/*
 * Renders a sheet listing every sleep timer option, marking the one that matches the stored sleep
 * timer setting and showing a live countdown next to it. The stored setting and expiry time are
 * read as state, so the sheet recomposes when either changes. A timer counts down from the stored
 * expiry time and feeds the remaining milliseconds into each row. A tap only reports the chosen
 * option through the callback; the highlight moves only after the stored setting itself changes.
 */
package com.calveto.android.presentation.audio.sheet

import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Check
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.calveto.android.data.persistent.Settings
import com.calveto.android.data.persistent.intAsState
import com.calveto.android.data.persistent.longAsState
import com.calveto.android.ext.AudioPlayerUtils
import com.calveto.android.ext.currentHeaderColor
import com.calveto.android.googleplay.R
import com.calveto.android.presentation.audio.SleepTimerOption
import com.calveto.ui_components.sectionShape
import com.calveto.ui_components.ui.JcTimer
import com.calveto.ui_components.ui.SheetSurface
import com.calveto.ui_components.ui.roundedBorderClip
import com.calveto.ui_components.ui.sectionHeader
import com.calveto.ui_components.ui.sheetMenuSection
import com.calveto.ui_components.ui.theme.colorsLocal
import com.calveto.ui_components.ui.theme.values.JcFontSize
import com.calveto.ui_components.ui.theme.values.createTextStyle

@Composable
fun AudioSleepTimerSheet(
    modifier: Modifier,
    onOptionSelected: (SleepTimerOption) -> Unit,
) {
    val headerColor by currentHeaderColor()

    // Both settings are observed as state, so writes made elsewhere, such as after the callback,
    // reach this sheet.
    val timer by Settings.sleepTimer.intAsState()
    val expire by Settings.sleepTimerExpire.longAsState()

    // Holds the remaining milliseconds last reported by the timer; 0 means no countdown is shown.
    var durationTimer by remember {
        mutableLongStateOf(0L)
    }
    // Keyed on timer, so the selected option is recomputed whenever the stored value changes.
    val selectedOption by remember(timer) {
        mutableStateOf(SleepTimerOption.fromValue(timer))
    }

    // Keyed on expire, so a new expiry value gives a new countdown. The duration is measured from
    // now: an expiry 90000 ms ahead gives 90000 ms, with ticks every 1000 ms.
    JcTimer(
        key = expire,
        millisInFuture = expire - System.currentTimeMillis(),
        countDownInterval = 1000L,
        onTick = { durationTimer = it },
        onCompleted = { durationTimer = 0L }
    )
    SheetSurface {
        sheetMenuSection(
            modifier = modifier
                .fillMaxWidth()
                .verticalScroll(rememberScrollState())
                .padding(bottom = 16.dp)
        ) {
            sectionHeader(text = stringResource(R.string.audio_sleep_timer_title))
            Column(
                modifier = Modifier
                    .roundedBorderClip()
                    .clip(MaterialTheme.shapes.sectionShape()),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Enum entries are distinct, so at most one row can match selectedOption and be
                // highlighted.
                SleepTimerOption.entries.forEach { item ->
                    SleepItem(
                        modifier = Modifier
                            .heightIn(min = 48.dp)
                            .fillMaxWidth()
                            .clickable {
                                // Only reports the choice; the sheet does not update its own
                                // selection here.
                                onOptionSelected(item)
                            }
                            .padding(horizontal = 16.dp),
                        item = item,
                        isSelected = selectedOption == item,
                        selectedColor = headerColor,
                        durationMillis = durationTimer,
                    )
                    // A divider follows every row, the last one included.
                    Divider(modifier = Modifier.fillMaxWidth())
                }
            }
        }
    }
}

/**
 * Draws one option row whose title takes the highlight colour when selected; only a selected row
 * shows the check mark and, while durationMillis is non-zero, the formatted remaining time.
 */
@Composable
fun SleepItem(
    modifier: Modifier,
    item: SleepTimerOption,
    isSelected: Boolean,
    selectedColor: Color,
    durationMillis: Long,
) {
    val colors = colorsLocal.current

    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        // Unselected rows use the player content colour, so selection is visible from the title
        // colour as well as the check mark.
        Text(
            text = stringResource(item.titleRes),
            color = if (isSelected) selectedColor else colorsLocal.current.audioPlayerContentColor,
        )
        // Padding on an empty spacer gives an 8 dp gap between the title and the trailing content.
        Spacer(modifier = Modifier.padding(end = 8.dp))
        // Animates between showing the trailing time and check and showing nothing as selection
        // changes.
        AnimatedContent(
            targetState = isSelected
        ) { isSelected ->
            if (isSelected) {
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.spacedBy(4.dp)
                ) {
                    // The remaining time is only shown while a timer is running
                    durationMillis.takeIf { it != 0L }?.let {
                        Box(
                            modifier = Modifier.padding(horizontal = 16.dp),
                            contentAlignment = Alignment.Center,
                        ) {
                            // Every row receives the same durationMillis, but only the selected
                            // row reaches this point and shows it.
                            Text(
                                text = AudioPlayerUtils.formatTime(durationMillis),
                                modifier = Modifier,
                                color = colors.audioPlayerContentColor,
                                style = createTextStyle(JcFontSize.XS, fontWeight = FontWeight.Medium)
                            )
                        }
                    }
                    // Reuses the option title as the icon description, so the check is announced
                    // with the option's name.
                    Icon(
                        imageVector = Icons.Rounded.Check,
                        contentDescription = stringResource(item.titleRes),
                        tint = selectedColor
                    )
                }
            }
        }
    }
}
