/*
 * Shows QuickSearchReaderBar in the IDE preview inside appTheme, at result index 0 of 10, with a
 * no-op action handler.
 */
package com.calveto.android.reader.wheelers.ui.reader

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.calveto.ui_components.ui.theme.appTheme

@Preview
@Composable
private fun QuickSearchReaderBarResultsPreview() {
    appTheme {
        QuickSearchReaderBar(
            currentResultIndex = 0,
            numOfResults = 10,
            onAction = {}
        )
    }
}
