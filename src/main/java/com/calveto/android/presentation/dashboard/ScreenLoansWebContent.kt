/*
 * Hosts the loans web page in a BookWebPage that fills the padded area, and passes its WebView
 * callbacks to the supplied lambdas. When a page finishes loading, handleWebUpdate reads the
 * placeholder for the current tab from the WebView. It also syncs the view model's keyword and
 * selected list from the URL's "keyword" and "listid" query parameters, and only then is
 * onWebPageLoaded called. Null URLs and null book ids are dropped instead of being forwarded.
 */
package com.calveto.android.presentation.dashboard

import android.webkit.WebView

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier

import com.calveto.android.core.ui.BookWebPage
import com.calveto.android.domain.SavedListItem
import com.calveto.android.ext.UrlFilter.getQueryParam
import com.calveto.android.navigation.Navigation
import com.calveto.android.presentation.dashboard.loan.LoanTab
import com.calveto.android.viewmodel.LoansViewModel
import com.calveto.web.WebViewNavigator

import timber.log.Timber

class ScreenLoansWebContent(
    private val navigator: WebViewNavigator?,
    private val onBack: () -> Unit,
    private val tabState: State<LoanTab>,
    private val keywordState: State<String>,
    private val viewModel: LoansViewModel,
    private val savedListsState: State<List<SavedListItem>>,
    private val selectedListState: State<SavedListItem?>,
    private val onWebPageLoaded: (String) -> Unit,
    private val onWebTitleChanged: (String) -> Unit,
    private val onWebUrlChanged: (String) -> Unit,
    private val onWebScroll: (String) -> Unit,
    private val urlState: State<String>,
    private val placeholderState: MutableState<String>,
    private val onAuthorizationError: () -> Unit,
    private val onBookReadClicked: (String) -> Unit,
    private val onBookListenClicked: (String) -> Unit,
    private val onBrowseContentClicked: (String) -> Unit,
    private val onNavigate: (Navigation) -> Unit,
) {
    @Composable
    fun buildWebContent(paddingValues: PaddingValues) {
        BookWebPage(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues),
            url = currentUrl(urlState),
            navigator = navigator,
            onAuthorizationError = onAuthorizationError,
            onError = ::logWebError,
            onPageStarted = { _, url -> url?.let(onWebUrlChanged) },
            onPageFinished = { view, url ->
                handleWebUpdate(tabState, placeholderState, viewModel, keywordState, savedListsState, selectedListState, view, url)
                url?.let(onWebPageLoaded)
            },
            onBookReadClicked = { it?.let(onBookReadClicked) },
            onBookListenClicked = { it?.let(onBookListenClicked) },
            onBrowseContentClicked = { it?.let(onBrowseContentClicked) },
            onNavigate = onNavigate,
            onTitleChanged = onWebTitleChanged,
            onScrollChanged = { _, direction, _ -> onWebScroll(direction.name) },
        )
    }

    /**
     * Errors are only logged under the "ScreenLoans" tag; the page is not reloaded.
     */
    private fun logWebError(e: Throwable?) {
        Timber.tag("ScreenLoans").e(e)
    }

    private fun handleWebUpdate(
        tabState: State<LoanTab>,
        placeholderState: MutableState<String>,
        viewModel: LoansViewModel,
        keywordState: State<String>,
        savedListsState: State<List<SavedListItem>>,
        selectedListState: State<SavedListItem?>,
        view: WebView?,
        url: String?
    ) {
        // Without a WebView the placeholder is not refreshed, but the URL-based sync below still
        // runs.
        if (view != null) {
            readPlaceholder(view, selectedTab(tabState)) { newPlaceholder ->
                setPlaceholder(placeholderState, newPlaceholder)
            }
        }
        if (url != null) {
            val urlKeyword = url.getQueryParam("keyword")
            // A missing parameter yields null, which never equals the current keyword, so the
            // keyword is set to "". For example, a URL with keyword=abc while the current keyword
            // is "abc" makes no call. The same URL without the parameter calls setKeyword("").
            if (currentKeyword(keywordState) != urlKeyword) {
                viewModel.setKeyword(urlKeyword ?: "")
            }
            val listId = url.getQueryParam("listid")
            // A missing or empty listid leaves the current selection untouched, with no fallback
            // to the default list.
            if (!listId.isNullOrEmpty()) {
                // Unknown list ids fall back to the default list
                val item = savedLists(savedListsState).firstOrNull { it.listId.toString() == listId }
                    ?: SavedListItem.all
                // A null current selection never equals the found item, so it is replaced. An
                // equal item is not set again.
                if (item != selectedList(selectedListState)) {
                    viewModel.setSelectedList(item)
                }
            }
        }
    }
}
