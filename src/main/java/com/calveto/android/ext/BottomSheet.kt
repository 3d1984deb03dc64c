/*
 * Shows or hides a Compose modal bottom sheet and toggles the bottom bar, which is disabled while
 * the sheet is visible. The view-model flag is set at once, before the animated show or hide is
 * launched in the given scope.
 */
package com.calveto.android.ext

import androidx.compose.material.ModalBottomSheetState
import com.calveto.android.viewmodel.BottomBarViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

fun ModalBottomSheetState.hideBottomSheet(scope: CoroutineScope, viewModel: BottomBarViewModel) {
    viewModel.setEnabled(true)
    scope.launch {
        hide()
    }
}

fun ModalBottomSheetState.showBottomSheet(scope: CoroutineScope, viewModel: BottomBarViewModel) {
    viewModel.setEnabled(false)
    scope.launch {
        show()
    }
}
