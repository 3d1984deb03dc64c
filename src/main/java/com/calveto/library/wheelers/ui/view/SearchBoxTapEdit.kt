package com.calveto.library.wheelers.ui.view

import androidx.compose.ui.geometry.Offset
import timber.log.Timber

/**
 * Tap handler that ignores the offset and only writes an assert-level log line.
 */
private object SearchBoxTapEdit : (Offset) -> Unit {
    override fun invoke(offset: Offset) {
        onTapEdit(offset)
    }

    private fun onTapEdit(offset: Offset) {
        // Timber's wtf() logs at assert priority under the "dev.tester" tag.
        Timber.tag("dev.tester").wtf("Tap Edit")
    }
}

/**
 * Tap handler that ignores the offset and only writes an assert-level log line.
 */
private object SearchBoxTapEdit2 : (Offset) -> Unit {
    override fun invoke(offset: Offset) {
        onTapEdit(offset)
    }

    private fun onTapEdit(offset: Offset) {
        // Timber's wtf() logs at assert priority under the "dev.tester" tag.
        Timber.tag("dev.tester").wtf("Tap Edit")
    }
}
