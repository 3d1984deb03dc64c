/*
 * Forwards each UI event to the view model's handler, so an instance can serve as a (UIEvent) ->
 * Unit callback.
 */
package com.calveto.android.presentation.audio.two

import com.calveto.android.viewmodel.MediaViewModel
import com.calveto.android.viewmodel.UIEvent

internal class UiEventHandler(
    private val viewModel: MediaViewModel,
) : Function1<UIEvent, Unit> {

    fun onUIEvent(uiEvent: UIEvent) {
        viewModel.onUIEvent(uiEvent = uiEvent)
    }

    override fun invoke(
        p1: UIEvent,
    ) {
        onUIEvent(uiEvent = p1)
    }
}
