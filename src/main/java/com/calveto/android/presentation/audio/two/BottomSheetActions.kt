/*
 * Suspending wrappers that hide or show a modal bottom sheet through its state.
 */
package com.calveto.android.presentation.audio.two

import androidx.compose.material.ModalBottomSheetState

internal suspend fun closeBottomSheet(sheetState: ModalBottomSheetState){
    sheetState.hide()
}

internal suspend fun openBottomSheet(sheetState: ModalBottomSheetState){
    sheetState.show()
}
