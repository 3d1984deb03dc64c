/*
 * Holds the home screen state: a list of FCM messages from FCMRepo, a progress/result status for
 * the message calls, reading goals mapped from Repository.getNotifications, and an unread count
 * derived from the message list. Both loads start when the view model is built. Each public method
 * launches a coroutine in viewModelScope and calls one repository method. On ResultWrapper.Success
 * it replaces the matching flow; any other result is logged with Timber, and for the message calls
 * it also sets uiState to Failed. Read markers are applied to the local list after the server call
 * succeeds, so messages and unreadMessageCount change without a reload.
 */
package com.calveto.android.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calveto.android.data.remote.entity.serialized.fcm.DtoFCMMessage
import com.calveto.android.domain.mapper.mapReadingGoal
import com.calveto.android.ext.ResultWrapper
import com.calveto.android.ext.UiState
import com.calveto.android.ext.WheelersError
import com.calveto.android.model.repository.FCMRepo
import com.calveto.android.model.repository.Repository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import timber.log.Timber

@HiltViewModel
class HomeViewModel @Inject constructor(
    private val fcmRepo: FCMRepo,
    private val repository: Repository
) : ViewModel() {

    /**
     * Starts as InProgress and is written by both updateMessages and readAllMessages, so whichever
     * of their coroutines finishes last decides what it shows.
     */
    private val mutableUiState = MutableStateFlow<UiState<List<DtoFCMMessage>>>(UiState.InProgress)
    val uiState = mutableUiState.asStateFlow()

    /**
     * Holds an empty goal list until updateGoals succeeds; a failed fetch keeps the goals already
     * shown.
     */
    private val mutableGoalsState = MutableStateFlow(GoalsState(
        readingGoals = listOf()))
    val goalsState = mutableGoalsState.asStateFlow()

    /**
     * Source for unreadMessageCount; it is replaced only after a successful fetch or read call,
     * and failures leave it unchanged.
     */
    private val mutableMessages = MutableStateFlow<List<DtoFCMMessage>>(emptyList())
    val messages = mutableMessages.asStateFlow()

    // Number of messages not yet read, kept while there are subscribers
    val unreadMessageCount: StateFlow<Int> = messages
        .map { list -> list.filter { !it.isRead }.size }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), 0)

    /**
     * The two loads run as separate coroutines, so they are not ordered relative to each other.
     */
    init {
        updateMessages()
        updateGoals()
    }

    fun readAllMessages() {
        viewModelScope.launch {
            mutableUiState.update { UiState.InProgress }
            when(val result = fcmRepo.readAllMessages()) {
                is ResultWrapper.Success -> {
                    mutableUiState.update { UiState.Success(result.value) }
                    // Every message in the current list is marked read, whatever result.value
                    // contains. For example, three messages with two unread bring the count to 0.
                    // uiState keeps result.value, while messages keeps the copied list.
                    mutableMessages.update { messages.value.map { it.copy(isRead = true) } }
                }
                is ResultWrapper.Error -> {
                    val error = result.apiError
                    mutableUiState.update { UiState.Failed }
                    Timber.tag("HomeViewModel").e(error.messageText, "Error reading all messages")
                }
                else -> {
                    // Covers any ResultWrapper kind other than Success or Error; the WheelersError
                    // is built here only so something can be logged.
                    val error = WheelersError.fromMessage("")
                    mutableUiState.update { UiState.Failed }
                    Timber.tag("HomeViewModel").e(error.messageText, "Error reading all messages")
                }
            }
        }
    }

    fun readMessage(messageId: Int) {
        Timber.tag("HomeViewModel").d("Reading message with id: $messageId")

        viewModelScope.launch {
            val message = messages.value.find { it.fcmMessageId == messageId }
            // Skips the server call only for a known message that is already read. An id missing
            // from the list still calls readMessage, and on success the map below leaves the list
            // unchanged.
            if (message != null && message.isRead) return@launch
            when(val result = fcmRepo.readMessage(messageId)) {
                is ResultWrapper.Success -> {
                    val updatedMessages = messages.value.map {
                        if (it.fcmMessageId == messageId) {
                            it.copy(isRead = true)
                        } else {
                            it
                        }
                    }
                    // The new list is built from messages.value as read after the server call
                    // returns, not from the snapshot used for the check above.
                    mutableMessages.update { updatedMessages }
                }
                is ResultWrapper.Error -> {
                    val error = result.apiError
                    Timber.tag("HomeViewModel").e(error.messageText, "Error reading message")
                }
                else -> {
                    val error = WheelersError.fromMessage("")
                    Timber.tag("HomeViewModel").e(error.messageText, "Error reading message")
                }
            }
        }
    }

    fun updateGoals() {
        viewModelScope.launch {
            when(val result = repository.getNotifications()) {
                is ResultWrapper.Success -> {
                    // A null goals field is treated as an empty list, so a successful response
                    // without goals clears the goals shown.
                    val newGoals = result.value.goals?.map { it.mapReadingGoal() } ?:
                        listOf()
                    mutableGoalsState.update { GoalsState(readingGoals = newGoals) }
                }

                is ResultWrapper.Error -> {
                    val error = result.apiError
                    Timber.tag("HomeViewModel").e(error.throwable, "Error getting notifications")
                }

                else -> {
                    val error = WheelersError.fromMessage("")
                    Timber.tag("HomeViewModel").e(error.throwable, "Error getting notifications")
                }
            }
        }
    }

    fun updateMessages() {
        viewModelScope.launch {
            mutableUiState.update { UiState.InProgress }

            when(val res = fcmRepo.getAllMessages()) {
                is ResultWrapper.Success -> {
                    // The messages are set before uiState turns Success, so a collector reacting
                    // to Success already sees the new list.
                    mutableMessages.update { res.value }
                    mutableUiState.update { UiState.Success(res.value) }
                }
                is ResultWrapper.Error -> {
                    val error = res.apiError
                    mutableUiState.update { UiState.Failed }
                    // Logs only the throwable's message text, not its stack trace, unlike
                    // updateGoals.
                    Timber.tag("HomeViewModel").e(error.throwable.message, "Error getting unread messages")
                }
                else -> {
                    val error = WheelersError.fromMessage("")
                    mutableUiState.update { UiState.Failed }
                    Timber.tag("HomeViewModel").e(error.throwable.message, "Error getting unread messages")
                }
            }
        }
    }
}
