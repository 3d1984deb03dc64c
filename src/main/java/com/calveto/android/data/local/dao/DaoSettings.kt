/*
 * Room DAO over the setting table that inserts or replaces whole rows, reads all rows once or as a
 * live Flow, and sets one row's boolean by its key.
 */
package com.calveto.android.data.local.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.calveto.android.data.local.entity.EntitySetting
import kotlinx.coroutines.flow.Flow

@Dao
interface DaoSettings {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertSetting(entitySetting: EntitySetting)

    @Query("select * from setting")
    fun observeSettings(): Flow<List<EntitySetting>>

    @Query("select * from setting")
    fun getSettings(): List<EntitySetting>

    /**
     * Rows whose key does not match are left unchanged, and nothing is inserted.
     */
    @Query("UPDATE setting SET value = :value WHERE setting_key = :settingKey")
    fun updateSetting(settingKey: String, value: Boolean)

}
