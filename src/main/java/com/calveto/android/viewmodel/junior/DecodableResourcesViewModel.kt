/*
 * Holds the screen state for browsing decodable resource levels within a product group. The
 * starting group and level come from navigation arguments, and levels for the current group are
 * fetched from the repository. A level is chosen automatically once results arrive. Changing the
 * group cancels any running load and starts a new one. Selecting a level or sub-level posts a URL
 * update through urlChange, while setUrl stores a URL and posts a reset.
 */
package com.calveto.android.viewmodel.junior

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.toRoute
import com.calveto.android.data.remote.entity.junior.DecodableResourcesLevel
import com.calveto.android.ext.ResultWrapper
import com.calveto.android.ext.flowApiCall
import com.calveto.android.model.repository.DecodableRepo
import com.calveto.android.navigation.Navigation
import com.calveto.android.presentation.junior.ProductGroup
import com.calveto.android.viewmodel.UrlChangeEvent
import com.calveto.android.viewmodel.UrlNoChange
import com.calveto.android.viewmodel.UrlReset
import com.calveto.android.viewmodel.UrlUpdated
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class DecodableResourcesViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val repo: DecodableRepo,
) : ViewModel() {
    /**
     * Lists every ProductGroup entry except Games, in enum order.
     */
    val groups = mutableListOf<ProductGroup>().apply {
        ProductGroup.entries.forEach {
            if (it == ProductGroup.Games) return@forEach
            add(it)
        }
    }
    private val navArgs = savedStateHandle.toRoute<Navigation.DecodableResources>()
    /**
     * A missing argument, an unrecognised name or Games all fall back to Fiction, so Games is
     * never the starting group.
     */
    private val selectedGroup = navArgs.groupName
        ?.let { ProductGroup.fromProductTagName(it) }
        ?.let { if (it == ProductGroup.Games) null else it }
        ?: ProductGroup.Fiction
    /**
     * A non-numeric id becomes null, which makes the first load fall back to the first level
     * returned.
     */
    private val decodableId = navArgs.decodableId?.toIntOrNull()

    val url = mutableStateOf("")

    private val groupFlow = MutableStateFlow(selectedGroup)
    val groupState = groupFlow.asStateFlow()
    private val levelFlow = MutableStateFlow<DecodableResourcesLevel?>(null)
    val levelState = levelFlow.asStateFlow()

    private val levelsFlow = MutableStateFlow<List<DecodableResourcesLevel>>(emptyList())
    /**
     * Keeps the first entry for each decodableId and drops entries without a groupName. Sharing
     * stops 5 seconds after the last subscriber leaves.
     */
    val levels = levelsFlow.map { list ->
        list.distinctBy { it.decodableId }.filter {
            it.groupName != null
        }
    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(5000),
        initialValue = emptyList(),
    )
    /**
     * Sub-levels are the entries sharing the selected level's decodableId and productTagName. A
     * single match (the level itself) yields an empty list, so two matches are shown but one shows
     * nothing.
     */
    val subLevels = combine(levelsFlow, levelFlow) { levels, level ->
        if (level == null) return@combine emptyList()
        levels.filter {
            it.decodableId == level.decodableId
                    && it.productTagName == level.productTagName
        }.takeIf { it.size > 1 } ?: emptyList()
    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(5000),
        initialValue = emptyList(),
    )

    val urlChange = mutableStateOf<UrlChangeEvent>(UrlNoChange)
    private fun postUrlChange(event: UrlChangeEvent) {
        urlChange.value = event
    }

    private var loadJob: Job? = null

    init {
        loadLevels()
    }

    private fun loadLevels() {
        // Cancelling first stops results for an earlier group from overwriting the current group's
        // levels.
        loadJob?.cancel()
        loadJob = viewModelScope.launch {
            // Group and level are read once at launch, so a reload tries to keep the level that
            // was selected before it started.
            val group = groupState.value
            val selectedLevel = levelState.value
            // Only Success emissions are handled, so other results leave the levels and selection
            // unchanged.
            flowApiCall { repo.getResourceLevels(group) }.filterIsInstance<ResultWrapper.Success<List<DecodableResourcesLevel>>>().collect { result ->
                levelsFlow.update { result.value }
                // A previously selected level takes precedence over the navigation id. If the
                // wanted id is not in the new list, the first level is used, and an empty list
                // selects nothing.
                val desired = if (selectedLevel == null) {
                    result.value.find { it.decodableId == decodableId } ?: result.value.firstOrNull()
                } else {
                    result.value.find { it.decodableId == selectedLevel.decodableId } ?: result.value.firstOrNull()
                }
                desired?.let { selectLevel(it) }
            }
        }
    }

    fun selectLevel(level: DecodableResourcesLevel) {
        levelFlow.update { level }
        postUrlChange(UrlUpdated())
    }

    fun selectSubLevel(subLevel: DecodableResourcesLevel) {
        levelFlow.update { subLevel }
        postUrlChange(UrlUpdated())
    }

    fun setUrl(url: String) {
        this.url.value = url
        postUrlChange(UrlReset())
    }

    fun selectGroup(newGroup: ProductGroup) {
        groupFlow.update { newGroup }
        // Each call starts a new collection; the earlier one is cancelled first.
        loadLevels()
        postUrlChange(UrlUpdated())
    }
}
