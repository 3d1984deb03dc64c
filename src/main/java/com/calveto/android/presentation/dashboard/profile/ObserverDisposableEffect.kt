/*
 * Acts as the cleanup result of a disposable effect: disposing it detaches the given observer from
 * the owner's lifecycle, which stops its event callbacks.
 */
package com.calveto.android.presentation.dashboard.profile

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

class ObserverDisposableEffect(
    private val owner: LifecycleOwner,
    private val observer: LifecycleEventObserver
) : DisposableEffectResult {
    override fun dispose() {
        owner.lifecycle.removeObserver(observer)
    }
}
