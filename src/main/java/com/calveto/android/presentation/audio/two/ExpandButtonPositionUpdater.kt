/*
 * Turns setExpandButtonPosition into an Offset callback that passes each offset to the
 * MediaViewModel unchanged.
 */
package com.calveto.android.presentation.audio.two

import androidx.compose.ui.geometry.Offset
import com.calveto.android.viewmodel.MediaViewModel

private class ExpandButtonPositionUpdater(
    private val model: MediaViewModel
) : (Offset) -> Unit {
    override fun invoke(p1: Offset) {
        model.setExpandButtonPosition(p1)
    }
}
