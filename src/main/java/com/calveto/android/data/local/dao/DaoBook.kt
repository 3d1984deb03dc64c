/*
 * Declares the Room queries on the book table. These are inserts that replace on conflict, flows
 * that re-emit when the table changes, and targeted updates keyed by productId for offline state,
 * reading progress, audiobook position and license fields. Book lists for display include only
 * rows with loanId >= 0 and is_hold = 0, and books are tied to a library through library_id, which
 * the bulk deletes use.
 */
package com.calveto.android.data.local.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.calveto.android.data.local.entity.EntityBook
import com.calveto.android.data.local.entity.PartialEntityBook
import com.calveto.android.ext.utcNow
import kotlinx.coroutines.flow.Flow
import kotlinx.datetime.LocalDateTime
import java.util.Calendar

@Dao
interface DaoBook {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertBook(entity: EntityBook)

    @Query("select * from book where productId = :productId")
    suspend fun getBookByProductId(productId: Int): EntityBook?

    @Query("select library_id from book where productId = :productId and formatId = :formatId")
    fun observeBookByProductAndFormat(productId: Int?, formatId: Int?): Flow<Int?>

    @Query("select * from book where loanId >= 0 and is_hold = 0")
    fun observeAllBooks(): Flow<List<EntityBook>>

    /**
     * Counts every row, including the holds and negative-loanId rows that observeAllBooks leaves
     * out.
     */
    @Query("select count(productId) from book")
    fun observeBooks(): Flow<Int>

    /**
     * Runs the same statement as updateOfflineById but takes the id as a Long.
     */
    @Query("update book set offline = :offline where productId = :productId")
    suspend fun updateBookOffline(productId: Long, offline: Boolean)

    @Query("select * from book where library_id = :libraryId and loanId >= 0 and is_hold = 0")
    fun observeBooksByLibrary(libraryId: Int): Flow<List<EntityBook>>

    /**
     * Room finds the row by the primary key held in the partial object and writes only the columns
     * that object declares.
     */
    @Update(entity = EntityBook::class)
    suspend fun updateBookPartial(entity: PartialEntityBook)

    @Query("update book set readPercentage = :readPercentage where productId = :productId")
    suspend fun setReadPercentage(productId: Int, readPercentage: Float)

    @Query("delete from book where library_id in (:libraryId)")
    suspend fun deleteBooksByLibraryIds(libraryId: List<Int>)

    @Query("select * from book where audio_content_id = :contentId")
    suspend fun findByContentId(contentId: String): EntityBook?

    @Query("update book set readPercentage = :readPercentage, audio_part = :partNumber, audio_chapter = :chapterNumber, audio_position = :position, date_update = :timestamp,audio_modified_on = :modifierOn where productId = :productId")
    suspend fun updateAudiobookLocation(
        productId: Int,
        partNumber: String,
        chapterNumber: String,
        position: Long,
        readPercentage: Float,
        modifierOn: String = LocalDateTime.utcNow().toString(),
        timestamp: Long = Calendar.getInstance().timeInMillis
    )

    @Query("update book set offline = :offline where productId = :productId")
    suspend fun updateOfflineById(productId: Int, offline: Boolean)

    @Query("update book set offline = :offline where productId in (:productIdList)")
    suspend fun updateOfflineByIds(productIdList: List<Int>, offline: Boolean)

    /**
     * Keeps only the listed products for that library and deletes its other books; rows of other
     * libraries are untouched. With an empty list, every book of the library is deleted.
     */
    @Query("delete from book where productId not in (:productIdList) and library_id = :libraryId")
    suspend fun moveBooksToLibrary(productIdList: List<Int>, libraryId: Int)

    @Query(
        "update book set offline = :offline, audio_content_id = :contentId, " +
                "audio_license_id = :licenseId, audio_session_key = :sessionKey where productId = :productId"
    )
    /**
     * Sets the offline flag and the three audio license columns in one statement, so they change
     * together.
     */
    suspend fun updateBookLicense(
        productId: Int,
        offline: Boolean,
        contentId: String,
        licenseId: String,
        sessionKey: String
    )

    /**
     * Runs the same update as setReadPercentage.
     */
    @Query("UPDATE book SET readPercentage = :readPercentage WHERE productId = :productId")
    suspend fun updateReadProgress(productId: Int, readPercentage: Float)
}
