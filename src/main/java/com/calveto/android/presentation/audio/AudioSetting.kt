/*
 * Renders a fixed-width popup list of three on/off audio preferences, each row pairing an icon, a
 * label and a switch bound to a persisted boolean Setting. PopupAudioSetting passes one shared
 * color into every AudioSettingItem. Each item reads its stored value as Compose state and writes
 * toggles back through saveBoolean with the current Context. The switch holds no checked state of
 * its own, so a row shows a change only when booleanAsState reports the saved value.
 */
package com.calveto.android.presentation.audio

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Switch
import androidx.compose.material.SwitchDefaults
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Download
import androidx.compose.material.icons.rounded.Pause
import androidx.compose.material.icons.rounded.Warning
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import com.calveto.android.data.persistent.Setting
import com.calveto.android.data.persistent.Settings
import com.calveto.android.data.persistent.booleanAsState
import com.calveto.android.data.persistent.saveBoolean
import com.calveto.android.ext.currentHeaderColor

@Composable
fun PopupAudioSetting(color: Color) {
    // Each preference is its own lazy item, and all three rows receive the same color so icons and
    // labels match.
    LazyColumn(
        modifier = Modifier
            .width(280.dp)
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        item {
            AudioSettingItem(
                modifier = Modifier.fillMaxWidth(),
                setting = Settings.cellularDownload,
                image = Icons.Rounded.Download,
                text = "Cellular Download",
                color = color
            )
        }
        item {
            AudioSettingItem(
                modifier = Modifier.fillMaxWidth(),
                setting = Settings.cellularWarnings,
                image = Icons.Rounded.Warning,
                text = "Cellular Warnings",
                color = color
            )
        }
        item {
            AudioSettingItem(
                modifier = Modifier.fillMaxWidth(),
                setting = Settings.pauseAfterEachChapter,
                image = Icons.Rounded.Pause,
                text = "Pause After Each Chapter",
                color = color
            )
        }
    }
}

/**
 * The caller's modifier is applied to the Row, so the caller decides the row's width.
 */
@Composable
private fun AudioSettingItem(
    modifier: Modifier,
    setting: Setting<Boolean>,
    image: ImageVector,
    text: String,
    color: Color
) {
    // This state is used only for the switch's checked thumb, so the thumb follows it while the
    // icon and label use the passed color.
    val headColorState = currentHeaderColor()
    // Read here because LocalContext is only readable during composition, while the save lambda
    // runs later on a tap.
    val context = LocalContext.current
    val isCheckedState = setting.booleanAsState()
    // Persists the value the Switch proposes; nothing local changes, so the displayed state comes
    // back through isCheckedState.
    val updateSetting = { newValue: Boolean ->
        setting.saveBoolean(context, newValue)
    }

    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A 48dp box with 12dp padding on each side leaves a 24dp glyph.
        Icon(
            modifier = Modifier
                .size(48.dp)
                .padding(12.dp),
            imageVector = image,
            contentDescription = "",
            tint = color
        )
        // weight(1f) gives the label all the width the icon and switch leave, pushing the switch
        // to the row's end.
        Text(
            modifier = Modifier.weight(1f),
            text = text,
            color = color,
            style = MaterialTheme.typography.body1
        )
        // Only the checked thumb color is overridden; the switch's other colors stay at
        // SwitchDefaults.
        Switch(
            checked = isCheckedState.value,
            onCheckedChange = updateSetting,
            colors = SwitchDefaults.colors(
                checkedThumbColor = headColorState.value
            )
        )
    }
}
