/*
 * Holds the loans screen's filter state (selected tab, search keyword and chosen saved list) as
 * StateFlows and combines them into the URL the screen loads. Saved lists are fetched once when
 * the ViewModel is created and can be fetched again on demand. A listid query parameter in an
 * incoming URL can preselect a saved list. This happens only once, and only after the saved lists
 * have arrived.
 */
package com.calveto.android.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calveto.android.domain.SavedListItem
import com.calveto.android.ext.ResultWrapper
import com.calveto.android.ext.UrlBuilder
import com.calveto.android.ext.UrlFilter.getQueryParam
import com.calveto.android.ext.WheelersError
import com.calveto.android.model.repository.MiscRepo
import com.calveto.android.presentation.dashboard.loan.LoanTab
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

@HiltViewModel
class LoansViewModel @Inject constructor(private val repo: MiscRepo) : ViewModel() {
    private val mutableKeyword = MutableStateFlow("")
    val keyword: StateFlow<String> = mutableKeyword

    private val mutableSelectedList = MutableStateFlow(SavedListItem.all)
    val selectedList = mutableSelectedList.asStateFlow()

    private val mutableCurrentPage = MutableStateFlow(LoanTab.MyLoans)
    val currentPage: StateFlow<LoanTab> = mutableCurrentPage

    private val mutableSavedLists = MutableStateFlow<List<SavedListItem>>(listOf())
    val savedLists = mutableSavedLists.asStateFlow()

    /**
     * Becomes true once a list from an incoming URL has been applied, after which further
     * setInitialLoanId calls are ignored.
     */
    private var initialLoanSet = false

    init {
        viewModelScope.launch {
            loadSavedList()
        }
    }

    /**
     * Any change to the tab, keyword or selected list rebuilds the URL. For example, tab Save,
     * keyword "tax" and a list with id 7 give the query parameters keyword=tax and listid=7, while
     * on other tabs the list is left out. The initial value is built from the flows' current
     * values, so collectors get a URL before the combine first runs.
     */
    val loansUrl = combine(currentPage, keyword, selectedList) { tab, keyword, savedList ->
        val params = mutableMapOf<String, String>().apply {
            if (keyword.isNotEmpty()) {
                put("keyword", keyword)
            }
            // SavedListItem.all stands for no list filter, so it adds no listid.
            if (tab == LoanTab.Save && savedList != SavedListItem.all) {
                put("listid", "${savedList.listId}")
            }
        }

        UrlBuilder.buildUrl(
            path = listOf(tab.path),
            query = params,
        )
    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(5_000L),
        initialValue = UrlBuilder.buildUrl(
            path = listOf(currentPage.value.path),
            query = mapOf(
                "keyword" to keyword.value,
                "listid" to if (selectedList.value != SavedListItem.all) selectedList.value.listId.toString() else ""
            ).filter { it.value.isNotEmpty() }
        )
    )

    /**
     * Only a successful response replaces the saved lists. On any other result the previous lists
     * stay as they were.
     */
    private suspend fun loadSavedList() {
        val response = repo.getSavedList()
        if (response is ResultWrapper.Success) {
            mutableSavedLists.emit(response.value)
        } else if(response is ResultWrapper.Error) {
            val error = response.apiError
        } else {
            WheelersError.fromMessage("")
        }
    }

    fun reloadSavedList() {
        viewModelScope.launch {
            loadSavedList()
        }
    }

    fun setInitialLoanId(initialUrl: String) {
        viewModelScope.launch {
            val listId = initialUrl.getQueryParam("listid")
            if (listId.isNullOrEmpty() || initialLoanSet) {
                return@launch
            }
            // Wait until the saved lists are loaded, then select the one named in the URL
            val savedList = savedLists.filter { it.isNotEmpty() }.first()
            // An id that is not among the loaded lists falls back to SavedListItem.all instead of
            // failing.
            val selectedList = savedList.firstOrNull { it.listId.toString() == listId } ?: SavedListItem.all
            setCurrentPage(LoanTab.Save)
            setSelectedList(selectedList)
            this@LoansViewModel.initialLoanSet = true
        }
    }

    fun setCurrentPage(page: LoanTab) {
        mutableCurrentPage.value = page
    }

    fun setKeyword(keyword: String) {
        mutableKeyword.value = keyword
    }

    fun setSelectedList(savedList: SavedListItem) {
        mutableSelectedList.value = savedList
    }
}
