/*
 * Pointer input handler that detects taps and, for each one, writes a debug log entry through
 * Timber; it changes no other state.
 */
package com.calveto.android.reader.wheelers.ui.reader

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope
import timber.log.Timber

internal object SearchBoxNewTapEditHandler : PointerInputEventHandler {
    override suspend operator fun PointerInputScope.invoke() {
        detectTapGestures { Timber.tag("jq.doe").d("Tap Edit") }
    }
}
