/*
 * Runs MiscRepo calls in viewModelScope coroutines. Two of them hand a Boolean to a callback, and
 * the version check updates a StateFlow.
 */
package com.calveto.android.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calveto.android.ext.ResultWrapper
import com.calveto.android.model.repository.MiscRepo
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class MiscViewModel @Inject constructor(private val miscRepo: MiscRepo) : ViewModel() {

    /**
     * Starts true, so the version counts as latest until a successful check says otherwise.
     */
    private val latestVersionState = MutableStateFlow(true)
    val latestVersionFlow = latestVersionState.asStateFlow()

    /**
     * If the ViewModel is cleared first, the coroutine is cancelled and onCompleted may never run.
     */
    fun addSavedList(listName: String, onCompleted: (Boolean) -> Unit) {
        viewModelScope.launch {
            // Reports what the server answered; any result other than Success, including errors,
            // reports false.
            when (val result = miscRepo.addSavedList(listName)) {
                is ResultWrapper.Success -> onCompleted(result.value)
                else -> onCompleted(false)
            }
        }
    }

    fun sendFeedback(subject: String, body: String, onResult: (Boolean) -> Unit) {
        viewModelScope.launch {
            // The callback runs on viewModelScope's main dispatcher. Any failure is reported as
            // false, the same as a server false.
            onResult(
                when (val result = miscRepo.sendFeedback(subject, body)) {
                    is ResultWrapper.Success -> result.value
                    else -> false
                }
            )
        }
    }

    fun getAppVersion() {
        viewModelScope.launch {
            val res = miscRepo.getAppVersion()
            // Errors leave latestVersionState unchanged, keeping its previous value.
            if (res is ResultWrapper.Success) {
                // Exact string equality with "3.3.40"; for example, "3.3.41" or "3.3.40 " gives
                // false.
                res.value.let { version ->
                    latestVersionState.value = version == "3.3.40"
                }
            }
        }
    }
}
