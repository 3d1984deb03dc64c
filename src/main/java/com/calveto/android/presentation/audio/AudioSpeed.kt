/*
 * Exposes the packed ULong bits of a Compose Color held in State.
 */
package com.calveto.android.presentation.audio

import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color

fun getThemeColor(state: State<Color>): ULong {
    return state.value.value
}
