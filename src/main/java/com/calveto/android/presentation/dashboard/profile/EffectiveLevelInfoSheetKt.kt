/*
 * Shows the effective year level info sheet by placing the shared sheet content inside a sheet
 * surface.
 */
package com.calveto.android.presentation.dashboard.profile

import androidx.compose.runtime.Composable
import com.calveto.ui_components.ui.SheetSurface

@Composable fun EffectiveLevelInfoSheet() {
    SheetSurface(content = `ComposableSingletons$EffectiveLevelInfoSheetKt`.sheetContent)
}
