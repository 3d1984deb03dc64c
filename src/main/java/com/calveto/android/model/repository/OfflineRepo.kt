/*
 * Stores and reads books, libraries and reader progress through the DAOs of one AppDatabase,
 * turning entity rows into domain Book, Library and ReaderInfo objects with mapper extensions.
 * Reads come in three forms: Flows that re-map every emission, suspend one-shot lookups, and plain
 * functions that block the calling thread with runBlocking until the first value arrives. Most
 * library writes switch to Dispatchers.IO and run inside runCatching. Book and reader-info writes
 * run on the caller's dispatcher, and any exception from them reaches the caller. The repository
 * keeps no state besides the database, so each call reflects the rows present at that moment.
 */
package com.calveto.android.model.repository

import com.calveto.android.data.local.AppDatabase
import com.calveto.android.data.local.entity.EntityAudioCurrentLocation
import com.calveto.android.data.local.entity.EntityBook
import com.calveto.android.data.local.entity.EntityLibrary
import com.calveto.android.data.local.entity.EntityReaderInfo
import com.calveto.android.data.local.entity.PartialEntityReaderInfo
import com.calveto.android.data.local.entity.TypeSync
import com.calveto.android.data.remote.entity.serialized.DtoReaderInfo
import com.calveto.android.data.remote.entity.serialized.FormatName
import com.calveto.android.domain.Book
import com.calveto.android.domain.Library
import com.calveto.android.domain.ReaderInfo
import com.calveto.android.domain.mapper.toBook
import com.calveto.android.domain.mapper.toDtoReaderInfo
import com.calveto.android.domain.mapper.toLibrary
import com.calveto.android.domain.mapper.toEntityLibrary
import com.calveto.android.domain.mapper.toReaderInfo
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.datetime.Clock
import kotlinx.datetime.LocalDateTime

@Singleton
class OfflineRepo(internal val database: AppDatabase) {

    /**
     * Both ids are nullable and reach the DAO unchanged. The Flow emits whatever Int? the query
     * yields.
     */
    fun getBookFlowByFormat(productId: Int?, formatId: Int?) : Flow<Int?> =
        database.getBookDao().observeBookByProductAndFormat(productId = productId, formatId = formatId)

    /**
     * Returns null when no row has this contentId; otherwise the entity is mapped to a Book.
     */
    suspend fun getBookByContentId(contentId: String): Book? {
        return database.getBookDao()
            .findByContentId(contentId)
            ?.toBook()
    }

    /**
     * Maps each emitted list of EntityLibrary rows to Library objects. It differs from
     * getOfflineLibraries only in which DAO query feeds it.
     */
    fun getAvailableLibraries(): Flow<List<Library>> {
        return database.getLibraryDao()
            .observeAllLibraries()
            .map { it.map(EntityLibrary::toLibrary) }
    }

    fun getOfflineLibraries(): Flow<List<Library>> {
        return database.getLibraryDao()
            .observeLibrarySummaries()
            .map { it.map(EntityLibrary::toLibrary) }
    }

    suspend fun getLibraries(): List<Library> {
        val libraryList = database.getLibraryDao().getAllLibraries()
        return libraryList.map { it.toLibrary() }
    }

    /**
     * mapNotNull skips null emissions. The Flow therefore stays silent until a library row exists
     * and never emits null.
     */
    fun getCurrentLibrary(): Flow<Library> {
        return database.getLibraryDao()
            .observeLibraries()
            .mapNotNull { it?.toLibrary() }
    }

    fun getLoanBooks(): Flow<List<Book>> {
        return database.getBookDao()
            .observeAllBooks()
            .map { it.map { entry ->
                entry.toBook()
            } }
    }

    /**
     * A null libraryId is queried as 0. The count is the size of the mapped list, so three
     * matching rows emit 3.
     */
    fun countLoanBooks(libraryId: Int?): Flow<Int> {
        return database.getBookDao()
            .observeBooksByLibrary(libraryId ?: 0)
            .map { it.map { entry ->
                entry.toBook()
            } }
            .map { it.size }
    }

    fun getLibraryFlow(libraryId: Int): Flow<Int> {
        return database.getLibraryDao().observeLibraryDetails(libraryId = libraryId)
    }

