/*
 * Shows a dialog that asks whether to download a book over mobile data while a suspended caller
 * waits on the continuation. The dialog is drawn only while showDialog is true. The confirm and
 * dismiss actions each receive the continuation and the state. The outside-dismiss request goes to
 * MobileDataNoOpAction.
 */
package com.calveto.android.reader.wheelers.ui.reader

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import com.calveto.android.googleplay.R
import com.calveto.ui_components.ui.JcAlertDialog
import kotlinx.coroutines.CancellableContinuation

/**
 * @param showDialog state to show or hide dialog
 * @param continuation continuation for setting Boolean value when callback is invoked
 */
@Composable
fun MobileDataDialogContent(
    showDialog: MutableState<Boolean>,
    continuation: CancellableContinuation<Boolean>,
) {
    // Reading showDialog.value makes this composable recompose when the state changes, which adds
    // or removes the dialog.
    if (showDialog.value) {
        // The remember keys keep the same action objects across recompositions until the
        // continuation or state instance changes; onDismissRequest is remembered once.
        JcAlertDialog(
            title = stringResource(id = R.string.download_book_on_mobile_data_title),
            message = stringResource(id = R.string.download_book_on_mobile_data),
            dismissText = stringResource(id = R.string.later_on_wifi),
            confirmText = stringResource(id = R.string.btn_continue),
            onDismiss = remember(continuation, showDialog) { MobileDataRejectAction(continuation, showDialog) },
            onConfirm = remember(continuation, showDialog) { MobileDataAcceptAction(continuation, showDialog) },
            onDismissRequest = remember { MobileDataNoOpAction },
        )
    }
}
