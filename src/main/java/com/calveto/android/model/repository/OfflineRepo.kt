package com.calveto.android.model.repository

import androidx.room.withTransaction
import com.calveto.android.data.local.AppDatabase
import com.calveto.android.data.local.entity.EntityAudioCurrentLocation
import com.calveto.android.data.local.entity.EntityBook
import com.calveto.android.data.local.entity.EntityLibrary
import com.calveto.android.data.local.entity.EntityReaderInfo
import com.calveto.android.data.local.entity.OfflineLibraryRow
import com.calveto.android.data.local.entity.PartialEntityReaderInfo
import com.calveto.android.data.local.entity.TypeSync
import com.calveto.android.data.remote.entity.serialized.FormatName
import com.calveto.android.domain.Book
import com.calveto.android.domain.DtoReaderInfo
import com.calveto.android.domain.Library
import com.calveto.android.domain.OfflineLibrary
import com.calveto.android.domain.ReaderInfo
import com.calveto.android.domain.mapper.toBook
import com.calveto.android.domain.mapper.toDtoReaderInfo
import com.calveto.android.domain.mapper.toLibrary
import com.calveto.android.domain.mapper.toLibraryEntity
import com.calveto.android.domain.mapper.toLibraryMainColumns
import com.calveto.android.domain.mapper.toOfflineLibrary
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
class OfflineRepo(private val database: AppDatabase) {

    fun getBookFlowByFormat(productId: Int?, formatId: Int?) : Flow<EntityBook?> =
        database.bookDao.observeBookByProductAndFormat(productId = productId, formatId = formatId)

    suspend fun getBookByContentId(contentId: String): Book? {
        return database.bookDao
            .findByContentId(contentId)
            ?.toBook()
    }

    fun getAvailableLibraries(): Flow<List<Library>> {
        return database.libraryDao
            .observeAllLibraries()
            .map { it.map(EntityLibrary::toLibrary) }
    }

    fun getOfflineLibraries(): Flow<List<OfflineLibrary>> {
        return database.libraryDao
            .observeLibrarySummaries()
            .map { it.map(OfflineLibraryRow::toOfflineLibrary) }
    }

    suspend fun getLibraries(): List<Library> {
        val libraryList = database.libraryDao.getAllLibraries()
        return libraryList.map { it.toLibrary() }
    }

    /**
     * Null emissions, when no row matches, are dropped instead of forwarded. Collectors see
     * nothing until a library exists.
     */
    fun getCurrentLibrary(): Flow<Library> {
        return database.libraryDao
            .observeLibraries()
            .mapNotNull { it?.toLibrary() }
    }

    fun getLoanBooks(): Flow<List<Book>> {
        return database.bookDao
            .observeAllBooks()
            .map { it.map { entry ->
                entry.toBook()
            } }
    }

    /**
     * A null library id is queried as 0. The count is the size of each emitted list, so it updates
     * whenever the book table changes.
     */
    fun countLoanBooks(libraryId: Int?): Flow<Int> {
        return database.bookDao
            .observeBooksByLibrary(libraryId ?: 0)
            .map { it.map { entry ->
                entry.toBook()
            } }
            .map { it.size }
    }

    fun getLibraryFlow(libraryId: Int): Flow<EntityLibrary?> {
        return database.libraryDao.observeLibraryDetails(libraryId = libraryId)
    }

    /**
     * Null results are skipped, so this flow never actually emits null despite its nullable type.
     */
    fun getLibraryById(libraryId: Int?): Flow<Library?> {
        return database.libraryDao
            .observeLibrary(libraryId)
            .mapNotNull { it?.toLibrary() }
    }

    suspend fun getLoanBook(productId: Int): Book? {
        return database.bookDao.getBookByProductId(productId)?.toBook()
    }

    /**
     * A new product gets a full insert. An existing one gets only the partial columns updated, so
     * fields outside the partial entity keep their stored values.
     */
    suspend fun saveOrUpdateLoanBook(book: EntityBook) {
        if(database.bookDao.getBookByProductId(book.productId) == null) {
            database.bookDao.insertBook(book)
        } else database.bookDao.updateBookPartial(book.toPartialEntityBook())
    }

