package com.calveto.android.data.local.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.calveto.android.data.local.entity.EntityLibrary
import com.calveto.android.data.local.entity.PartialEntityLibrary
import kotlinx.coroutines.flow.Flow

/**
 * DAO for libraries. Insert replaces on conflict, which deletes and reinserts the whole row.
 */
@Dao
interface DaoLibrary {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertLibrary(entity: EntityLibrary)

    @Update(entity = EntityLibrary::class)
    suspend fun updateLibraryPartial(entity: PartialEntityLibrary)

    @Query("DELETE FROM libraries")
    suspend fun deleteAllLibraries()

    /**
     * A null id never matches, so the result is null.
     */
    @Query("SELECT * FROM libraries WHERE id = :id LIMIT 1")
    suspend fun getLibraryById(id: Int?): EntityLibrary?

    @Query("UPDATE libraries SET patron_token = :patronToken WHERE id = :libraryId")
    suspend fun updatePatronToken(libraryId: Int, patronToken: String)

    /**
     * This writes active_token, while updatePatronToken writes patron_token.
     */
    @Query("UPDATE libraries SET active_token = :newToken WHERE id = :libraryId")
    suspend fun rotatePatronToken(libraryId: Int, newToken: String)

    @Query("DELETE FROM libraries WHERE id = :libraryId")
    suspend fun deleteLibrary(libraryId: Int)

    @Query("DELETE FROM libraries WHERE id IN (:libraryIdList)")
    suspend fun deleteLibrariesByIds(libraryIdList: List<Int>)

    @Query("SELECT COUNT(id) FROM libraries")
    suspend fun countLibraries(): Int

    @Query("""SELECT * FROM libraries WHERE id == :id""")
    fun observeLibrary(id: Int?): Flow<EntityLibrary?>

    @Query("""SELECT * FROM libraries ORDER BY local_library_id""")
    fun observeAllLibraries(): Flow<MutableList<EntityLibrary>?>

    /**
     * Only some columns are selected. Room requires any other non-null EntityLibrary fields to
     * have defaults for this projection to compile.
     */
    @Query("SELECT id, name, domain, sync_enabled, active, loan_count, patron_token FROM libraries ORDER BY local_library_id")
    fun observeLibrarySummaries(): Flow<List<EntityLibrary>>

    @Query("SELECT * FROM libraries WHERE active = 1 LIMIT 1")
    fun observeActiveLibrary(): Flow<EntityLibrary?>

    @Query("UPDATE libraries SET loan_count = :loanCount WHERE id = :libraryId")
    suspend fun updateLoanCount(loanCount: Int, libraryId: Int)

    /**
     * This writes date_updated, the same column as updateDateUpdated, but as text with a default
     * of "-1".
     */
    @Query("UPDATE libraries SET date_updated = :lastModified WHERE id = :libraryId")
    suspend fun updateOfflineStatus(libraryId: Int, lastModified: String = "-1")

    @Query("UPDATE libraries SET date_updated = :dateUpdate WHERE id = :libraryId")
    suspend fun updateDateUpdated(libraryId: Int, dateUpdate: Long)

    @Query("""SELECT * FROM libraries WHERE id == :libraryId""")
    fun observeLibraryDetails(libraryId: Int): Flow<EntityLibrary?>

    /**
     * This is a plain INSERT, so repeated calls can add duplicate tags unless the table constrains
     * them. Call clearTags first to replace the set.
     */
    @Query("INSERT INTO library_tags (library_id, tag_name) VALUES (:libraryId, :tagName)")
    suspend fun addTag(libraryId: Int, tagName: String)

    @Query("DELETE FROM library_tags WHERE library_id = :libraryId")
    suspend fun clearTags(libraryId: Int)

    @Query("select * from libraries")
    fun observeLibraries(): Flow<List<EntityLibrary>>
}
