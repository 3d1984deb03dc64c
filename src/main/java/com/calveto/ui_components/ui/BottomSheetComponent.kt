/*
 * Wraps ModalBottomSheetLayout with a shape whose two top corners are rounded by 20 dp and a black
 * scrim. The caller owns sheetState and opens or closes the sheet through it. The sheet color
 * defaults to the theme's bottom-sheet background from colorsLocal.
 */
package com.calveto.ui_components.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.calveto.ui_components.ui.theme.colorsLocal

/**
 * The opt-in is required because ModalBottomSheetLayout and ModalBottomSheetState are marked
 * ExperimentalMaterialApi.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun BottomSheetComponent(
    modifier: Modifier = Modifier,
    sheetState: ModalBottomSheetState,
    sheetGesturesEnabled: Boolean = true,
    sheetBackgroundColor: Color = colorsLocal.current.bottomSheetBackgroundColor,
    sheetContent: @Composable (ColumnScope.() -> Unit),
    content: @Composable () -> Unit,
) {
    ModalBottomSheetLayout(
        sheetContent = sheetContent,
        modifier = modifier,
        sheetState = sheetState,
        sheetGesturesEnabled = sheetGesturesEnabled,
        sheetShape = RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp),
        sheetBackgroundColor = sheetBackgroundColor,
        scrimColor = Color.Black,
        content = content
    )
}
