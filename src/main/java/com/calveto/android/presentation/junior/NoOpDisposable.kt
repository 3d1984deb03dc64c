/*
 * A DisposableEffectResult whose dispose does nothing, for effects needing no cleanup.
 */
package com.calveto.android.presentation.junior

import androidx.compose.runtime.DisposableEffectResult

class NoOpDisposable : DisposableEffectResult {
    override fun dispose() { }
}
