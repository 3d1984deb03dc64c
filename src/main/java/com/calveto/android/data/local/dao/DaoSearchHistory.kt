/*
 * Declares Room access to search_history. It offers an insert that replaces conflicting rows, a
 * substring search that returns at most the ten newest matching keywords, and a flow of the full
 * history, newest first.
 */
package com.calveto.android.data.local.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.calveto.android.data.local.entity.EntitySearchHistory
import kotlinx.coroutines.flow.Flow

@Dao
interface DaoSearchHistory {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertSearchHistory(searchHistory: EntitySearchHistory)

    @Query("SELECT * FROM search_history WHERE keyword LIKE '%' || :searchQuery || '%' ORDER BY created_at DESC LIMIT 10")
    suspend fun searchHistory(searchQuery: String): MutableList<EntitySearchHistory>

    @Query("SELECT * FROM search_history ORDER BY created_at DESC")
    fun observeHistory(): Flow<MutableList<EntitySearchHistory>>
}
