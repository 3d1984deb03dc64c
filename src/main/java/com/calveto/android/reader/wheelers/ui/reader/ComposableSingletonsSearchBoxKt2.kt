package com.calveto.android.reader.wheelers.ui.reader

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter

/**
 * One preview renders for each Boolean that BooleanParamProvider supplies, which covers both
 * search states.
 */
@Preview
@Composable
private fun SearchBoxPreview(@PreviewParameter(BooleanParamProvider::class) shouldEnableSearch: Boolean) {
    WheelersTheme {
        // The callbacks are no-ops and the trailing content is empty, so only the box itself
        // renders.
        SearchBox(
            isSearchBarActive = shouldEnableSearch,
            onActiveChanged = {},
            onSearchFieldValueChanged = {},
            onSearchAction = {},
            modifier = Modifier
                .padding(WheelersTheme.dimensions.screenPadding)
        ) {

        }
    }
}
