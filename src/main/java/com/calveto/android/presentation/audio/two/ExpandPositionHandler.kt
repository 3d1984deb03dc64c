/*
 * Stores an offset in the view model as the expand button position, so instances work as (Offset)
 * -> Unit callbacks.
 */
package com.calveto.android.presentation.audio.two

import androidx.compose.ui.geometry.Offset

import com.calveto.android.viewmodel.MediaViewModel

internal class ExpandPositionHandler(private val viewModel: MediaViewModel) :
    Function1<Offset, Unit> {

    override fun invoke(p1: Offset) {
        setExpandButtonPosition(p1)
    }

    fun setExpandButtonPosition(position: Offset) {
        viewModel.setExpandButtonPosition(position)
    }

}
