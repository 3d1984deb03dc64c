/*
 * Reports whether the soft keyboard appears to be open by comparing the window's visible frame
 * with the root view height on every global layout pass.
 */
package com.calveto.android.core.others

import android.view.ViewTreeObserver

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalView

@Composable
fun keyboardAsState(): State<Boolean> {
    val keyboardState = remember { mutableStateOf(false) }
    val view = LocalView.current
    DisposableEffect(view) {
        val observer = ViewTreeObserver.OnGlobalLayoutListener {
            val rect = android.graphics.Rect()
            view.getWindowVisibleDisplayFrame(rect)
            val screenHeight = view.rootView.height
            // Example: root height 2000 gives a threshold of 300; a keyboard ending the visible
            // frame at 1200 leaves 800 hidden, so the state is true.
            keyboardState.value = screenHeight - rect.bottom > screenHeight * 0.15 // Threshold for keyboard visibility
        }
        view.viewTreeObserver.addOnGlobalLayoutListener(observer)
        // Removing the listener stops a discarded view from writing into this state; re-keying on
        // view registers a fresh listener.
        onDispose {
            view.viewTreeObserver.removeOnGlobalLayoutListener(observer)
        }
    }
    return keyboardState
}
