/*
 * Holds a preview lambda that shows the return-loan sheet with a null book name and empty confirm
 * and close callbacks.
 */
package com.calveto.android.reader.wheelers.ui.reader.sheets

import androidx.compose.runtime.Composable

object ComposableSingletonsReturnLoanBottomSheetKt {
    // Preview content with no-op callbacks
    internal val returnLoanBottomSheetPreview: @Composable () -> Unit = {
        ReturnLoanBottomSheet(
            bookName = null,
            onConfirm = {},
            onClosed = {}
        )
    }
}
