/*
 * Places the brightness settings in a sheet menu section that fills the width, scrolls vertically
 * and has 16dp bottom padding. All state holders and callbacks pass unchanged to
 * BrightnessSettingsContent, which reads and writes the same brightness and TextSettings state as
 * the caller.
 */
package com.calveto.android.reader.wheelers.ui.reader.sheets

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.calveto.android.reader.wheelers.data.model.webinterface.TextSettings
import com.calveto.android.reader.wheelers.ui.reader.components.BrightnessSettingsMode
import com.calveto.android.reader.wheelers.ui.reader.components.TextSettingsEvent
import com.calveto.ui_components.ui.sheetMenuSection

/**
 * Declared on ColumnScope, so it can only be called inside a Column scope. The caller's modifier
 * comes first in the chain, and the width, scroll and padding are added after it.
 */
@Composable
internal fun ColumnScope.BrightnessSettingsColumn(
    modifier: Modifier = Modifier,
    mode: BrightnessSettingsMode,
    onBrightnessSet: (Int) -> Unit,
    brightness: MutableFloatState,
    onTextSettingsEvent: (TextSettingsEvent) -> Unit,
    currentSettings: MutableState<TextSettings>,
    isOrientationLocked: Boolean,
    onOrientationLocked: (Boolean) -> Unit,
    currentZoom: Float,
) {
    // Scroll comes before padding, so the 16dp bottom gap lies inside the scrolled content and
    // shows after the last section. rememberScrollState keeps the scroll position across
    // recompositions.
    sheetMenuSection(
        modifier.fillMaxWidth()
            .verticalScroll(rememberScrollState())
            .padding(bottom = 16.dp),
        content = {
            BrightnessSettingsContent(
                mode = mode,
                onBrightnessSet = onBrightnessSet,
                brightness = brightness,
                onTextSettingsEvent = onTextSettingsEvent,
                currentSettings = currentSettings,
                isOrientationLocked = isOrientationLocked,
                onOrientationLocked = onOrientationLocked,
                currentZoom = currentZoom,
            )
        }
    )
}
