/*
 * Shows a titled scroll direction picker. Each choice is sent out as a settings event and is also
 * stored in the shared text settings state, which the picker reads its current value from.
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
fun ScrollDirectionContent(
    currentSettings: MutableState<TextSettings>,
    onTextSettingsEvent: (TextSettingsEvent) -> Unit
) {
    sectionHeader(stringResource(R.string.scroll_direction))
    // The event goes out first, and then the state is replaced by a copy, so the other settings
    // fields keep their values.
    ScrollDirection(
        scrollDirection = currentSettings.value.scrollDirection,
        onScrollDirectionSet = {
            onTextSettingsEvent(TextSettingsEvent.SetScrollDirection(it))
            currentSettings.value = currentSettings.value.copy(scrollDirection = it)
        }
    )
}
