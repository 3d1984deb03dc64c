/*
 * Builds the loans dashboard column: a top bar whose actions forward URL clicks and action strings
 * to the supplied callbacks, then the loans body, but only while the connection state reports it
 * is available. Events from the body go into LoansViewModel. A search sets the keyword and then
 * the page, a tab change sets only the page, and a list menu change reloads the saved lists and
 * hides the bottom sheet from the given coroutine scope.
 */
package com.calveto.android.presentation.dashboard

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import com.calveto.android.core.ui.JcTopBar
import com.calveto.android.domain.SavedListItem
import com.calveto.android.ext.ConnectionState
import com.calveto.android.ext.isAvailable
import com.calveto.android.presentation.dashboard.loan.LoanTab
import com.calveto.android.viewmodel.LoansViewModel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ScreenLoansColumn(
    private val model: LoansViewModel,
    private val scope: CoroutineScope,
    private val state: ModalBottomSheetState,
    private val onUrlClick: (String) -> Unit,
    private val onAction: (String) -> Unit,
    private val connection: State<ConnectionState>,
    private val tabState: State<LoanTab>,
    private val placeholderState: MutableState<String>,
    private val selectedListState: State<SavedListItem?>
) {
    @Composable
    fun buildLoansColumn() {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            JcTopBar { TopBarActions(onUrlClick, onAction).render() }
            // When the connection is unavailable only the top bar is drawn, so none of the body's
            // search, list or tab callbacks can fire.
            if (connectionState(connection).isAvailable) {
                LoansBody(
                    modifier = Modifier,
                    currentPage = selectedTab(tabState),
                    placeholder = placeholder(placeholderState),
                    selectedList = selectedList(selectedListState) ?: SavedListItem.all,
                    onSearch = { page, keyword -> searchLoans(model, page, keyword) },
                    onListMenuChanged = { resetAndHideSheet(model, scope, state) },
                    onPageChanged = { tab -> selectLoanTab(model, tab) }
                )
            }
        }
    }

    /**
     * Unlike a plain tab change, a search carries a keyword, so both values are pushed: the
     * keyword first, then the page.
     */
    private fun searchLoans(model: LoansViewModel, page: LoanTab, keyword: String) {
        model.setKeyword(keyword)
        model.setCurrentPage(page)
    }

    /**
     * hide() is a suspending call on the sheet state, so it is launched in the scope and may
     * finish after this returns. The saved-list reload is called directly before that.
     */
    private fun resetAndHideSheet(model: LoansViewModel, scope: CoroutineScope, state: ModalBottomSheetState) {
        model.reloadSavedList()
        scope.launch { state.hide() }
    }

    /**
     * Only the page changes, and the current keyword is left as it is.
     */
    private fun selectLoanTab(model: LoansViewModel, tab: LoanTab) {
        model.setCurrentPage(tab)
    }
}
