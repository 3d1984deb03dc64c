/*
 * Resumes a suspended Boolean continuation with false when its dialog button is clicked.
 */
package com.calveto.library.wheelers.ui.reader

import android.content.DialogInterface
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class CancelMobileDataListener(
    private val continuation: Continuation<Boolean>
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        // The dialog and the button index are ignored, so any button wired here answers false.
        continuation.resume(false)
    }
}
