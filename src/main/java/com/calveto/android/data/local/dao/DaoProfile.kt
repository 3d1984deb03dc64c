/*
 * Declares Room access to profiles: an insert that replaces any conflicting row, and a flow of the
 * profile for one library that emits null when none is stored.
 */
package com.calveto.android.data.local.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.calveto.android.data.local.entity.EntityProfile
import kotlinx.coroutines.flow.Flow

@Dao
interface DaoProfile {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertProfile(entity: EntityProfile)

    @Query("select * from profiles where library_id == :libraryId")
    fun observeProfilesByLibrary(libraryId: Int): Flow<EntityProfile?>
}
