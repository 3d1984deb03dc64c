/*
 * Holds a single shared composable lambda whose body emits nothing.
 */
package com.calveto.android.presentation.audio.two

import androidx.compose.runtime.Composable

internal object ComposableSingletonsScreenAudioPlayerNewKt {
    val contentLambda: @Composable () -> Unit = {}
}
