/*
 * Draws two small reader buttons, brightness then text settings. Each button sends its own fixed
 * intent through onIntent, and the caller's layout decides where they sit.
 */
package com.calveto.android.reader.wheelers.ui.reader.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.calveto.android.googleplay.R

internal class BottomMenuBrightnessContent(
    private val onIntent: (ReaderBottomMenuIntent) -> Unit
) {
    @Composable
    operator fun invoke() {
        // Emitted first, so the brightness button comes before the settings button in the
        // enclosing layout.
        SmallReaderButton(
            modifier = Modifier,
            iconRes = R.drawable.ic_brightness,
            onClick = { onIntent(ReaderBottomMenuIntent.OnBrightnessClick) }
        )
        SmallReaderButton(
            modifier = Modifier,
            iconRes = R.drawable.icon_text_24,
            onClick = { onIntent(ReaderBottomMenuIntent.OnSettingsClick) }
        )
    }
}
