package com.calveto.ui_components.ui.theme.composition

import android.content.res.Configuration
import androidx.compose.runtime.Composable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.platform.LocalConfiguration

/**
 * Anything read outside a provider gets a phone layout (isTablet false). Because it is static,
 * changing the provided value recomposes everything below it.
 */
val LocalDeviceInfo = staticCompositionLocalOf { defaultDeviceInfo() }

private fun defaultDeviceInfo(): DeviceInfo = DeviceInfo(
    isTablet = false,
)

// Landscape screens need a wider width than portrait ones to count as a tablet.
@Composable
fun isTablet(): Boolean {
    val configuration = LocalConfiguration.current
    // Widths are in dp. For example, 800 counts as a tablet in portrait but not in landscape.
    return if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE)
        configuration.screenWidthDp > 1000
    else configuration.screenWidthDp > 750
}
