/*
 * Loads reading groups and per-level progress from the repository and exposes them, with the
 * selected group, selected level, current URL and a URL change event, as flows and Compose state.
 * On creation it fetches the groups and the ungrouped progress on the IO dispatcher, publishes the
 * groups, then passes the group matching the last-read level to updateGroup. Choosing a group or
 * setting a URL restarts the progress fetch. Its results replace the levels and select the
 * last-read or last level. Each change writes a new UrlChangeEvent.
 */
package com.calveto.android.viewmodel.junior

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calveto.android.data.remote.entity.junior.LevelledLevel
import com.calveto.android.data.remote.entity.junior.getLastReadOn
import com.calveto.android.data.remote.model.junior.LevelledGroup
import com.calveto.android.ext.ResultWrapper
import com.calveto.android.ext.flowApiCall
import com.calveto.android.model.repository.LevelledRepo
import com.calveto.android.viewmodel.UrlChangeEvent
import com.calveto.android.viewmodel.UrlNoChange
import com.calveto.android.viewmodel.UrlReset
import com.calveto.android.viewmodel.UrlUpdated
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

@HiltViewModel
class LevelledViewModel @Inject constructor(
    private val repo: LevelledRepo
) : ViewModel() {
    val currentUrl: MutableState<String> = mutableStateOf("")

    private val mutableGroups = MutableStateFlow<List<LevelledGroup>>(emptyList())
    val groups: StateFlow<List<LevelledGroup>> = mutableGroups.asStateFlow()

    private val mutableLevels = MutableStateFlow<List<LevelledLevel>>(emptyList())
    val levels: StateFlow<List<LevelledLevel>> = mutableLevels.asStateFlow()

    /**
     * True when any level has a totalAssignedBooks above zero. It reads false until collected, and
     * upstream sharing stops five seconds after the last subscriber leaves.
     */
    val hasAssignedBooks: StateFlow<Boolean> = mutableLevels.map { levels ->
        levels.any { it.totalAssignedBooks > 0 }
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), false)

    private val mutableSelectedGroup = MutableStateFlow<LevelledGroup?>(null)
    val selectedGroup: StateFlow<LevelledGroup?> = mutableSelectedGroup.asStateFlow()

    private val mutableSelectedLevel = MutableStateFlow<LevelledLevel?>(null)
    val selectedLevel: StateFlow<LevelledLevel?> = mutableSelectedLevel.asStateFlow()

    val urlChangeEvent: MutableState<UrlChangeEvent> = mutableStateOf<UrlChangeEvent>(UrlNoChange)

    private fun setUrlChangeEvent(event: UrlChangeEvent) {
        urlChangeEvent.value = event
    }

    /**
     * Holds the single running progress collection, so that a newer request can cancel it. Without
     * this, results for an earlier group could arrive late and overwrite the levels of the current
     * one.
     */
    private var progressJob: Job? = null

    init {
        initializeGroupsAndProgress()
    }

    private fun getProgress(newLevelledGroup: LevelledGroup?) {
        progressJob?.cancel()
        progressJob = viewModelScope.launch {
            // Only Success emissions pass the filter, so on any other result the levels and
            // selected level keep their previous values.
            flowApiCall {
                repo.fetchLevelledProgress(
                    group = newLevelledGroup
                )
            }
                .filterIsInstance<ResultWrapper.Success<List<LevelledLevel>>>()
                .collect { levelledLevels ->
                    mutableLevels.update { levelledLevels.value }

                    (levelledLevels.value.getLastReadOn() ?: levelledLevels.value.lastOrNull())?.let {
                        // When no level is last-read, the last level is chosen. An empty list
                        // selects nothing and leaves the old selection in place.
                        selectLevel(it)
                    }
                }
        }
    }

    private fun initializeGroupsAndProgress() {
        viewModelScope.launch {
            // Fetch groups
            val groups = withContext(Dispatchers.IO) {
                // A failure is logged and wrapped as an Error. When getDataOrNull then gives null,
                // the groups fall back to an empty list, and the progress call below still runs.
                try {
                    ResultWrapper.Success(repo.fetchLevelledGroups())
                } catch (e: Throwable) {
                    Timber.e(e)
                    ResultWrapper.Error(e)
                }
            }.getDataOrNull() ?: emptyList()

            // Fetch levels
            val levels = withContext(Dispatchers.IO) {
                try {
                    // Progress with a null group is used only to pick the starting group. The
                    // levels themselves are filled by the group-specific fetch that updateGroup
                    // starts.
                    ResultWrapper.Success(repo.fetchLevelledProgress(null))
                } catch (e: Throwable) {
                    Timber.e(e)
                    ResultWrapper.Error(e)
                }
            }.getDataOrNull() ?: emptyList()

            // Update groups
            mutableGroups.update { groups }

            // Select the group of the last read level, falling back to the last group
            val lastReadLevelledLevel = levels.getLastReadOn() ?: levels.lastOrNull()

            updateGroup(
                lastReadLevelledLevel?.let { level ->
                    groups.find {
                        // A group matches only when both supplierId and tagName are equal. With no
                        // match, or no levels, the last group is used. With no groups at all, null
                        // is passed on.
                        it.supplierId == level.supplierId &&
                                it.tagName == level.tagName
                    }
                } ?: groups.lastOrNull()
            )
        }
    }

    fun selectLevel(levelledLevel: LevelledLevel) {
        mutableSelectedLevel.update { levelledLevel }
        setUrlChangeEvent(UrlUpdated())
    }

    fun setUrl(url: String) {
        currentUrl.value = url

        // Refetches for the group currently stored in selectedGroup. The levels from this fetch
        // arrive asynchronously, so their UrlUpdated follows the UrlReset set below.
        getProgress(
            newLevelledGroup = selectedGroup.value
        )

        setUrlChangeEvent(UrlReset())
    }

    fun updateGroup(newLevelledGroup: LevelledGroup?) {
        viewModelScope.launch {
            // Stored before the fetch so that a later setUrl refetches for this same group.
            mutableSelectedGroup.update { newLevelledGroup }
            getProgress(newLevelledGroup)
            setUrlChangeEvent(UrlUpdated())
        }
    }
}
