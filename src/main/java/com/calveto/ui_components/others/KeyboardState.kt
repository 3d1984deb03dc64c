/*
 * Reports, as Compose state, whether the soft keyboard is open and how tall it is in pixels. On
 * Android R and later both functions read the bottom of the IME window inset during composition.
 * On older versions, a global layout listener is registered while the composable is in composition
 * and removed on dispose. It compares the root view's height with the bottom of the visible window
 * frame and writes the result into remembered state.
 */
package com.calveto.ui_components.others

import android.graphics.Rect
import android.os.Build.VERSION.SDK_INT
import android.os.Build.VERSION_CODES
import android.view.View
import android.view.ViewTreeObserver
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.ime
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalView

/**
 * threshold is the fraction of the root height that the hidden strip must exceed before it counts
 * as a keyboard, and only the pre-R path uses it.
 */
@Composable
fun keyboardAsState(threshold: Double = .15): State<Boolean> {
    if (SDK_INT >= VERSION_CODES.R) {

        // The inset is read during composition, so a change to it recomposes this function and
        // rememberUpdatedState hands out the new value through the same State object.
        val isKeyboardOpen = rememberUpdatedState(
            WindowInsets.ime.getBottom(LocalDensity.current) > 0
        )

        return isKeyboardOpen

    } else {
        val isKeyboardOpen = remember { mutableStateOf(false) }
        val view = LocalView.current

        // Keyed on view, so a different view disposes the old listener and registers a new one on
        // the new view's observer.
        DisposableEffect(view) {
            val listener = createKeyboardListenerEffect(view, isKeyboardOpen, threshold)
            view.viewTreeObserver.addOnGlobalLayoutListener(listener)
            onDispose {
                view.viewTreeObserver.removeOnGlobalLayoutListener(listener)
            }
        }

        return isKeyboardOpen
    }
}

private fun createKeyboardListenerEffect(
    view: View,
    isKeyboardOpen: MutableState<Boolean>,
    threshold: Double,
): ViewTreeObserver.OnGlobalLayoutListener {
    return ViewTreeObserver.OnGlobalLayoutListener {
        updateKeyboardState(view, isKeyboardOpen, threshold)
    }
}

private fun updateKeyboardState(
    view: View,
    isKeyboardOpen: MutableState<Boolean>,
    threshold: Double,
) {
    // Example: a root height of 2000 with a visible frame bottom of 1200 gives 800 > 300 (0.15 ×
    // 2000), which counts as open. A frame bottom of 1900 leaves only 100, so a strip that small
    // stays closed.
    val r = Rect().also(view::getWindowVisibleDisplayFrame)
    val screenHeight = view.rootView.height
    val keypadHeight = screenHeight - r.bottom
    val isOpen = keypadHeight > screenHeight * threshold
    isKeyboardOpen.value = isOpen
}


/**
 * return values:
 * This will return the exact height of keyboard.
 * IF keyboard is not opened at any given time then it will be zero or 0
 * */
@Composable
fun keyboardHeightAsState(threshold: Double = 0.15): State<Int> {

    // Remembered so that values written by the listener survive recomposition.
    val isKeyboardHeightOpen = remember { mutableStateOf(0) }
    val view = LocalView.current

    if (SDK_INT >= VERSION_CODES.R) {

        // Height in pixels taken straight from the IME inset and assigned during composition;
        // threshold is not applied on this path.
        isKeyboardHeightOpen.value =
            if (WindowInsets.ime.getBottom(LocalDensity.current) > 0) WindowInsets.ime.getBottom(
                LocalDensity.current
            ) else 0
        return isKeyboardHeightOpen

    } else {
        DisposableEffect(view) {
            val listener = createKeyboardHeightEffect(view, isKeyboardHeightOpen, threshold)
            view.viewTreeObserver.addOnGlobalLayoutListener(listener)
            onDispose {
                view.viewTreeObserver.removeOnGlobalLayoutListener(listener)
            }
        }


        return isKeyboardHeightOpen
    }
}

private fun createKeyboardHeightEffect(
    view: View,
    isKeyboardOpen: MutableState<Int>,
    threshold: Double,
): ViewTreeObserver.OnGlobalLayoutListener {
    return ViewTreeObserver.OnGlobalLayoutListener {
        updateKeyboardHeight(view, isKeyboardOpen, threshold)
    }
}

private fun updateKeyboardHeight(
    view: View,
    isKeyboardOpen: MutableState<Int>,
    threshold: Double,
) {
    val r = Rect().also(view::getWindowVisibleDisplayFrame)
    val screenHeight = view.rootView.height
    val keypadHeight = screenHeight - r.bottom
    val isOpen = keypadHeight > screenHeight * threshold

    // A strip under the threshold is reported as 0, not its real size; for example, 100 on a 2000
    // root at 0.15 gives 0.
    isKeyboardOpen.value = if (isOpen) keypadHeight else 0

}
