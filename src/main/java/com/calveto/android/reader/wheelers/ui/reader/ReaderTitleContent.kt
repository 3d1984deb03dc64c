/*
 * Draws the reader's title bar with a rated title for the book URL built from the view model's
 * product id. Only the close action is wired; the other five callbacks do nothing.
 */
package com.calveto.android.reader.wheelers.ui.reader

import androidx.compose.runtime.Composable

import com.calveto.android.ext.UrlBuilder
import com.calveto.android.presentation.title.ScreenRatedTitle

internal class ReaderTitleContent(private val activity: EPFReaderActivity) :
    @Composable (() -> Unit) -> Unit {

    @Composable
    override fun invoke(onClose: () -> Unit) {
        ScreenRatedTitle(
            UrlBuilder.buildBookUrl(activity.readerViewModel.productId),
            { onClose() },
            {},
            {},
            {},
            {},
            {}
        )
    }
}
