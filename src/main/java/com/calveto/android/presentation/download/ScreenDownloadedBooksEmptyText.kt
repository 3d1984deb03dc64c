/*
 * Renders a one-line notice, placed as an item of a lazy list, telling the user that no audiobook
 * is stored offline.
 */
package com.calveto.android.presentation.download

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

internal object ScreenDownloadedBooksEmptyText {
    @Composable
    fun renderEmptyText(
        itemScope: LazyItemScope
    ) {
        // Takes the full row width with 12 dp padding on every side; text wider than the row is
        // cut to one line ending in an ellipsis.
        Text(
            text = "There is no audiobook being stored offline.", modifier = Modifier.Companion.fillMaxWidth().padding(12.dp),
            style = MaterialTheme.typography.body1,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
    }
}
