package com.calveto.android.presentation.dashboard.profile

import androidx.compose.runtime.Composable
import com.calveto.ui_components.ui.sheetSurface

/**
 * Shows the sheet content inside a sheet surface; the sheet takes no parameters.
 */
@Composable fun EffectiveLevelInfoSheet() {
    sheetSurface(content = `ComposableSingletons$EffectiveLevelInfoSheetKt`.sheetContent)
}
