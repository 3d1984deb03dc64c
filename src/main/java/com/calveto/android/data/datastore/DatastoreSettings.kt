/*
 * Declares flows for reading the audio settings and suspend setters for changing them, leaving
 * storage to implementations.
 */
package com.calveto.android.data.datastore

import kotlinx.coroutines.flow.Flow

interface DatastoreSettings {
    val settingsFlow: Flow<Boolean>
    suspend fun setFirstOption(newValue: Boolean)
    suspend fun setSecondOption(newValue: Boolean)
    suspend fun updateSettings(newSettings: AudioSettings)
    val firstOptionFlow: Flow<AudioSettings>
    val secondOptionFlow: Flow<Boolean>
}
