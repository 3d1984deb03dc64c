/*
 * Wraps one Preferences DataStore, named "app.datastore", with typed read and save calls keyed by
 * plain strings. Each read returns a Flow that emits the stored value, or the given default when
 * the key is absent, and emits again when the store changes. Each save suspends until its edit is
 * written. FCM topics sit under one fixed key and may be absent, so they are read as nullable and
 * cleared by saving null.
 */
package com.calveto.android.data.persistent

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.floatPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map

class Persistence(private val context: Context) {

    companion object {
        /**
         * The delegate keeps a single DataStore for this name, so every Persistence object built
         * on the same Context shares one store.
         */
        val Context.dataStore: DataStore<Preferences> by preferencesDataStore("app.datastore")
    }

    /**
     * A missing key yields defaultValue: read("x", 1f) emits 1.0 until save("x", 2f) runs, then
     * emits 2.0.
     */
    fun read(key: String, defaultValue: Float): Flow<Float> {
        val k = floatPreferencesKey(key)
        return context.dataStore.data.map { preferences ->
            preferences[k] ?: defaultValue
        }
    }

    fun read(key: String, defaultValue: Int): Flow<Int> {
        val k = intPreferencesKey(key)
        return context.dataStore.data.map { preferences ->
            preferences[k] ?: defaultValue
        }
    }

    fun read(key: String, defaultValue: Long): Flow<Long> {
        val k = longPreferencesKey(key)
        return context.dataStore.data.map { preferences ->
            preferences[k] ?: defaultValue
        }
    }

    fun read(key: String, defaultValue: String): Flow<String> {
        val k = stringPreferencesKey(key)
        return context.dataStore.data.map { preferences ->
            preferences[k] ?: defaultValue
        }
    }

    fun read(key: String, defaultValue: Boolean): Flow<Boolean> {
        val k = booleanPreferencesKey(key)
        return context.dataStore.data.map { preferences ->
            preferences[k] ?: defaultValue
        }
    }

    /**
     * edit applies the block as one atomic transaction, and a failed write surfaces as an
     * exception to the caller.
     */
    suspend fun save(key: String, value: Float) {
        context.dataStore.edit { settings ->
            settings[floatPreferencesKey(key)] = value
        }
    }

    suspend fun save(key: String, value: Int) {
        context.dataStore.edit { settings ->
            settings[intPreferencesKey(key)] = value
        }
    }

    suspend fun save(key: String, value: Long) {
        context.dataStore.edit { settings ->
            settings[longPreferencesKey(key)] = value
        }
    }

    suspend fun save(key: String, value: String) {
        context.dataStore.edit { settings ->
            settings[stringPreferencesKey(key)] = value
        }
    }

    suspend fun save(key: String, value: Boolean) {
        context.dataStore.edit { settings ->
            settings[booleanPreferencesKey(key)] = value
        }
    }

    /**
     * Emits null when the key was never saved or has been cleared; catch turns a read failure into
     * one null emission, and the flow then completes.
     */
    fun getFCMTopics() = context.dataStore.data.map { preferences ->
        preferences[stringPreferencesKey("key_fcm_topics")]
    }.catch { emit(null) }

    suspend fun saveFCMTopics(topics: String?) {
        // Saving null removes the key, so getFCMTopics emits null again.
        context.dataStore.edit { settings ->
            if (topics == null)
                settings.remove(stringPreferencesKey("key_fcm_topics"))
            else
                settings[stringPreferencesKey("key_fcm_topics")] = topics
        }
    }
}
