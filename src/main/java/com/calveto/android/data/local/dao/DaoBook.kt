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

    @Query("DELETE FROM books WHERE product_id = :productId")
    suspend fun deleteBook(productId: Int)

    /**
     * With a null argument, SQL `=` never matches, so passing null for either id emits null rather
     * than matching rows whose column is NULL.
     */
    @Query("SELECT * FROM books WHERE product_id = :productId AND format_id = :formatId")
    fun observeBookByProductAndFormat(productId: Int?, formatId: Int?): Flow<EntityBook?>

    @Query("SELECT * FROM books")
    fun observeAllBooks(): Flow<List<EntityBook>>

    @Query("SELECT * FROM books WHERE offline = 1")
    fun observeOfflineBooks(): Flow<List<EntityBook>>

    /**
     * This takes a Long product id while updateOfflineById takes an Int. Both update the same
     * rows.
     */
    @Query("UPDATE books SET offline = :offline WHERE product_id = :productId")
    suspend fun updateBookOffline(productId: Long, offline: Boolean)

    @Query("SELECT * FROM books where library_id = :libraryId")
    fun observeBooksByLibrary(libraryId: Int): Flow<List<EntityBook>>

    /**
     * Only the columns present in PartialEntityBook are written. The row is matched by the primary
     * key carried in that object.
     */
    @Update(entity = EntityBook::class)
    suspend fun updateBookPartial(entity: PartialEntityBook)

    @Query("UPDATE books SET read_percentage = :readPercentage WHERE product_id = :productId")
    suspend fun setReadPercentage(productId: Int, readPercentage: Float)

    /**
     * An empty list matches no rows.
     */
    @Query("DELETE FROM books WHERE library_id IN (:libraryId)")
    suspend fun deleteBooksByLibraryIds(libraryId: List<Int>)

    @Query("SELECT * FROM books WHERE content_id = :contentId LIMIT 1")
    suspend fun findByContentId(contentId: String): EntityBook?

    @Query("""
        UPDATE books 
        SET audiobook_file_part_number = :partNumber, 
            audiobook_chapter_number = :chapterNumber, 
            offset = :position, 
            read_percentage = :readPercentage, 
            date_modifier_on = :modifierOn, 
            timestamp_date = :timestamp 
        WHERE product_id = :productId
    """)
    /**
     * The timestamp defaults are evaluated at each call. modifierOn is UTC text and timestamp is
     * epoch milliseconds from the device clock, so the two can differ slightly.
     */
    suspend fun updateAudiobookLocation(
        productId: Int,
        partNumber: String,
        chapterNumber: String,
        position: Long,
        readPercentage: Float,
        modifierOn: String = LocalDateTime.utcNow().toString(),
        timestamp: Long = Calendar.getInstance().timeInMillis
    )

    @Query("UPDATE books SET offline = :offline WHERE product_id = :productId")
    suspend fun updateOfflineById(productId: Int, offline: Boolean)

    @Query("UPDATE books SET offline = :offline WHERE product_id IN (:productIdList)")
    suspend fun updateOfflineByIds(productIdList: List<Int>, offline: Boolean)

    @Query("UPDATE books SET library_id = :libraryId WHERE product_id IN (:productIdList)")
    suspend fun moveBooksToLibrary(productIdList: List<Int>, libraryId: Int)

    /**
     * Offline state and license fields are written in one statement, so they always change
     * together for that product.
     */
    @Query(
        "UPDATE books SET offline = :offline, content_id = :contentId, " +
                "license_id = :licenseId, license_session_key = :sessionKey WHERE product_id = :productId"
    )
    suspend fun updateBookLicense(
        productId: Int,
        offline: Boolean,
        contentId: String,
        licenseId: String,
        sessionKey: String
    )

    @Query("UPDATE books SET read_percentage = :readPercentage WHERE product_id = :productId")
    suspend fun updateReadProgress(productId: Int, readPercentage: Float)
}
