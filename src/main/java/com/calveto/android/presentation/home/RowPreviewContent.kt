/*
 * Previews TotalClassProgressBar called with the arguments 10 and 5, vertically centred inside a
 * Row.
 */
package com.calveto.android.presentation.home

import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment

internal object RowPreviewContent {
    @Composable
    fun content() {
        Row(verticalAlignment = Alignment.CenterVertically) {
            TotalClassProgressBar(10, 5)
        }
    }
}
