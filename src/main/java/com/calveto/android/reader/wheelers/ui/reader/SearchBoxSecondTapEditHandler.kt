/*
 * Handles pointer input by waiting for tap gestures in the pointer scope and writing one
 * info-level Timber log entry for each tap it detects.
 */
package com.calveto.android.reader.wheelers.ui.reader

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope

import timber.log.Timber

private object SearchBoxSecondTapEditHandler : PointerInputEventHandler {

    override suspend fun PointerInputScope.invoke() {
        detectTapGestures { tapOffset ->
            Timber.tag("jo.doe").i("Tap Edit")

        }
    }
}
