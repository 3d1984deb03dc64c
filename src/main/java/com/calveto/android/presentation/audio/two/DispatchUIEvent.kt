package com.calveto.android.presentation.audio.two

import com.calveto.android.viewmodel.MediaViewModel
import com.calveto.android.viewmodel.UIEvent

// Adapts onUIEvent, which returns a Job, to a Unit-returning callback.
internal class DispatchUIEvent(private val model: MediaViewModel) : (UIEvent) -> Unit {
    /**
     * Any Job that onUIEvent returns is dropped, so the caller cannot cancel or await it.
     */
    override fun invoke(p1: UIEvent) {
        model.onUIEvent(p1)
    }
}
