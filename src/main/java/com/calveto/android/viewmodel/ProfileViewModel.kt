/*
 * ViewModel for a profile screen that exposes the current profile, one filtered notification
 * setting, FCM topics and one-shot actions for logout and password changes. FCM topics fetched at
 * init are combined with the locally stored topic list. A subscription change sends the full
 * comma-joined set of subscribed topic names and saves the list that comes back through
 * persistence. Logout and a successful password change both run logoutUser, which clears cookies,
 * the FCM token, the stored token and the offline library data before an action is emitted.
 */
package com.calveto.android.viewmodel

import android.webkit.CookieManager
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calveto.android.data.persistent.Persistence
import com.calveto.android.data.remote.entity.serialized.DtoProfile
import com.calveto.android.data.remote.entity.serialized.DtoProfileRequest
import com.calveto.android.data.remote.entity.serialized.Path
import com.calveto.android.data.remote.entity.serialized.fcm.DtoFCMTopic
import com.calveto.android.data.remote.entity.serialized.fcm.toFCMTopic
import com.calveto.android.domain.FCMTopic
import com.calveto.android.domain.Library
import com.calveto.android.domain.ProfileSetting
import com.calveto.android.ext.ExtendedUiState
import com.calveto.android.ext.ResultWrapper
import com.calveto.android.ext.WheelersError
import com.calveto.android.model.repository.FCMRepo
import com.calveto.android.model.repository.OfflineRepo
import com.calveto.android.model.repository.Repository
import com.calveto.android.model.repository.safeUpdateCurrentProfile
import com.calveto.android.reader.EPFApplicationModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import timber.log.Timber

