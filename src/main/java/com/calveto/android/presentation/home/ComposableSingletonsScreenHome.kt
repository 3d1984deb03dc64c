/*
 * Holds one composable lambda as a static field. It draws the home screen's OK button label inside
 * a RowScope.
 */
package com.calveto.android.presentation.home

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

internal object ComposableSingletonsScreenHome {
    @JvmField
    val `lambda-1`: @Composable RowScope.() -> Unit = {
        with(ScreenHomeOkButtonContent) { content() }
    }
}
