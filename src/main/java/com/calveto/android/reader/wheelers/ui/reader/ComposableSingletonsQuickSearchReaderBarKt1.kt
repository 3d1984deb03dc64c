package com.calveto.android.reader.wheelers.ui.reader

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview

/**
 * The preview shows the first of 10 results with a no-op action handler.
 */
@Preview
@Composable
private fun QuickSearchReaderBarPreview() {
    WheelersTheme {
        QuickSearchReaderBar(
            searchIndex = 0,
            searchCount = 10,
            onActionSelected = {}
        )
    }
}
