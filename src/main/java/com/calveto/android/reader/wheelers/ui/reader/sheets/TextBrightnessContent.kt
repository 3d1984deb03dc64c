/*
 * Shows a titled slider for text brightness. It reads its position from the shared text settings,
 * and on each change it reports the value as a settings event and writes it back into that state.
 */
package com.calveto.android.reader.wheelers.ui.reader.sheets

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.stringResource
import com.calveto.android.googleplay.R
import com.calveto.android.reader.wheelers.data.model.webinterface.TextSettings
import com.calveto.android.reader.wheelers.ui.reader.components.TextSettingsEvent
import com.calveto.ui_components.ui.readerSlider
import com.calveto.ui_components.ui.sectionHeader

/**
 * Composable that displays the text brightness settings.
 *
 * @param currentSettings The current text settings.
 * @param onTextSettingsEvent Callback for handling text settings events.
 */
@Composable
fun TextBrightnessContent(
    currentSettings: MutableState<TextSettings>,
    onTextSettingsEvent: (TextSettingsEvent) -> Unit
) {
    sectionHeader(stringResource(R.string.text_brightness))
    // A range of 30 to 90 with 5 steps gives 7 stops, 10 apart. The event gets the value truncated
    // by toInt, while the state keeps the float.
    readerSlider(
        30f,
        90f,
        steps = 5,
        value = currentSettings.value.textBrightness,
        onSliderChanged = {
            onTextSettingsEvent(TextSettingsEvent.SetTextBrightness(it.toInt()))
            currentSettings.value = currentSettings.value.copy(textBrightness = it)
        }
    )
}
