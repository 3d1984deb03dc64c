/*
 * Opens the given modal bottom sheet through a suspending show call; the coroutine scope argument
 * is not used.
 */
package com.calveto.android.presentation.dashboard

import androidx.compose.material.ModalBottomSheetState
import kotlinx.coroutines.CoroutineScope

internal class ScreenLoansShowSheetOnNewList(
    private val sheetState: ModalBottomSheetState,
) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        sheetState.show()
    }
}
