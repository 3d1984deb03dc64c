/*
 * Draws the back navigation icon button, which calls onBackClick when pressed. It skips when its
 * change flags show nothing changed and the composer may skip.
 */
package com.calveto.android.presentation.junior

import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

class ScreenDecodableReadersNavIcon(
    private val onBackClick: Function0<Unit>
) : Function2<Composer, Int, Unit> {
    // The icon button as a composable lambda, called below with this lambda's composer.
    private val iconButton: @Composable () -> Unit = {
        IconButton(onClick = onBackClick, content = ComposableSingletonsScreenDecodableReaders.backIcon)
    }

    override fun invoke(composer: Composer, changed: Int) {
        // With changed 2 the masked value is 2, so a skipping composer jumps past the button;
        // changed 0 or 1 always redraws it.
        if ((changed and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        if (isTraceInProgress()) {
            traceEventStart(
                565395100,
                changed,
                -1,
                "com.calveto.android.presentation.junior.ScreenDecodableReaders.<anonymous>.<anonymous>.<anonymous> (ScreenDecodableReaders.kt:179)"
            )
        }
        // Calls the stored button lambda in the current composer with change flags 0.
        @Suppress("UNCHECKED_CAST")
        (iconButton as (Composer, Int) -> Unit)(composer, 0)
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
