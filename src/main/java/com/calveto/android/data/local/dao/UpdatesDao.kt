/*
 * Declares suspend Room access to the pending_updates table: queue a row, read all rows, test
 * whether any exist, and delete a row.
 */
package com.calveto.android.data.local.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface UpdatesDao {

    /**
     * On a clashing id the old row is replaced; an id of 0 becomes NULL, so SQLite assigns a new
     * one.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertPendingUpdate(update: PendingUpdate)

    @Query("SELECT * FROM pending_updates")
    suspend fun getAllPendingUpdates(): List<PendingUpdate>

    /**
     * EXISTS yields 1 or 0, read as true or false; an empty table gives false.
     */
    @Query("SELECT EXISTS(SELECT * FROM pending_updates)")
    suspend fun hasPendingUpdates(): Boolean

    /**
     * Matches on id alone; the other fields of the passed row are ignored.
     */
    @Delete
    suspend fun deletePendingUpdate(update: PendingUpdate)
}
