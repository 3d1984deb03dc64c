/*
 * Shows the top search bar and routes each URL it navigates to. URLs accepted by
 * UrlInterceptor.isBrowseUrl go to onBrowse, and every other URL goes to onOther.
 */
package com.calveto.android.presentation.dashboard

import androidx.compose.runtime.Composable
import com.calveto.android.presentation.dashboard.search.TopSearchBar
import com.calveto.android.reader.wheelers.ui.webview.UrlInterceptor

internal class ScreenLoansSearchBarContent(
    private val onBrowse: (String) -> Unit,
    private val onOther: (String) -> Unit,
) {
    @Composable
    fun render() {
        TopSearchBar(
            onNavigateUrl = { url ->
                if (UrlInterceptor.isBrowseUrl(url)) onBrowse(url)
                else onOther(url)
            },
        )
    }
}
