package com.calveto.android.reader.wheelers.ui.reader.sheets

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.stringResource
import com.calveto.android.googleplay.R
import com.calveto.android.reader.wheelers.data.model.webinterface.TextSettings
import com.calveto.android.reader.wheelers.ui.reader.components.TextSettingsEvent
import com.calveto.ui_components.ui.sectionHeader

/**
 * Composable that displays the night mode content.
 *
 * @param currentSettings The current text settings.
 * @param onTextSettingsEvent Callback for handling text settings events.
 */
@Composable
fun NightModeContent(
    currentSettings: MutableState<TextSettings>,
    onTextSettingsEvent: (TextSettingsEvent) -> Unit
) {
    sectionHeader(stringResource(R.string.night_reading))
    // The switch reads nightMode from the shared state. Each toggle both emits SetNightMode and
    // writes a copy, so the sheet shows the new value without waiting for the event to be handled.
    NightReading(
        nightModeEnabled = currentSettings.value.nightMode,
        onNightModeSet = {
            onTextSettingsEvent(TextSettingsEvent.SetNightMode(it))
            currentSettings.value = currentSettings.value.copy(nightMode = it)
        }
    )
}
