/*
 * Turns a composable with a RowScope receiver into a plain no-argument composable by calling it
 * with the captured row scope.
 */
package com.calveto.android.reader.wheelers.ui.reader

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

internal class SearchBoxHintContent(private val hint: @Composable RowScope.() -> Unit, private val thisRow: RowScope) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        hint(thisRow)
    }
}
