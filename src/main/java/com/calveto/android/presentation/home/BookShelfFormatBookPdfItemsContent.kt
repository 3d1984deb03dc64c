package com.calveto.android.presentation.home

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

/**
 * This renders each format string of a lazy list by its index.
 */
internal class BookShelfFormatBookPdfItemsContent(
    val items: List<String>
) {
    // Item content for each format entry of the lazy list
    val content: @Composable LazyItemScope.(Int) -> Unit = { index ->
        val format = items[index]
        FormatItem(format)
    }
}
