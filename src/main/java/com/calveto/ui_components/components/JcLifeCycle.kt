/*
 * Passes the resume and pause events of the hosting lifecycle owner to Compose callbacks through
 * one observer, which is removed when this leaves composition.
 */
package com.calveto.ui_components.components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.rememberUpdatedState
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner

/**
 * Calls [onResume] and [onPause] as the screen's lifecycle owner resumes and pauses, for as long as
 * this stays in composition.
 */
@Composable
fun JcLifeCycle(
    onResume: () -> Unit = {},
    onPause: () -> Unit = {},
) {
    val lifecycleOwner = LocalLifecycleOwner.current
    // rememberUpdatedState lets the observer call the newest lambdas without being registered
    // again when the caller passes new ones.
    val currentOnResume = rememberUpdatedState(onResume)
    val currentOnPause = rememberUpdatedState(onPause)
    // Keyed on the owner, so a different owner gets its observer removed from the old one and a
    // fresh one added.
    DisposableEffect(lifecycleOwner) {
        val observer = LifecycleEventObserver { _, event ->
            when (event) {
                Lifecycle.Event.ON_RESUME -> currentOnResume.value()
                Lifecycle.Event.ON_PAUSE -> currentOnPause.value()
                else -> Unit
            }
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        onDispose { lifecycleOwner.lifecycle.removeObserver(observer) }
    }
}
