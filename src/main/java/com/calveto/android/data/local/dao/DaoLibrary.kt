/*
 * Declares the Room queries on the library table. A library is hidden rather than deleted by
 * setting its patron_token to an empty string. Most reads filter on patron_token != '', so hidden
 * rows vanish from them, while deleteLibrariesByIds removes rows for good. The active library is
 * the visible row with the newest date_update.
 */
package com.calveto.android.data.local.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.calveto.android.data.local.entity.EntityLibrary
import com.calveto.android.data.local.entity.PartialEntityLibrary
import kotlinx.coroutines.flow.Flow

@Dao
interface DaoLibrary {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertLibrary(entity: EntityLibrary)

    @Update(entity = EntityLibrary::class)
    suspend fun updateLibrary(entity: PartialEntityLibrary)

    @Query("select * from library where patron_token != '' order by create_at desc")
    suspend fun getAllLibraries(): List<EntityLibrary>

    @Query("select * from library where id = :id and patron_token != ''")
    suspend fun getLibraryById(id: Int?): EntityLibrary?

    @Query("update library set patron_token = :patronToken where id = :libraryId")
    suspend fun updatePatronToken(libraryId: Int, patronToken: String)

    /**
     * This writes fcm_token, while updatePatronToken writes patron_token.
     */
    @Query("UPDATE library SET fcm_token = :newToken WHERE id = :libraryId")
    suspend fun rotatePatronToken(libraryId: Int, newToken: String)

    /**
     * Only blanks patron_token; the row itself remains in the table.
     */
    @Query("update library set patron_token = '' where id=:libraryId")
    suspend fun deleteLibrary(libraryId: Int)

    @Query("delete from library where id in (:libraryIdList)")
    suspend fun deleteLibrariesByIds(libraryIdList: List<Int>)

    /**
     * Returns the patron_token of the most recently updated visible library, or null when there is
     * none. observeActiveLibrary emits the same value as a flow.
     */
    @Query("select patron_token from library where patron_token != '' order by date_update desc limit 1")
    suspend fun countLibraries(): String?

    @Query("select * from library where id = :id and patron_token != ''")
    fun observeLibrary(id: Int?): Flow<EntityLibrary?>

    @Query("select * from library where patron_token != '' order by create_at desc")
    fun observeAllLibraries(): Flow<List<EntityLibrary>>

    /**
     * Matches the "-1" marker that updateLastModified writes by default, and includes hidden
     * libraries.
     */
    @Query("select * from library where last_modified = '-1'")
    fun observeLibrarySummaries(): Flow<List<EntityLibrary>>

    @Query("select patron_token from library where patron_token != '' order by date_update desc limit 1")
    fun observeActiveLibrary(): Flow<String?>

    @Query("UPDATE library SET loans_count = :loanCount WHERE id = :libraryId")
    suspend fun updateLoanCount(loanCount: Int, libraryId: Int)

    /**
     * This writes last_modified as text; "-1" marks the library as kept offline.
     */
    @Query("update library set last_modified = :lastModified where id = :libraryId")
    suspend fun updateLastModified(libraryId: Int, lastModified: String = "-1")

    /**
     * date_update decides which library the active-library queries pick.
     */
    @Query("update library set date_update = :dateUpdate where id = :libraryId")
    suspend fun updateDateUpdated(libraryId: Int, dateUpdate: Long)

    /**
     * Unlike most single-library reads, this one ignores patron_token.
     */
    @Query("select loans_count from library where id = :libraryId")
    fun observeLibraryDetails(libraryId: Int): Flow<Int>

    @Query("update library set selected_tag_name = :tagName where id = :libraryId")
    suspend fun addTag(libraryId: Int, tagName: String?)

    @Query("UPDATE library SET fcm_token = NULL WHERE id = :libraryId")
    suspend fun clearTags(libraryId: Int)

    /**
     * Emits the whole row of the active library, or null when every library is hidden.
     */
    @Query("select * from library where patron_token != '' order by date_update desc limit 1")
    fun observeLibraries(): Flow<EntityLibrary?>
}
