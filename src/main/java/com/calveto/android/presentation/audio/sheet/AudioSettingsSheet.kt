/*
 * Shows an audio player settings sheet with a single toggle for pausing after a chapter.
 * AudioSettingsSheet reads the view model's settings state and passes the current flag to
 * AudioToggle. On each tap it copies the settings with the flag flipped and sends the copy to
 * updateAudioSettings. The switch redraws from the new state, not from any local state.
 */
package com.calveto.android.presentation.audio.sheet

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material.Icon
import androidx.compose.material.Switch
import androidx.compose.material.SwitchDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.calveto.android.data.datastore.copy
import com.calveto.android.googleplay.R
import com.calveto.android.presentation.audio.data.AudioSetting
import com.calveto.android.presentation.audio.two.AudioBookViewModelNew
import com.calveto.ui_components.ui.SheetSurface
import com.calveto.ui_components.ui.noRippleClickable
import com.calveto.ui_components.ui.sectionHeader
import com.calveto.ui_components.ui.sheetMenuSection
import com.calveto.ui_components.ui.theme.colorsLocal
import com.calveto.ui_components.ui.theme.values.JcFontSize
import com.calveto.ui_components.ui.theme.values.createTextStyle
import com.calveto.ui_components.ui.theme.values.jcSwitchColors

@Composable
fun AudioSettingsSheet(
    modifier: Modifier = Modifier,
    audioViewModel: AudioBookViewModelNew
) {
    // Collection pauses while the lifecycle is below STARTED. Each recomposition reads the latest
    // settings, which the callback below depends on.
    val settings by audioViewModel.settingsState.collectAsStateWithLifecycle()

    SheetSurface {
        sheetMenuSection(modifier.fillMaxWidth().padding(bottom = 16.dp)) {
            sectionHeader(stringResource(id = R.string.audio_settings_label))
            Column {
                AudioToggle(
                    settings.pauseAfterChapterEnabled,
                    onChanged = {
                        val updated = settings.copy {
                            pauseAfterChapterEnabled = !pauseAfterChapterEnabled
                        }
                        audioViewModel.updateAudioSettings(updated)
                    },
                    setting = AudioSetting.PauseAfterChapter
                )
            }
        }
    }
}

/**
 * Stateless: it shows enabled and reports a requested flip through onChanged. If the caller does
 * not feed the new value back, the switch will not move.
 */
@Composable
internal fun AudioToggle(
    enabled: Boolean,
    onChanged: (Boolean) -> Unit,
    setting: AudioSetting
) {
    val textColor = colorsLocal.current.audioPlayerContentColor
    Row(
        modifier = Modifier.fillMaxWidth().noRippleClickable {
            onChanged(!enabled)
        },
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // In the inner Row, the icon's non-filling weight lets it shrink when space is tight,
            // and the label's weight(1f) takes the remaining width. Long labels then wrap instead
            // of pushing the switch off the row.
            Icon(
                imageVector = ImageVector.vectorResource(id = setting.iconRes),
                contentDescription = "",
                modifier = Modifier.weight(1f, false).height(36.dp).widthIn(min = 36.dp).padding(4.dp),
                tint = textColor
            )
            Spacer(modifier = Modifier.width(8.dp))
            Text(
                text = stringResource(setting.textRes),
                modifier = Modifier.weight(1f),
                style = createTextStyle(
                    JcFontSize.S, FontWeight.Bold, color = textColor
                ),
            )
        }

        Switch(
            checked = enabled,
            onCheckedChange = { onChanged(!enabled) },
            colors = SwitchDefaults.jcSwitchColors()

        )
    }
}
