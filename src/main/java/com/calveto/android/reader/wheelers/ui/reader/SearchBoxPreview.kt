/*
 * Previews SearchBox inside appTheme once for each value from BooleanParamProvider, so the pane
 * shows an enabled and a disabled box. Each has an empty hint and query, no-op callbacks and 16 dp
 * padding.
 */
package com.calveto.android.reader.wheelers.ui.reader

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import androidx.compose.ui.unit.dp
import com.calveto.ui_components.ui.theme.appTheme

@Preview
@Composable
private fun SearchBoxPreview(@PreviewParameter(BooleanParamProvider::class) shouldEnableSearch: Boolean) {
    appTheme {
        SearchBox(
            enabled = shouldEnableSearch,
            hint = "",
            query = "",
            onQueryChanged = {},
            onClearQuery = {},
            onDone = {},
            modifier = Modifier
                .padding(16.dp)
        )
    }
}

/**
 * The preview tool renders SearchBoxPreview once per element of values, in order: true first, then
 * false.
 */
private class BooleanParamProvider : PreviewParameterProvider<Boolean> {
    override val values = sequenceOf(true, false)
}
