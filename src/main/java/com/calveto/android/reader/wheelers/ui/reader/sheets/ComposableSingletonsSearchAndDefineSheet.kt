/*
 * Supplies single-line search placeholder text for the search-and-define sheet, using a literal
 * rather than a string resource.
 */
package com.calveto.android.reader.wheelers.ui.reader.sheets

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable

object ComposableSingletonsSearchAndDefineSheetKt {
    internal val searchPlaceholder: @Composable RowScope.() -> Unit = {
        Text("Search...", maxLines = 1)
    }
}
