/*
 * Handles pointer input by running tap detection in the pointer input scope and logging one
 * info-level Timber message for every tap it sees.
 */
package com.calveto.android.reader.wheelers.ui.reader

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope

import timber.log.Timber

private object SearchBoxTapEditHandler : PointerInputEventHandler {

    override suspend fun PointerInputScope.invoke() {
        detectTapGestures { tapOffset ->
            Timber.tag("jo.doe").i("Tap Edit")
        }
    }
}
