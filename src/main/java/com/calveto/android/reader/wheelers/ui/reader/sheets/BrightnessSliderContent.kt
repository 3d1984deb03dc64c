package com.calveto.android.reader.wheelers.ui.reader.sheets

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.ui.res.stringResource
import com.calveto.android.googleplay.R
import com.calveto.ui_components.ui.readerSlider
import com.calveto.ui_components.ui.sectionHeader

/**
 * Composable that displays the brightness slider content.
 *
 * @param onBrightnessSet Callback function to set the brightness value.
 * @param brightness The state holding the current brightness value.
 */
@Composable
fun BrightnessSliderContent(
    onBrightnessSet: (Int) -> Unit,
    brightness: MutableFloatState
) {
    sectionHeader(stringResource(R.string.brightness))
    var brightnessN by brightness
    // The brightness is kept on the system's 0-255 scale and the slider shows it as 0 to 100, so
    // its top gives 255, a full window brightness. A range of 0 to 100 with 99 steps gives 101
    // stops. The stored value is clamped only for display, and the callback gets it truncated by
    // toInt.
    readerSlider(
        0f,
        100f,
        steps = 99,
        value = (brightnessN * 100 / 255).coerceIn(0f, 100f),
        onSliderChanged = {
            brightnessN = it * 255 / 100
            onBrightnessSet(brightnessN.toInt())
        }
    )
}
