/*
 * Confirm callback for the dialog. It resumes the suspended caller with true, then sets the shared
 * flag false so the dialog is hidden.
 */
package com.calveto.android.reader.wheelers.ui.reader

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

internal class MobileDataAcceptAction(
    private val continuation: CancellableContinuation<Boolean>,
    private val showDialog: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        continuation.resume(true)
        showDialog.value = false
    }
}
