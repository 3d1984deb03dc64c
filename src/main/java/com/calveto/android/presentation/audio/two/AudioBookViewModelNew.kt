/*
 * Exposes audiobook actions to the UI by handing each one to an injected collaborator. Downloads
 * and cancellations go to the download manager, loan returns to the audio repository, settings
 * writes to the datastore, and playback to the media handler. Each suspending action runs in
 * viewModelScope, so it is cancelled when the ViewModel is cleared. Only the loan-return path
 * reports through the UI state flow, moving to InProgress and then to Failed or Success. Settings
 * are exposed as a StateFlow that keeps collecting for five seconds after its last subscriber
 * leaves.
 */
package com.calveto.android.presentation.audio.two

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calveto.android.data.datastore.AudioSettings
import com.calveto.android.data.datastore.AudioSettingsSerializer
import com.calveto.android.data.datastore.DatastoreSettings
import com.calveto.android.data.remote.entity.serialized.DtoBook
import com.calveto.android.domain.audio.NewAudioBook
import com.calveto.android.ext.ResultWrapper
import com.calveto.android.ext.UiState
import com.calveto.android.ext.WheelersError
import com.calveto.android.model.audiodownload.AudiobookDownloadManager
import com.calveto.android.model.repository.AudioDownloadRepo
import com.calveto.android.model.repository.AudioRepo
import com.calveto.android.model.repository.OfflineRepo
import com.calveto.android.presentation.audio.data.AudioBookLaunchData
import com.calveto.android.service.MediaServiceHandler
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * ViewModel for audiobook playback and downloads.
 */
@HiltViewModel
class AudioBookViewModelNew @Inject constructor(
    private val audioRepo: AudioRepo,
    private val audioDownloadRepo: AudioDownloadRepo,
    private val launchAudioBookUseCase: LaunchAudioBookUseCase,
    private val datastoreSettings: DatastoreSettings,
    private val mediaHandler: MediaServiceHandler,
    private val audiobookDownloadManager: AudiobookDownloadManager,
    private val repo: OfflineRepo,
) : ViewModel() {

    /**
     * Obtained once at construction and sampled with first() when a token is needed, so each loan
     * return uses whichever library is current at that moment.
     */
    private val libraryFlow = repo.getCurrentLibrary()

    /**
     * State for UI feedback like loading states or error dialogs.
     */
    private val _uiState: MutableStateFlow<UiState<NewAudioBook>?> = MutableStateFlow(null)
    /**
     * Read-only view of the UI state, which starts as null before any action has run; because it
     * is backed by a StateFlow, a new collector receives the latest state at once.
     */
    val sharedUiState: SharedFlow<UiState<NewAudioBook>?> = _uiState.asSharedFlow()


    /** Flow for application settings like playback speed. */
    val settingsState: StateFlow<AudioSettings> = datastoreSettings.firstOptionFlow
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5000),
            initialValue = AudioSettingsSerializer.defaultValue
        )

    /**
     * Downloads the audiobook for offline access.
     */
    fun startAudiobookDownload(audiobook: NewAudioBook) {
        // The caller returns immediately; the download request runs in viewModelScope and is
        // cancelled along with it.
        viewModelScope.launch {
            audiobookDownloadManager.startAudiobookDownload(audiobook)
        }
    }

    /**
     * Cancels the download of an audiobook.
     */
    fun cancelAudiobookDownload(audiobook: NewAudioBook) {
        // Also launched without waiting, so cancellation is requested asynchronously.
        viewModelScope.launch {
            audiobookDownloadManager.cancelAudiobookDownload(audiobook)
        }
    }

    /**
     * Handles logic for returning a loaned audiobook.
     */
    fun returnLoan(bookInfo: NewAudioBook, ipAddress: String) {
        viewModelScope.launch {
            _uiState.update { UiState.InProgress }
            // Sends the current library's patron token, the product id as text and the caller's IP
            // address; the local download is deleted only when the return succeeds.
            when (val result = audioRepo.returnAudioBook(
                libraryFlow.first()?.patronToken ?: "",
                bookInfo.productId.toString(),
                ipAddress
            )) {
                is ResultWrapper.Success -> {
                    val data: DtoBook = result.value
                    //delete downloaded book
                    audioDownloadRepo.deleteDownloadedBook(bookInfo)
                }
                is ResultWrapper.Error -> {
                    result.apiError
                    _uiState.update { UiState.Failed }
                    return@launch
                }
                else -> {
                    WheelersError.fromMessage("")
                    _uiState.update { UiState.Failed }
                    return@launch
                }
            }
            // Reached only through the success branch, because both other branches leave the
            // launch first; the book passed in, not the server response, becomes the success
            // payload.
            _uiState.update { UiState.Success(bookInfo) }
        }
    }

    /**
     * Observes a data flow from [LaunchAudioBookUseCase].
     */
    internal fun observeFormat(productId: Int, formatId: String) =
        launchAudioBookUseCase.getAudioBook(
            productId = productId,
            formatId = formatId
        ).shareIn(viewModelScope, SharingStarted.WhileSubscribed(0))

    /**
     * Updates audio settings in the preferences datastore.
     */
    fun updateAudioSettings(newSettings: AudioSettings) {
        // The write is asynchronous, and settingsState reflects it once the datastore flow emits
        // the new value.
        viewModelScope.launch {
            datastoreSettings.updateSettings(newSettings)
        }
    }

    /**
     * Starts audiobook playback.
     */
    internal fun startPlayback(audioBookLaunchData: AudioBookLaunchData) {
        // Runs synchronously on the caller's thread rather than inside viewModelScope.
        mediaHandler.launchBook(audioBookLaunchData)
    }
}
