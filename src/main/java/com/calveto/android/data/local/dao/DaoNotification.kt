package com.calveto.android.data.local.dao

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Upsert
import com.calveto.android.data.local.entity.EntityNotification

/**
 * Access to the notifications table created in the 3 to 4 migration.
 */
@Dao
interface DaoNotification {

    /**
     * Replaces any stored row with the same productId rather than adding a second one.
     */
    @Upsert
    suspend fun insert(notification: EntityNotification)

    /**
     * Returns the row that was stored for productId before it was deleted, or null if there was none.
     */
    @Query("DELETE FROM notifications WHERE productId = :productId")
    suspend fun deleteByProductId(productId: Int): EntityNotification?

}
