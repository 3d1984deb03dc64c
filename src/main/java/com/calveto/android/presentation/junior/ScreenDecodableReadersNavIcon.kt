package com.calveto.android.presentation.junior

import androidx.compose.material.IconButton
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

class ScreenDecodableReadersNavIcon(
    private val onBackClick: Function0<Unit>
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // Flag value 2 in the low bits means unchanged, so when the composer is skipping the icon
        // is not recomposed.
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
        // 24576 is the changed flag passed along for the content parameter of IconButton.
        IconButton(
            onClick = onBackClick,
            content = `ComposableSingletons$ScreenDecodableReadersKt`.backButtonLambda,
            composer = composer,
            changed = 24576
        )
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
