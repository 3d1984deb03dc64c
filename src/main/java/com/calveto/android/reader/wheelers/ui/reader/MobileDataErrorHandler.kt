/*
 * Error callback that ignores the throwable and only hides the dialog by clearing its flag.
 */
package com.calveto.android.reader.wheelers.ui.reader

import androidx.compose.runtime.MutableState

private class MobileDataErrorHandler(
    private val showDialog: MutableState<Boolean>,
) : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        showDialog.value = false
    }
}
