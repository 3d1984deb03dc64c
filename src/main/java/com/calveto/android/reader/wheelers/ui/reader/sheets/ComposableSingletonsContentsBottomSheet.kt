/*
 * Provides the selection indicator for the contents sheet as a lambda that runs inside
 * AnimatedContentScope and takes the selected flag as its argument.
 */
package com.calveto.android.reader.wheelers.ui.reader.sheets

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.CheckCircleOutline
import androidx.compose.runtime.Composable
import com.calveto.ui_components.ui.theme.values.JcColors

object ComposableSingletonsContentsBottomSheetKt {
    /**
     * When selected is false nothing is emitted, so the slot stays empty rather than showing a
     * placeholder.
     */
    internal val selectedIndicator: @Composable AnimatedContentScope.(Boolean) -> Unit = { selected ->
        if (selected) {
            Icon(Icons.Rounded.CheckCircleOutline, contentDescription = null, tint = JcColors.accentColor)
        }
    }
}
