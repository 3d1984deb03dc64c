/*
 * Exposes the user's downloaded audiobooks as a read-only StateFlow that moves between InProgress
 * and Success. The first load starts on construction. Deleting sets InProgress, waits for the
 * repository deletion, then reloads the list. All of this work runs in viewModelScope coroutines.
 */
package com.calveto.android.viewmodel

import androidx.annotation.OptIn
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.media3.common.util.UnstableApi
import com.calveto.android.domain.audio.DownloadedAudioBookItem
import com.calveto.android.ext.ExtendedUiState
import com.calveto.android.model.repository.AudioDownloadRepo
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@OptIn(markerClass = [UnstableApi::class])
@HiltViewModel
class AudioDownloadViewModel @Inject constructor(
    private val audioDownloadRepo: AudioDownloadRepo
) : ViewModel() {

    /**
     * Starts as InProgress, so collectors see a loading state before the first fetch completes.
     */
    private val mutableState: MutableStateFlow<ExtendedUiState<List<DownloadedAudioBookItem>>> =
        MutableStateFlow(ExtendedUiState.InProgress)
    val uiState: StateFlow<ExtendedUiState<List<DownloadedAudioBookItem>>> = mutableState.asStateFlow()

    init {
        updateDownloadedBooksState()
    }

    private fun updateDownloadedBooksState() {
        viewModelScope.launch {
            mutableState.update { ExtendedUiState.InProgress }
            val downloadedBooks = audioDownloadRepo.getAllDownloadedBooks()
            // Success wraps whatever list the repository returns, including an empty one.
            mutableState.update { ExtendedUiState.Success(downloadedBooks) }
        }
    }

    fun deleteDownloadedBooks(downloadedAudioBookItems: List<DownloadedAudioBookItem>) {
        viewModelScope.launch {
            mutableState.update { ExtendedUiState.InProgress }
            audioDownloadRepo.deleteDownloadedBooks(downloadedAudioBookItems)
            // Called only after the deletion finishes, so the reload reflects it; the state passes
            // through InProgress again before the new list arrives.
            updateDownloadedBooksState()
        }
    }
}