    /**
     * The type allows null, but mapNotNull drops null rows, so no null is ever emitted.
     */
    fun getLibraryById(libraryId: Int?): Flow<Library?> {
        return database.getLibraryDao()
            .observeLibrary(libraryId)
            .mapNotNull { it?.toLibrary() }
    }

    suspend fun getLoanBook(productId: Int): Book? {
        return database.getBookDao().getBookByProductId(productId)?.toBook()
    }

    /**
     * New productIds get a full insert. An existing productId gets only the columns carried by
     * toPartialEntityBook, so stored columns outside that partial keep their values.
     */
    suspend fun saveOrUpdateLoanBook(book: EntityBook) {
        if(database.getBookDao().getBookByProductId(book.productId) == null) {
            database.getBookDao().insertBook(book)
        } else database.getBookDao().updateBookPartial(book.toPartialEntityBook())
    }

    /**
     * runCatching discards a failure, so callers can't tell whether the save happened.
     */
    suspend fun saveLibrary(library: Library) {
        // The insert runs on the IO dispatcher, not the caller's.
        withContext(Dispatchers.IO) {
            runCatching {
                database.getLibraryDao().insertLibrary(library.toEntityLibrary())
            }
        }
    }

    suspend fun saveReaderInfo(readerInfo: EntityReaderInfo) {
        database.getReaderInfoDao().saveReaderInfo(readerInfo)
    }

    /**
     * Returns null when no reader info exists for the product.
     */
    suspend fun getReaderInfo(productId: Int): ReaderInfo? {
        return database.getReaderInfoDao().getReaderInfo(productId)?.toReaderInfo()
    }

    /**
     * Reads the same row as getReaderInfo but maps it to the DTO form.
     */
    suspend fun getReaderInfoDto(productId: Int): DtoReaderInfo? {
        return database.getReaderInfoDao()
            .getReaderInfo(productId)?.toDtoReaderInfo()
    }

    /**
     * Blocks the calling thread until observeActiveLibrary emits once, then returns that first
     * String?.
     */
    fun getCurrentPatronToken(): String? =
        runBlocking { getLibrariesFlow().first() }

    fun getLibrariesFlow(): Flow<String?> {
        return database.getLibraryDao().observeActiveLibrary()
    }

    /**
     * Blocks the calling thread for a single lookup and returns null when no row matches
     * libraryId.
     */
    fun getLibrary(libraryId: Int?): Library? =
        runBlocking { database.getLibraryDao().getLibraryById(libraryId)?.toLibrary() }

    /**
     * For an unknown productId, inserts a placeholder row with loanId -1, formatId 0, library 0,
     * PDF format, empty strings and TypeSync.NEW. For a known productId, only the offline flag is
     * set to true.
     */
    suspend fun updateBookOffline(productId: Int) {
        if(database.getBookDao().getBookByProductId(productId) == null) {
            database.getBookDao().insertBook(
                EntityBook(
                    productId = productId,
                    loanId = -1,
                    formatId = 0,
                    typeSync = TypeSync.NEW,
                    readPercentage = 0f,
                    name = "",
                    formatName = FormatName.PDF,
                    language = "",
                    imageUrl = "",
                    remainingDuration = "",
                    libraryId = 0,
                    startDate = "",
                    endDate = "",
                    audioCurrentLocation = EntityAudioCurrentLocation()
                )
            )
        }  else {
            database.getBookDao().updateOfflineById(productId = productId, offline = true)
        }
    }

    /**
     * Applies one offline value to every id in the list with a single DAO call.
     */
    suspend fun updateBooksOffline(productIdList: List<Int>, offline: Boolean) {
        database.getBookDao().updateOfflineByIds(productIdList, offline)
    }

    suspend fun updateBooksLibrary(productIdList: List<Int>, libraryId: Int) {
        database.getBookDao().moveBooksToLibrary(productIdList, libraryId)
    }

    /**
     * Returns the Result from runCatching, so a caller can inspect the outcome.
     */
    suspend fun updateLibraryOffline(library: Library) =
        withContext(Dispatchers.IO) { runCatching { database.getLibraryDao().updateLastModified(library.id) } }

    /**
     * A null tagName is passed to addTag as is.
     */
    suspend fun updateSelectedTagName(libraryId: Int, tagName: String?) {
        withContext(Dispatchers.IO) {
            runCatching {
                database.getLibraryDao().addTag(libraryId, tagName)
            }
        }
    }