@HiltViewModel
class ProfileViewModel
@Inject
constructor(
    private val repo: Repository,
    private val fcmRepo: FCMRepo,
    private val persistence: Persistence,
    private val epfApplicationModel: EPFApplicationModel,
    private val offlineRepo: OfflineRepo,
) : ViewModel() {

    // stateIn with WhileSubscribed holds null until profileStream emits, and it stops collecting
    // upstream while nothing observes it.
    val libraryState =
        repo.profileStream.stateIn(viewModelScope, SharingStarted.WhileSubscribed(), null)

    val settings = MutableStateFlow<List<ProfileSetting>>(emptyList())

    private val storedTopics = persistence.getFCMTopics()
    private val topicsState = MutableStateFlow<List<DtoFCMTopic>>(emptyList())
    // Recomputed whenever either the fetched or the stored list emits; each fetched topic is
    // resolved against the stored list, and mapNotNull drops any topic for which toFCMTopic
    // returns null.
    val fcmTopics =
        combine(topicsState, storedTopics) { fetched, local ->
                fetched.mapNotNull { it.toFCMTopic(local) }
            }
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), emptyList())

    // True for the whole subscription update, including the 300 ms delay and the network call.
    private val updatingTopics = MutableStateFlow(false)
    val updatingTopicsState: StateFlow<Boolean> = updatingTopics

    private val profileUpdateState = MutableStateFlow<ExtendedUiState<Any?>?>(null)
    val profileUpdates = profileUpdateState.asStateFlow()

    // No replay is configured, so an action emitted while nothing collects actionFlow is not
    // delivered later.
    private val actions = MutableSharedFlow<ProfileActions>()
    val actionFlow = actions.asSharedFlow()

    init {
        loadFCMTopics()
    }

    // Failures are only logged, so topicsState stays empty and fcmTopics stays empty too.
    private fun loadFCMTopics() {
        viewModelScope.launch {
            when (val result = fcmRepo.getFCMTopics()) {
                is ResultWrapper.Success -> {
                    topicsState.value = result.value
                }
                is ResultWrapper.Error -> {
                    Timber.tag("ProfileViewModel")
                        .e(result.apiError.messageText, "Failed to load FCM topics")
                }
                else -> {
                    Timber.tag("ProfileViewModel")
                        .e(WheelersError.fromMessage("").messageText, "Failed to load FCM topics")
                }
            }
        }
    }

    /** Removes the library's data and tells whether other libraries remain available. */
    private suspend fun logoutUser(library: Library): Boolean {
        removeData(library)
        // Takes only the first emission, and a null list counts as empty, so the result is false
        // when no libraries remain.
        return offlineRepo.getAvailableLibraries().first().orEmpty().isNotEmpty()
    }

    private suspend fun removeData(library: Library) {
        // Passing null drops the completion callback; this clears every WebView cookie, not only
        // this library's.
        CookieManager.getInstance().removeAllCookies(null)
        fcmRepo.unregisterFCMToken(library.id)
        epfApplicationModel.removePartonToken(library.id)
        offlineRepo.clearLibrary(library.id)
    }

    fun getProfile(libraryId: Int?) {
        // The return value of repo.getProfile is ignored here.
        viewModelScope.launch { repo.getProfile(libraryId) }
    }

    fun getSettings() {
        viewModelScope.launch {
            when (val result = repo.getSettings()) {
                is ResultWrapper.Success -> {
                    // Keeps only the setting whose key is exactly "/notificationtype-7"; on a
                    // non-success result the previous list stays.
                    settings.value = result.value.filter { it.settingKey == "/notificationtype-7" }
                }
                else -> {}
            }
        }
    }

    fun onLogoutClicked(library: Library) {
        // logoutUser finishes before Logout is emitted, so its flag reflects the state after the
        // data is cleared.
        viewModelScope.launch { actions.emit(ProfileActions.Logout(logoutUser(library))) }
    }

    fun updateFCMTopicSubscription(topic: FCMTopic, isSubscribed: Boolean) {
        viewModelScope.launch {
            updatingTopics.value = true

            // Builds the complete new subscribed set. For example, if a and b are subscribed,
            // subscribing c gives [a, b, c] and the request "a,b,c"; unsubscribing b instead
            // matches on the topic name and gives [a].
            val updatedTopics =
                if (isSubscribed) {
                    fcmTopics.value.filter { it.subscribed } + topic
                } else {
                    fcmTopics.value.filter { it.subscribed }.filter { it.topic != topic.topic }
                }

            // Send updated topics to backend
            val updatedTopicsList = updatedTopics.toList()
            Timber.tag("ProfileViewModel")
                .d("Updating FCM topic subscription: ${updatedTopicsList.map { it.topic }}")
            delay(300)
            val uu =
                fcmRepo
                    .updateFCMTopicSubscription(updatedTopicsList.joinToString(",") { it.topic })
                    .getDataOrNull()
            // When the request returns no data, nothing is saved, so fcmTopics keeps its earlier
            // subscriptions.
            if (uu == null) {
                Timber.tag("ProfileViewModel").e("Failed to update FCM topic subscription")
            } else {
                persistence.saveFCMTopics(uu.topics)
            }
            // Reset on both the success and the failure path.
            updatingTopics.value = false
        }
    }

    fun updateProfiles(path: Path, value: String) {
        viewModelScope.launch {
            profileUpdateState.value = ExtendedUiState.InProgress
            val result =
                repo.safeUpdateCurrentProfile(
                    listOf(DtoProfileRequest(path = path.path, value = value))
                )
            // Only a successful password change logs out the current library. The other libraries
            // are read before logoutUser clears data and are filtered by id, so hasMoreLibraries
            // excludes the current one, and the Boolean that logoutUser returns is unused.
            if (result.getDataOrNull() != null && path == Path.Password) {
                offlineRepo.getCurrentLibrary().first()?.let { library ->
                    val libraries = offlineRepo.getLibraries().filter { it.id != library.id }
                    logoutUser(library)
                    actions.emit(
                        ProfileActions.PasswordChanged(
                            library = library,
                            hasMoreLibraries = libraries.isNotEmpty(),
                        )
                    )
                }
            }
            // Set last, after any logout and PasswordChanged emission. toUiState receives the path
            // as its ifSuccess value.
            profileUpdateState.value =
                result.toUiState(ifSuccess = path)
        }
    }

    fun updateSetting(settingKey: String, value: Boolean, isConnected: Boolean) {
        viewModelScope.launch {
            // The Boolean is sent as its string form, such as "true". The result of updateSettings
            // is ignored and the local settings list is not changed.
            val setting = listOf(DtoProfileRequest(path = settingKey, value = value.toString()))
            repo.updateSettings(setting, isConnected)
        }
    }
}
