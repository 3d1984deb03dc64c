/*
 * Keeps app settings in two DataStores: a Preferences file with two boolean keys, and a typed file
 * holding AudioSettings encoded by AudioSettingsSerializer. Each exposed flow re-emits when its
 * file changes, and the suspend setters return once the write is saved. settingsFlow and
 * setFirstOption share the notification dialog key, while secondOptionFlow and setSecondOption
 * share the reader orientation lock key.
 */
package com.calveto.android.data.datastore

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.dataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map
import timber.log.Timber

class DatastoreSettingsImpl(private val appContext: Context) : DatastoreSettings {
    private val notificationDialogFlow = appContext.dataStore.data.map {
        // An absent key reads as true, so a fresh install emits true until setFirstOption stores a
        // value.
        it[notificationDialogKey] ?: true
    }

    private val readerOrientationLockFlow = appContext.dataStore.data.map {
        // An absent key reads as false.
        it[readerOrientationLockKey] ?: false
    }

    private val audioSettingsFlow: Flow<AudioSettings> = appContext.audioSettingsDatastore.data
        .catch { e ->
            Timber.tag("DatastoreSettingsImpl").d(e, "Error reading audio settings")
            emit(AudioSettingsSerializer.defaultValue)
        }

    override val settingsFlow: Flow<Boolean>
        get() = notificationDialogFlow

    override suspend fun updateSettings(newSettings: AudioSettings) {
        // Replaces the whole stored AudioSettings; the current value passed to the lambda is
        // ignored.
        appContext.audioSettingsDatastore.updateData { newSettings }
    }

    override val firstOptionFlow: Flow<AudioSettings>
        get() = audioSettingsFlow

    override suspend fun setFirstOption(newValue: Boolean) {
        appContext.dataStore.edit {
            it[notificationDialogKey] = newValue
        }
    }

    override val secondOptionFlow: Flow<Boolean>
        get() = readerOrientationLockFlow

    override suspend fun setSecondOption(newValue: Boolean) {
        appContext.dataStore.edit {
            it[readerOrientationLockKey] = newValue
        }
    }

    companion object {
        // Held in the companion so every instance shares one DataStore per file.
        private val Context.dataStore: DataStore<Preferences> by preferencesDataStore(name = "appSettings")

        private val Context.audioSettingsDatastore: DataStore<AudioSettings> by dataStore(
            fileName = "audio_settings.pb",
            serializer = AudioSettingsSerializer
        )

        private val notificationDialogKey =
            booleanPreferencesKey("notification_dialog_key")

        private val readerOrientationLockKey =
            booleanPreferencesKey("reader_orientation_lock_key")

        private val libraryLoansCountKey =
            intPreferencesKey("library_loans_count_key")
    }
}
