/*
 * Holds the title request screen's filter and search state. The URL comes from the navigation
 * arguments, and the filter list is loaded from the repository when the ViewModel is created and
 * again on each refreshFilters call. The effective filter combines the user's pick with that list.
 * A pick that matches a listed statusId wins. Otherwise the listed filter whose statusId equals
 * the URL's "statusid" query value is used, and if neither matches the result is the all filter.
 * The search keyword is kept as a separate flow.
 */
package com.calveto.android.viewmodel

import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.toRoute
import com.calveto.android.data.remote.entity.DtoTitleRequestFilter
import com.calveto.android.ext.ResultWrapper
import com.calveto.android.ext.WheelersError
import com.calveto.android.ext.queryParameters
import com.calveto.android.model.repository.MiscRepo
import com.calveto.android.navigation.Navigation
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import androidx.lifecycle.SavedStateHandle

@HiltViewModel
class TitleRequestViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val repo: MiscRepo,
) : ViewModel() {

    private val navArgs = savedStateHandle.toRoute<Navigation.MyTitleRequests>()
    val url: String = navArgs.url

    // === 筛选列表 ===
    private val _filters = MutableStateFlow<List<DtoTitleRequestFilter>>(emptyList())
    val filters = _filters.asStateFlow()

    // === 用户选择的筛选项（可为空，表示“使用 URL 初始值”）===
    private val _selectedFilter = MutableStateFlow<DtoTitleRequestFilter?>(null)

    // === 最终生效的筛选项：UI 选择 > URL > 默认 all ===
    val selectedFilter = combine(_selectedFilter, _filters) { selected, list ->
        val match = if (selected == null) {
            // With no pick, the URL decides: "...?statusid=3" selects the listed filter with
            // statusId 3, while a missing or non-numeric value gives null and ends at the all
            // filter.
            val statusId = url.parseStatusId()
            list.find { it.statusId == statusId }
        } else {
            // Matching by statusId returns the list's own entry, and a pick absent from the
            // current list falls back to all.
            list.find { it.statusId == selected.statusId }
        }
        match ?: DtoTitleRequestFilter.all
    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(5000),
        initialValue = DtoTitleRequestFilter.all
    )

    // === 搜索关键词 ===
    private val _searchKeyword = MutableStateFlow("")
    val searchKeyword = _searchKeyword.asStateFlow()

    init {
        refreshFilters()
    }

    /**
     * On success the list is replaced, which makes selectedFilter recompute against the new list.
     */
    private suspend fun loadFilters() {
        when (val result = repo.getTitleRequestFilters()) {
            is ResultWrapper.Success -> _filters.update { result.value }
            is ResultWrapper.Error -> result.apiError
            else -> WheelersError.fromMessage("")
        }
    }

    /**
     * A parse exception, a missing parameter or a non-integer value all yield null.
     */
    private fun String.parseStatusId(): Int? =
        runCatching { Uri.parse(this).queryParameters()["statusid"]?.toIntOrNull() }.getOrNull()

    // === UI 事件处理 ===
    fun selectFilter(selectedFilter: DtoTitleRequestFilter) {
        // Picking all clears the selection, so the URL's statusid takes effect again instead of
        // forcing all.
        _selectedFilter.value = if (selectedFilter.isAll()) {
            null // 回退到 URL 决定
        } else {
            selectedFilter
        }
    }

    fun refreshFilters() {
        // The load runs in viewModelScope and is cancelled when the ViewModel is cleared.
        viewModelScope.launch { loadFilters() }
    }

    fun setSearchKeyword(newKeyword: String) {
        _searchKeyword.value = newKeyword
    }
}
