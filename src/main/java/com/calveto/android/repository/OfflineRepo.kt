package com.calveto.android.repository

import com.calveto.android.data.local.AppDatabase
import com.calveto.android.data.local.entity.EntityBook
import com.calveto.android.data.local.entity.EntityLibrary
import com.calveto.android.data.local.entity.TypeSync
import com.calveto.android.data.local.entity.EntityAudioCurrentLocation
import com.calveto.android.data.remote.entity.serialized.FormatName
import com.calveto.android.domain.Book
import com.calveto.android.domain.Library
import com.calveto.android.domain.mapper.toBook
import com.calveto.android.domain.mapper.toEntityLibrary
import com.calveto.android.domain.mapper.toLibrary
import com.calveto.android.ext.ResultWrapper
import com.calveto.android.ext.safeCall
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.runBlocking

@Singleton
class OfflineRepo(private val database: AppDatabase) {

    suspend fun saveLibrary(library: Library): ResultWrapper<Unit> = safeCall {
        database.getLibraryDao().insertLibrary(library.toEntityLibrary())
    }

    /**
     * Get current library from local database
     */
    fun getCurrentLibrary(): Flow<Library> = database.getLibraryDao().observeLibraries()
        .mapNotNull { it?.toLibrary() }

    /**
     * Exposes the DAO result directly, without mapping it to domain libraries.
     */
    fun observeLibraries() = database.getLibraryDao().observeLibraries()

    /**
     * Return a flow containing a list of libraries
     */
    fun getAvailableLibraries(): Flow<List<Library>> = database.getLibraryDao().observeAllLibraries()
        .map { list ->
            list.map(EntityLibrary::toLibrary)
        }

    /**
     * Return a flow containing a list of offline libraries
     */
    fun getOfflineLibraries(): Flow<List<Library>> =
        database.getLibraryDao().observeLibrarySummaries()
            .map { list -> list.map(EntityLibrary::toLibrary) }

    /**
     * Return a list of libraries in database
     */
    suspend fun getLibraries(): List<Library> = database.getLibraryDao().getAllLibraries()
        .map(EntityLibrary::toLibrary)

    /**
     * Return library in database
     */
    fun getLibrary(libraryId: Int?): Library? = runBlocking {
        // runBlocking blocks the calling thread until the query returns, so this must not run on
        // the main thread.
        database.getLibraryDao().getLibraryById(libraryId)?.toLibrary()
    }

    /**
     * Return a library flow in database
     */
    fun getLibraryById(libraryId: Int?): Flow<Library> =
        database.getLibraryDao()
            .observeLibrary(libraryId)
            .mapNotNull { it?.toLibrary() }

    /**
     * Clear patron token of library and remove its books from local database
     */
    suspend fun clearPatronToken(library: Library): ResultWrapper<Unit> = safeCall {
        // Token is cleared before the books are removed; if the book removal throws, safeCall
        // reports the failure but the token stays cleared, since the two calls are not wrapped in
        // a transaction here.
        database.getLibraryDao().deleteLibrary(library.id)
        database.getBookDao().deleteBooksByLibraryIds(listOf(library.id))
    }

    /**
     * Remove libraries from local database
     */
    suspend fun removeLibraries(libraries: List<Library>): ResultWrapper<Unit> = safeCall {
        // An empty list still runs both deletes, each with no ids.
        val libraryIdList = libraries.map(Library::id)
        database.getLibraryDao().deleteLibrariesByIds(libraryIdList)
        // Books are removed by the same id list, so no book row keeps pointing at a deleted
        // library.
        database.getBookDao().deleteBooksByLibraryIds(libraryIdList)
    }

    fun getBookByFormat(productId: Int?, formatId: Int?) =
        database.getBookDao().observeBookByProductAndFormat(productId, formatId)

    /**
     * A null library id is queried as 0, the same library id given to placeholder books.
     */
    fun countLoanBooks(libraryId: Int?): Flow<Int> =
        database.getBookDao().observeBooksByLibrary(libraryId ?: 0)
            .map { list ->
                list.map(EntityBook::toBook)
            }.map { it.size }

    /**
     * Update book belonged to a library
     */
    suspend fun updateBooksLibrary(productIdList: List<Int?>, libraryId: Int) {
        database.getBookDao().moveBooksToLibrary(productIdList.filterNotNull(), libraryId)
    }

    /**
     * Update fields of library
     */
    suspend fun updateLibrary(library: Library): ResultWrapper<Unit> = safeCall {
        // Only the fields in the partial entity are written, so other stored columns of the
        // library are left unchanged.
        database.getLibraryDao().updateLibrary(library.toEntityLibrary().toPartialEntityLibrary())
    }

    /**
     * Insert the borrowed book, or update it if it is already stored
     */
    suspend fun saveOrUpdateLoanBook(book: EntityBook) {
        // Looks up by product id only, so a second loan of the same product updates the existing
        // row instead of adding another one.
        val localBook = database.getBookDao().getBookByProductId(book.productId)

        if (localBook == null) {
            database.getBookDao().insertBook(book)
        } else {
            // Partial update writes only the fields covered by the partial entity; columns outside
            // it keep their stored values.
            database.getBookDao().updateBookPartial(book.toPartialEntityBook())
        }
    }

    /**
     * Update reading position of book
     */
    suspend fun updateReadPercentage(productId: Int, readPercentage: Float) {
        database.getBookDao().setReadPercentage(productId, readPercentage)
    }

    /**
     * Update token of library
     */
    suspend fun updatePatronToken(libraryId: Int, patronToken: String?): ResultWrapper<Unit> = safeCall {
        database.getLibraryDao().updatePatronToken(libraryId, patronToken.orEmpty())
    }

    /**
     * Used to mark a library offline
     */
    suspend fun updateLibraryOffline(library: Library): ResultWrapper<Unit> = safeCall {
        database.getLibraryDao().updateLastModified(library.id)
    }

    /**
     * Used to mark books offline
     */
    suspend fun updateProductsOffline(productIdList: List<Int?>, offline: Boolean) {
        database.getBookDao().updateOfflineByIds(productIdList.filterNotNull(), offline)
    }

    /**
     * Mark a book offline, inserting a placeholder entry when it is not stored yet
     */
    suspend fun updateBookOffline(productId: Int) {
        // Reads the row first so an existing book keeps its stored fields and only its offline
        // flag changes; an insert would overwrite them.
        val localBook = database.getBookDao().getBookByProductId(productId)
        if (localBook == null) {
            // Placeholder row: loan -1, library 0, empty strings and read percentage 0 mark a
            // book known only by its product id, with PDF as the format until real data replaces
            // it.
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
        } else {
            database.getBookDao().updateOfflineById(productId, true)
        }
    }

    /**
     * Blocks until the first count of active loans is read
     */
    fun hasActiveLoanBooks(): Boolean =
        runBlocking { database.getBookDao().observeBooks().map { it > 0 }.first() }

    fun getLoanBooks(): Flow<List<Book>> =
        database.getBookDao()
            .observeAllBooks()
            .map { list ->
                list.map(EntityBook::toBook)
            }

    fun getLibraryLoans(libraryId: Int): Flow<List<Book>> =
        database
            .getBookDao()
            .observeBooksByLibrary(libraryId)
            .map { list ->
                list.map(EntityBook::toBook)
            }

    suspend fun updateLastUsedTime(library: Library): ResultWrapper<Unit> = safeCall {
        // Stores wall-clock milliseconds, so ordering by this value follows the device clock.
        database.getLibraryDao().updateDateUpdated(library.id, System.currentTimeMillis())
    }
}
