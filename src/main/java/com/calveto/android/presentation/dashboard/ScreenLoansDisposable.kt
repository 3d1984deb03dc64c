/*
 * Re-enables the bottom bar through BottomBarViewModel when the owning DisposableEffect is
 * disposed.
 */
package com.calveto.android.presentation.dashboard

import androidx.compose.runtime.DisposableEffectResult

import com.calveto.android.viewmodel.BottomBarViewModel

class ScreenLoansDisposable(
    private val model: BottomBarViewModel
) : DisposableEffectResult {
    override fun dispose() = model.setEnabled(true)
}
