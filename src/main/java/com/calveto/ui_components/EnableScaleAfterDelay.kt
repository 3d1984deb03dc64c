/*
 * Suspends for 300 ms, then sets the given state to true.
 */
package com.calveto.ui_components

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

suspend fun enableScaleAfterDelay(mutableState: MutableState<Boolean>) {
    delay(300L)
    mutableState.value = true
}
