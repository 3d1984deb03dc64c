/*
 * Keeps one preview lambda that draws the brightness settings sheet in free-flow mode with fixed
 * sample values, a default DisplaySettings and empty callbacks.
 */
package com.calveto.android.reader.wheelers.ui.reader.sheets

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.calveto.android.reader.wheelers.data.model.webinterface.DisplaySettings
import com.calveto.android.reader.wheelers.ui.reader.components.BrightnessSettingsMode

/**
 * Arguments are passed by position, so they must follow BrightnessSettingsSheet's parameter order,
 * and any reordering there has to be mirrored here.
 */
object ComposableSingletonsBrightnessSettingsSheetKt {
    // Preview content with default settings and no-op callbacks
    internal val brightnessSettingsSheetPreview: @Composable () -> Unit = {
        BrightnessSettingsSheet(
            Modifier,
            BrightnessSettingsMode.FREE_FLOW_MODE,
            50,
            true,
            0.5f,
            DisplaySettings(),
            {},
            {},
            {}
        )
    }
}
