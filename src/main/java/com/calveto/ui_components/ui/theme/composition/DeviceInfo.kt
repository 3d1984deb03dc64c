/*
 * Carries a single flag saying whether the current screen is treated as a tablet.
 */
package com.calveto.ui_components.ui.theme.composition

data class DeviceInfo(val isTablet: Boolean)
