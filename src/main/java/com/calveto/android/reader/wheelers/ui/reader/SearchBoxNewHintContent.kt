/*
 * Adapts a RowScope hint lambda into a plain composable lambda by invoking it with a captured
 * RowScope as receiver.
 */
package com.calveto.android.reader.wheelers.ui.reader

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

internal class SearchBoxNewHintContent(
    private val hint: @Composable RowScope.() -> Unit,
    private val thisRow: RowScope
) : @Composable () -> Unit {
    @Composable
    override operator fun invoke() = with(thisRow) { hint() }
}
