/*
 * Room DAO for reader_info rows keyed by productId that upserts full or partial rows, moves the
 * page number along with a modified time, and fetches one row.
 */
package com.calveto.android.data.local.dao

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Upsert
import com.calveto.android.data.local.entity.EntityReaderInfo
import com.calveto.android.data.local.entity.PartialEntityReaderInfo
import com.calveto.android.ext.utcNow
import kotlinx.datetime.LocalDateTime

@Dao
interface ReaderInfoDao {

    @Upsert
    suspend fun insertPartialReaderInfo(entity: PartialEntityReaderInfo)

    @Query(
        """
        UPDATE reader_info 
        SET pageNo = :pageNo, modifiedOn = :time
        WHERE productId = :productId
    """
    )
    /**
     * The time default is evaluated on every call, and if no row has the productId nothing is
     * updated.
     */
    suspend fun updateCurrentPage(
        productId: Int,
        pageNo: Int,
        time: LocalDateTime = LocalDateTime.utcNow()
    )

    @Upsert
    suspend fun saveReaderInfo(readerInfo: EntityReaderInfo)

    @Query("SELECT * FROM reader_info WHERE productId = :productId")
    suspend fun getReaderInfo(productId: Int): EntityReaderInfo?
}
