package com.calveto.android.core.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.calveto.android.theme.LocalAppTheme
import com.calveto.android.viewmodel.BottomBarViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Wraps the Material modal sheet with the app's shape, background and scrim.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun BottomSheetComponent(
    modifier: Modifier = Modifier,
    sheetState: ModalBottomSheetState,
    content: @Composable () -> Unit,
    sheetContent: @Composable ColumnScope.() -> Unit
) {
    // Only the top corners are rounded, since the sheet rises from the bottom edge.
    val shape = RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp)
    val backgroundColor = LocalAppTheme.current.materialColors.background
    val scrimColor = Color.Black

    ModalBottomSheetLayout(
        sheetContent = sheetContent,
        modifier = modifier,
        sheetState = sheetState,
        sheetShape = shape,
        sheetBackgroundColor = backgroundColor,
        scrimColor = scrimColor,
        content = content,
    )
}

@OptIn(ExperimentalMaterialApi::class)
fun ModalBottomSheetState.hideSheet(
    scope: CoroutineScope,
    viewModel: BottomBarViewModel
) {
    viewModel.setEnabled(true)

    // hide() suspends until the animation ends, so it runs in the caller's scope; the bottom bar
    // is already enabled by then.
    scope.launch { hide() }
}

@OptIn(ExperimentalMaterialApi::class)
fun ModalBottomSheetState.showSheet(
    scope: CoroutineScope,
    viewModel: BottomBarViewModel
) {
    viewModel.setEnabled(false)

    // The bottom bar is disabled before the animation starts, so observers see the sheet as
    // visible while it is still sliding in; show() suspends, hence the launch.
    scope.launch { show() }
}