    /**
     * The domain object becomes an entity and then a partial entity, so only the partial's columns
     * are written. The Result is returned to the caller.
     */
    suspend fun updateLibrary(library: Library) =
        withContext(Dispatchers.IO) { runCatching { database.getLibraryDao().updateLibrary(library.toEntityLibrary().toPartialEntityLibrary()) } }

    suspend fun updateReadPercentage(productId: Int, readPercentage: Float) {
        database.getBookDao().setReadPercentage(productId, readPercentage)
    }

    /**
     * The loan count comes before libraryId here, the reverse of most other methods.
     */
    suspend fun updateLoanCount(loanCount: Int, libraryId: Int) {
        database.getLibraryDao().updateLoanCount(loanCount, libraryId)
    }

    /**
     * The stored value is the current instant in epoch milliseconds; the library used last becomes
     * the current one.
     */
    suspend fun updateLastUsedTime(library: Library) =
        withContext(Dispatchers.IO) { runCatching { database.getLibraryDao().updateDateUpdated(library.id, Clock.System.now().toEpochMilliseconds()) } }

    /**
     * Writes the patron token on the IO dispatcher inside runCatching.
     */
    suspend fun updatePatronToken(libraryId: Int, patronToken: String) {
        withContext(Dispatchers.IO) {
            runCatching {
                database.getLibraryDao().updatePatronToken(libraryId, patronToken)
            }
        }
    }

    /**
     * Has no dispatcher switch and no runCatching. It runs on the caller's dispatcher, returns the
     * DAO result, and lets exceptions propagate.
     */
    suspend fun updateLibraryFcmToken(libraryId: Int, newToken: String) =
        database.getLibraryDao().rotatePatronToken(libraryId, newToken)

    /**
     * Calls clearTags for this library.
     */
    suspend fun clearLibraryFcmToken(libraryId: Int) {
        withContext(Dispatchers.IO) {
            runCatching {
                database.getLibraryDao().clearTags(libraryId)
            }
        }
    }

    /**
     * Deletes the library row through deleteLibrary.
     */
    suspend fun clearLibraryPatronToken(libraryId: Int) {
        withContext(Dispatchers.IO) {
            runCatching {
                database.getLibraryDao().deleteLibrary(libraryId)
            }
        }
    }

    /**
     * Delegates to clearLibrarySafe on the IO dispatcher inside runCatching.
     */
    suspend fun clearLibrary(libraryId: Int) {
        withContext(Dispatchers.IO) {
            runCatching {
                clearLibrarySafe(libraryId)
            }
        }
    }

    /**
     * Collects the ids in list order; an empty list passes an empty id list to the DAO.
     */
    suspend fun removeLibraries(libraries: List<Library>) {
        withContext(Dispatchers.IO) {
            runCatching {
                database.getLibraryDao().deleteLibrariesByIds(libraries.map { library -> library.id })
            }
        }
    }

    /**
     * Blocks until observeBooks emits once and compares that number with zero. A count of 0 gives
     * false and 2 gives true.
     */
    fun hasActiveLoanBooks(): Boolean =
        runBlocking { database.getBookDao()
            .observeBooks()
            .map { it > 0 }
            .first() }

    /**
     * Only the current page column changes for this product.
     */
    suspend fun saveCurrentPage(productId: Int, currentPage: Int) {
        database.getReaderInfoDao().updateCurrentPage(productId, currentPage)
    }

    suspend fun saveBookLocation(
        productId: Int,
        url: String,
        section: String,
        position: String,
        readPercentage: Double,
        modifiedOn: LocalDateTime
    ) {
        // The timestamp is kept as the text of the LocalDateTime.
        val readerInfo = PartialEntityReaderInfo(
            productId = productId,
            section = section,
            position = position,
            url = url,
            readPercentage = readPercentage,
            modifiedOn = modifiedOn.toString()
        )
        // Two separate writes happen in order. If the book update throws, the reader-info row
        // written first stays.
        database.getReaderInfoDao().insertPartialReaderInfo(readerInfo)
        // The Double is narrowed to Float for the book row, so 0.4567 is stored as the nearest
        // Float value.
        database.getBookDao().updateReadProgress(productId, readPercentage.toFloat())
    }
}
