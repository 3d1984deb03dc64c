/*
 * Holds one composable lambda as a static field. It draws the add-library button label inside a
 * RowScope.
 */
package com.calveto.android.presentation.home

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

internal object ComposableSingletonsHomeLibraries {
    @JvmField
    val `lambda-1`: @Composable RowScope.() -> Unit = {
        with(HomeLibrariesButtonContent) { content() }
    }
}
