package com.calveto.android.data.datastore

import kotlinx.coroutines.flow.Flow

/**
 * Read and write access to the stored AudioSettings.
 */
interface DatastoreSettings {
    fun settingsFlow(): Flow<AudioSettings>
    suspend fun setFirstOption(newValue: Boolean)
    suspend fun setSecondOption(newValue: Boolean)
    suspend fun updateSettings(newSettings: AudioSettings)
    fun firstOptionFlow(): Flow<Boolean>
    fun secondOptionFlow(): Flow<Boolean>
}
