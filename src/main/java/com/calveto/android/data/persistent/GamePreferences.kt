/*
 * Keeps the recently selected games as a set of JSON strings under one DataStore preferences key
 * and exposes them as flows. The read methods decode every stored string on each emission and
 * silently drop entries that fail to decode. A save decodes the current set inside a DataStore
 * edit, merges the new game in by name, re-encodes the set and writes it back.
 */
package com.calveto.android.data.persistent

import android.content.Context
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringSetPreferencesKey
import com.calveto.android.data.persistent.Persistence.Companion.dataStore
import com.calveto.android.viewmodel.junior.LastSelectedGame
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

class GamePreferences(
    private val context: Context,
    private val jsonDeserializer: Json,
) {

    /**
     * The key holds a string set, so two games that encode to identical JSON collapse into a
     * single stored entry.
     */
    object Keys {
        val lastSelectedGamesKey: Preferences.Key<Set<String>> =
            stringSetPreferencesKey("key_last_selected_games")
    }

    /**
     * Emits an empty list when the key has never been written. A corrupt entry makes the list
     * shorter rather than failing the flow.
     */
    fun getLastSelectedGames(): Flow<List<LastSelectedGame>> {
        return context.dataStore.data.map { preferences ->
            preferences[Keys.lastSelectedGamesKey]?.mapNotNull { jsonString ->
                runCatching {
                    jsonDeserializer.decodeFromString<LastSelectedGame>(jsonString)
                }.getOrNull()
            } ?: emptyList()
        }
    }

    /**
     * Emits null both when the key is absent and when no decoded entry has this name. Saves keep
     * names unique, so at most one entry normally matches.
     */
    fun getLastSelectedGameByName(name: String): Flow<LastSelectedGame?> {
        return context.dataStore.data.map { preferences ->
            preferences[Keys.lastSelectedGamesKey]?.mapNotNull { jsonString ->
                runCatching {
                    jsonDeserializer.decodeFromString<LastSelectedGame>(jsonString)
                }.getOrNull()
            }?.find { game ->
                game.gameName == name
            }
        }
    }

    suspend fun saveLastSelectedGame(selectedGame: LastSelectedGame) {
        // Reading and writing inside one edit block makes the merge a single DataStore
        // transaction, so overlapping saves do not overwrite each other's entries.
        context.dataStore.edit { preferences ->
            val currentGames: List<LastSelectedGame> =
                preferences[Keys.lastSelectedGamesKey]?.mapNotNull { jsonString ->
                    runCatching {
                        jsonDeserializer.decodeFromString<LastSelectedGame>(jsonString)
                    }.getOrNull()
                } ?: emptyList()

            // One entry per game name; the selected game replaces any stored entry with the same name
            val updatedGames: Map<String, LastSelectedGame> = currentGames
                .associateBy { it.gameName }
                .toMutableMap()
                .apply {
                    put(selectedGame.gameName, selectedGame)
                }

            // Entries that fail to encode are dropped rather than aborting the edit. For example,
            // stored {A, B} plus a new B gives {A, B'}, and the set keeps two strings. Stored
            // strings that failed to decode above are already gone, so saving also removes them
            // from storage.
            val updatedSet = updatedGames.values
                .mapNotNull { game ->
                    runCatching {
                        jsonDeserializer.encodeToString(game)
                    }.getOrNull()
                }
                .toSet()

            // Replaces the whole stored set rather than adding to it.
            preferences[Keys.lastSelectedGamesKey] = updatedSet
        }
    }
}