    /**
     * The main row is written first because its returned row id is the library id that every
     * settings, statistics and flag row below is keyed to. The transaction means a failure
     * part-way leaves none of these rows behind. runCatching then discards that failure, so
     * callers can't tell whether the save happened.
     */
    suspend fun saveLibrary(library: Library) {
        withContext(Dispatchers.IO) {
            runCatching {
                database.withTransaction {
                    val libraryEntity = library.toLibraryEntity()
                    // The rowid is a Long and is narrowed to Int for each child row.
                    val libraryId = database.libraryDao.save(libraryEntity.toMainPage())
                    database.libraryDao.saveServerSettings(libraryEntity.toServerSettings(libraryId = libraryId.toInt()))
                    database.libraryDao.savePatronSettings(libraryEntity.toPatronSettings(libraryId = libraryId.toInt()))
                    database.libraryDao.saveStatistics(libraryEntity.toPatronLoanStatistics(libraryId = libraryId.toInt()))
                    database.libraryDao.saveUiSettings(libraryEntity.toUiSettings(libraryId = libraryId.toInt()))
                    database.libraryDao.saveFirebaseSettings(libraryEntity.toFirebaseSettings(libraryId = libraryId.toInt()))
                    database.libraryDao.saveFeatureFlags(libraryEntity.toLibraryFeatureFlag(libraryId = libraryId.toInt()))
                    database.libraryDao.saveSettings(libraryEntity.toSettings(libraryId = libraryId.toInt()))
                    database.keyValueDao.saveAll(libraryEntity.toKeyValues())
                }
            }
        }
    }

    suspend fun saveReaderInfo(readerInfo: EntityReaderInfo) {
        database.readerInfoDao.saveReaderInfo(readerInfo)
    }

    suspend fun getReaderInfo(productId: Int): ReaderInfo? {
        return database.readerInfoDao.getReaderInfo(productId)?.toReaderInfo()
    }

    suspend fun getReaderInfoDto(productId: Int): DtoReaderInfo? {
        return database.readerInfoDao
            .getReaderInfo(productId)?.toDtoReaderInfo()
    }

    /**
     * Blocks the calling thread until the DAO emits once, and returns only that first value.
     * Calling it from the main thread stalls the UI for the length of the query.
     */
    fun getCurrentPatronToken(): String? =
        runBlocking { getLibrariesFlow().first() }

    fun getLibrariesFlow(): Flow<String?> {
        return database.libraryDao.observeActiveLibrary()
    }

    /**
     * Blocks the calling thread for the lookup. A null id is passed through to the DAO unchanged.
     */
    fun getLibrary(libraryId: Int?): Library? =
        runBlocking { database.libraryDao.getLibraryById(libraryId)?.toLibrary() }

    /**
     * When no row exists for the product, a placeholder book is inserted with empty strings, zero
     * ids, a download format of -1 and the PDF name as defaults. Later syncs are expected to fill
     * in the real values. Existing rows are only flagged offline, and their other columns are left
     * as they are.
     */
    suspend fun updateBookOffline(productId: Int) {
        if(database.bookDao.getBookByProductId(productId) == null) {
            database.bookDao.insertBook(
                EntityBook(
                    productId = productId,
                    downloadFormat = -1,
                    formatId = 0,
                    type = TypeSync.NEW,
                    type1Score = 0f,
                    authorBook = "",
                    filenameOriginal = FormatName.PDF,
                    isbn = "",
                    productIsbn = "",
                    productGuid = "",
                    contentId = 0,
                    contentGuid = "",
                    locationCfi = "",
                    audioCurrentLocation = EntityAudioCurrentLocation()
                )
            )
        }  else {
            database.bookDao.updateOfflineById(productId = productId, isOffline = true)
        }
    }

    suspend fun updateBooksOffline(productIdList: List<Int>, offline: Boolean) {
        database.bookDao.updateOfflineByIds(productIdList, offline)
    }

    suspend fun updateBooksLibrary(productIdList: List<Int>, libraryId: Int) {
        database.bookDao.moveBooksToLibrary(productIdList, libraryId)
    }

