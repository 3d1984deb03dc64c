/*
 * Shows a titled set of theme options, given the theme from the shared text settings. A selection
 * is reported as a settings event and then stored in that state through a copy that leaves the
 * other settings unchanged.
 */
package com.calveto.android.reader.wheelers.ui.reader.sheets

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.stringResource
import com.calveto.android.googleplay.R
import com.calveto.android.reader.wheelers.data.model.webinterface.TextSettings
import com.calveto.android.reader.wheelers.ui.reader.components.TextSettingsEvent
import com.calveto.ui_components.ui.sectionHeader

@Composable
fun ThemeContent(
    currentSettings: MutableState<TextSettings>,
    onTextSettingsEvent: (TextSettingsEvent) -> Unit
) {
    sectionHeader(stringResource(R.string.theme))
    ThemeOptions(
        currentTheme = currentSettings.value.theme,
        onThemeSelected = {
            onTextSettingsEvent(TextSettingsEvent.SetTheme(it))
            currentSettings.value = currentSettings.value.copy(theme = it)
        }
    )
}
