/*
 * Holds two fixed composable lambdas for the text settings sheet: a check icon drawn inside
 * animated visibility, and a preview that renders the sheet with sample flags, empty callbacks and
 * default DisplaySettings.
 */
package com.calveto.android.reader.wheelers.ui.reader.sheets

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.CheckCircleOutline
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.calveto.android.reader.wheelers.data.model.webinterface.DisplaySettings
import com.calveto.ui_components.ui.theme.values.JcColors

object ComposableSingletonsTextSettingsBottomSheetKt {
    /**
     * This icon performs no selection check, so when it appears is left to the AnimatedVisibility
     * that runs it.
     */
    internal val selectedIndicator: @Composable AnimatedVisibilityScope.() -> Unit = {
        Icon(Icons.Rounded.CheckCircleOutline, contentDescription = "", tint = JcColors.accentColor)
    }

    // Preview content with default settings and no-op callbacks
    internal val textSettingsBottomSheetPreview: @Composable () -> Unit = {
        TextSettingsBottomSheet(
            Modifier,
            true,
            true,
            {},
            {},
            {},
            DisplaySettings()
        )
    }
}
