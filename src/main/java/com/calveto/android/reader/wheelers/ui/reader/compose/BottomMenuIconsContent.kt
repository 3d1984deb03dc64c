/*
 * Draws two small reader buttons, contents then bookmarks. Each button sends a fixed intent
 * through onIntent, and placement is left to the caller's layout.
 */
package com.calveto.android.reader.wheelers.ui.reader.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.calveto.android.googleplay.R

internal class BottomMenuIconsContent(
    private val onIntent: (ReaderBottomMenuIntent) -> Unit
) {
    @Composable
    operator fun invoke() {
        // Emitted first, so the contents button comes before the bookmarks button in the enclosing
        // layout.
        SmallReaderButton(
            modifier = Modifier,
            iconRes = R.drawable.icon_list_24,
            onClick = { onIntent(ReaderBottomMenuIntent.OnContentsClick) }
        )
        SmallReaderButton(
            modifier = Modifier,
            iconRes = R.drawable.icon_page_bookmark_24,
            onClick = { onIntent(ReaderBottomMenuIntent.OnBookmarksClick) }
        )
    }
}
