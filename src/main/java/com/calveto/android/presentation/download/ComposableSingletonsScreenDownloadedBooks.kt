/*
 * Holds four composable lambdas for the downloaded-audiobooks screen, each created once with the
 * object and handing off to one render object, so callers can pass them as ready-made slot
 * content.
 */
package com.calveto.android.presentation.download

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal object ComposableSingletonsScreenDownloadedBooks {
    val backIcon: @Composable () -> Unit = {
        ScreenDownloadedBooksBackIcon.renderBackIcon()
    }
    val title: @Composable () -> Unit = {
        ScreenDownloadedBooksTitle.renderTitle()
    }
    val content: @Composable (PaddingValues) -> Unit = {
        ScreenDownloadedBooksContent.renderContent(it)
    }
    /**
     * The lambda's receiver is the lazy list item scope, which it forwards explicitly as this.
     */
    val emptyText: @Composable LazyItemScope.() -> Unit = {
        ScreenDownloadedBooksEmptyText.renderEmptyText(this)
    }
}
