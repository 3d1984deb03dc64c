/*
 * Exposes bottom-bar state as two StateFlows: the repository's profile stream, starting at null,
 * and an enabled flag, starting true and changed through setEnabled.
 */
package com.calveto.android.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calveto.android.model.repository.Repository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import timber.log.Timber

@HiltViewModel
class BottomBarViewModel @Inject constructor(repo: Repository) : ViewModel() {

    val settings = repo.profileStream
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000L), null)

    private val mutableEnabled = MutableStateFlow(true)
    val enabled: StateFlow<Boolean> = mutableEnabled.asStateFlow()

    fun setEnabled(enabled: Boolean) {
        // Setting the value it already holds emits nothing new, since StateFlow skips equal
        // values.
        mutableEnabled.update { enabled }
        Timber.tag("BottomBarViewModel").d("Enabled: $enabled")
    }
}
