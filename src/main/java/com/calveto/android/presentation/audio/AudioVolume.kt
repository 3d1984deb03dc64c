/*
 * Reads and writes the float in a MutableFloatState, which serves as the shared volume value.
 */
package com.calveto.android.presentation.audio

import androidx.compose.runtime.MutableFloatState

fun getVolume(state: MutableFloatState): Float {
    return state.floatValue
}

fun setVolume(state: MutableFloatState, value: Float) {
    state.floatValue = value
}