    /**
     * Returns the Result, so callers can inspect a failure that is otherwise swallowed.
     */
    suspend fun updateLibraryOffline(library: Library) =
        withContext(Dispatchers.IO) { runCatching { database.libraryDao.updateLibrary(library.toLibraryMainColumns()) } }

    suspend fun updateSelectedTagName(libraryId: Int, tagName: String) {
        withContext(Dispatchers.IO) {
            runCatching {
                database.libraryDao.updateSelectedTagName(libraryId, tagName)
            }
        }
    }

    suspend fun updateLibrary(library: Library) =
        withContext(Dispatchers.IO) { runCatching { database.libraryDao.updateLibrary(library.toLibraryMainColumns()) } }

    suspend fun updateReadPercentage(productId: Int, readPercentage: Float) {
        database.bookDao.setReadPercentage(productId, readPercentage)
    }

    suspend fun updateLoanCount(loanCount: Int, libraryId: Int) {
        database.libraryDao.updateLoanCount(loanCount, libraryId)
    }

    /**
     * A null library id throws inside runCatching. That error is swallowed, and the time is simply
     * not updated. The stored value is the current instant as an ISO-8601 string.
     */
    suspend fun updateLastUsedTime(library: Library) =
        withContext(Dispatchers.IO) { runCatching { database.libraryDao.updateLastUsedTime(library.id!!, Clock.System.now().toString()) } }

    suspend fun updatePatronToken(libraryId: Int, patronToken: String) {
        withContext(Dispatchers.IO) {
            runCatching {
                database.libraryDao.updatePatronToken(libraryId, patronToken)
            }
        }
    }

    /**
     * Unlike the neighbouring updates, this runs on the caller's dispatcher and lets failures
     * propagate.
     */
    suspend fun updateLibraryFcmToken(libraryId: Int, newToken: String) =
        database.libraryDao.rotatePatronToken(libraryId, newToken)

    suspend fun clearLibraryFcmToken(libraryId: Int) {
        withContext(Dispatchers.IO) {
            runCatching {
                database.libraryDao.clearLibraryToken(libraryId)
            }
        }
    }

    suspend fun clearLibraryPatronToken(libraryId: Int) {
        withContext(Dispatchers.IO) {
            runCatching {
                database.libraryDao.clearLibraryPatronToken(libraryId)
            }
        }
    }

    suspend fun clearLibrary(libraryId: Int) {
        withContext(Dispatchers.IO) {
            runCatching {
                database.libraryDao.clearLibrary(libraryId)
            }
        }
    }

    /**
     * Any library with a null id aborts the whole delete, and the error is swallowed by
     * runCatching.
     */
    suspend fun removeLibraries(libraries: List<Library>) {
        withContext(Dispatchers.IO) {
            runCatching {
                database.libraryDao.deleteLibraries(libraries.map { library -> library.id!! })
            }
        }
    }

    /**
     * Blocks the calling thread and reads only the first emission. The result is true when at
     * least one book row exists.
     */
    fun hasActiveLoanBooks(): Boolean =
        runBlocking { database.bookDao
            .observeBooks()
            .map { it.isNotEmpty() }
            .first() }

    suspend fun saveCurrentPage(productId: Int, currentPage: Int) {
        database.readerInfoDao.updateCurrentPage(productId, currentPage)
    }

    /**
     * The reader position and the book's progress are written as two separate statements with no
     * transaction around them. If the second write fails, the first one stays.
     */
    suspend fun saveBookLocation(
        productId: Int,
        url: String,
        section: String,
        position: String,
        readPercentage: Double,
        modifiedOn: LocalDateTime
    ) {
        // The url is stored as the CFI, the section as the location and the position as the
        // paragraph. The timestamp is kept as the text of the LocalDateTime.
        val readerInfo = PartialEntityReaderInfo(
            productId = productId,
            location = section,
            paragraph = position,
            locationCfi = url,
            readPercentage = readPercentage,
            localDatetime = modifiedOn.toString()
        )
        database.readerInfoDao.insertPartialReaderInfo(readerInfo)
        // Progress arrives as a Double and is stored on the book as a Float.
        database.bookDao.updateReadProgress(productId, readPercentage.toFloat())
    }
}
