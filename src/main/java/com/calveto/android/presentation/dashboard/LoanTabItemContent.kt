/*
 * Renders one loan tab as an item of a lazy list. It looks the tab up by index and marks it
 * selected when it equals the current page. When the tab is chosen, it notifies the owner, clears
 * the search keyword, hides the keyboard and reports the tab's URL state.
 */
package com.calveto.android.presentation.dashboard

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.SoftwareKeyboardController
import com.calveto.android.presentation.dashboard.loan.LoanTab

internal class LoanTabItemContent(
    private val items: List<LoanTab>,
    private val currentPage: LoanTab?,
    private val onLoanTabSelected: (LoanTab) -> Unit,
    private val keyword: MutableState<String>,
    private val keyboardController: SoftwareKeyboardController?,
    private val onLoanUrlUpdated: (LoanTab, String?) -> Unit,
    private val themeColor: State<Color>,
) {
    @Composable
    fun LazyItemScope.render(index: Int) {
        val tab = items[index]
        // Selection is decided by equality with currentPage, so a null currentPage leaves every
        // tab unselected.
        val isSelected = currentPage == tab

        // The keyword is cleared before onLoanUrlUpdated runs, so that callback always receives an
        // empty string rather than the old search text.
        LoanTabItem(
            tab = tab,
            isSelected = isSelected,
            themeColor = themeColor.value,
            onSelect = { selected ->
                onLoanTabSelected(selected)
                keyword.value = ""
                keyboardController?.hide()
                onLoanUrlUpdated(tab, keyword.value)
            },
        )
    }
}
