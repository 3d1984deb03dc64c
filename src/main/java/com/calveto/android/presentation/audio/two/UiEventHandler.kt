package com.calveto.android.presentation.audio.two

import com.calveto.android.viewmodel.MediaViewModel
import com.calveto.android.viewmodel.UIEvent

internal class UiEventHandler(
    private val viewModel: MediaViewModel,
) : Function1<UIEvent, Unit> {

    fun onUIEvent2(p0: UIEvent) {
        viewModel.onUIEvent(uiEvent = p0)
    }

    override fun invoke(
        p1: UIEvent,
    ) {
        onUIEvent2(p0 = p1)
    }
}
