/*
 * Wraps the Material 3 ModalBottomSheet so its container and content colours come from the app's
 * colorsLocal set.
 */
package com.calveto.ui_components.ui3

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SheetState
import androidx.compose.runtime.Composable
import com.calveto.ui_components.ui.theme.colorsLocal

/**
 * Material 3 modal sheet in the app's bottom-sheet colours, as BottomSheetComponent is for
 * Material 2 screens.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ModalBottomSheet3(
    sheetState: SheetState,
    onDismissRequest: () -> Unit,
    content: @Composable ColumnScope.() -> Unit,
) {
    // Sheet state, dismiss callback and content pass straight through; only the two colours are
    // chosen here.
    ModalBottomSheet(
        onDismissRequest = onDismissRequest,
        sheetState = sheetState,
        containerColor = colorsLocal.current.bottomSheetBackgroundColor,
        contentColor = colorsLocal.current.bottomSheetContentColor,
        content = content,
    )
}
