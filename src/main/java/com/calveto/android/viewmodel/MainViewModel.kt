/*
 * Derives whether notifications count as enabled and exposes the answer as a read-only StateFlow.
 * Room settings rows are mapped to one Boolean and shared while subscribed. A datastore flag gates
 * that value in init: while the flag is true, permissionState mirrors it; while the flag is false,
 * permissionState is forced to false.
 */
package com.calveto.android.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calveto.android.data.datastore.DatastoreSettings
import com.calveto.android.data.local.AppDatabase
import com.calveto.android.model.repository.FCMRepo
import com.calveto.android.model.repository.Repository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

@HiltViewModel
class MainViewModel @Inject constructor(
    appDatabase: AppDatabase,
    repository: Repository,
    private val fcmRepo: FCMRepo,
    private val datastoreSettings: DatastoreSettings,
) : ViewModel() {

    /**
     * Stays false until init has read the datastore flag and, when the flag is true, a settings
     * value.
     */
    private val permissionState = MutableStateFlow(false)
    val permissionStateFlow = permissionState.asStateFlow()

    private val notificationsEnabled = appDatabase.getSettingsDao().observeSettings()
        .map {
            // An empty table calls repository.getSettings(), whose result is unused here; the
            // empty list still maps to false.
            if (it.isEmpty()) repository.getSettings()
            // Example: "push_Notification"=false plus "email_notification"=true gives true; no key
            // containing "notification" gives false.
            it.filter { setting ->
                setting.settingKey.contains("notification", ignoreCase = true)
            }.any { setting -> setting.value }
        }.stateIn(viewModelScope, started = SharingStarted.WhileSubscribed(5000), false)

    init {
        viewModelScope.launch {
            // Each new value of settingsFlow cancels the inner collect, so later emissions of
            // settingsFlow are always seen.
            datastoreSettings.settingsFlow.collectLatest { isEnabled ->
                if (isEnabled) {
                    // Collecting a StateFlow never completes, so only a new settingsFlow value
                    // ends it. While it runs, it also keeps notificationsEnabled subscribed.
                    notificationsEnabled.collect { permissionState.value = it }
                } else {
                    permissionState.value = false
                }
            }
        }
    }

    fun onNotificationsPermissionDialogShowed() {
        viewModelScope.launch { datastoreSettings.setFirstOption(newValue = false) }
    }
}
