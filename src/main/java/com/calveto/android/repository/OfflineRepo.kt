package com.calveto.android.repository

import com.calveto.android.data.local.AppDatabase
import com.calveto.android.data.local.entity.EntityBook
import com.calveto.android.data.local.entity.EntityLibrary
import com.calveto.android.data.local.entity.TypeSync
import com.calveto.android.data.remote.model.FormatName
import com.calveto.android.domain.Book
import com.calveto.android.domain.Library
import com.calveto.android.domain.mapper.toBook
import com.calveto.android.domain.mapper.toEntity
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
        database.libraryDao().insert(library.toEntity())
    }

    /**
     * Get current library from local database
     */
    fun getCurrentLibrary(): Flow<Library> = database.libraryDao().getCurrent()
        .mapNotNull { it?.toLibrary() }

    /**
     * Exposes the DAO result directly, without mapping it to domain libraries.
     */
    fun observeLibraries() = database.libraryDao().observeLibraries()

    /**
     * Return a flow containing a list of libraries
     */
    fun getAvailableLibraries(): Flow<List<Library>> = database.libraryDao().getAvailable()
        .map { list ->
            list.map(EntityLibrary::toLibrary)
        }

    /**
     * Return a flow containing a list of offline libraries
     */
    fun getOfflineLibraries(): Flow<List<Library>> =
        database.libraryDao().getOffline()
            .map { list -> list.map(EntityLibrary::toLibrary) }

    /**
     * Return a list of libraries in database
     */
    suspend fun getLibraries(): List<Library> = database.libraryDao().getAll()
        .map(EntityLibrary::toLibrary)

    /**
     * Return library in database
     */
    fun getLibrary(libraryId: Int?): Library? = runBlocking {
        // runBlocking blocks the calling thread until the query returns, so this must not run on
        // the main thread.
        database.libraryDao().getLibrary(libraryId)?.toLibrary()
    }

    /**
     * Return a library flow in database
     */
    fun getLibraryById(libraryId: Int?): Flow<Library> =
        database.libraryDao()
            .getById(libraryId)
            .mapNotNull { it?.toLibrary() }

    /**
     * Clear patron token of library and remove its books from local database
     */
    suspend fun clearPatronToken(library: Library): ResultWrapper<Unit> = safeCall {
        // Token is cleared before the books are removed; if the book removal throws, safeCall
        // reports the failure but the token stays cleared, since the two calls are not wrapped in
        // a transaction here.
        database.libraryDao().clearPatronToken(library.id)
        database.bookDao().removeLibraries(listOf(library.id))
    }

    /**
     * Remove libraries from local database
     */
    suspend fun removeLibraries(libraries: List<Library>): ResultWrapper<Unit> = safeCall {
        // An empty list still runs both deletes, each with no ids.
        val libraryIdList = libraries.map(Library::id)
        database.libraryDao().delete(libraryIdList)
        // Books are removed by the same id list, so no book row keeps pointing at a deleted
        // library.
        database.bookDao().removeLibraries(libraryIdList)
    }

    fun getBookByFormat(productId: Int?, formatId: Int?) =
        database.bookDao().getByFormat(productId, formatId)

    /**
     * A null library id is queried as 0, the same library id given to placeholder books.
     */
    fun countLoanBooks(libraryId: Int?): Flow<Int> =
        database.bookDao().getLoanBooks(libraryId ?: 0)
            .map { list ->
                list.map(EntityBook::toBook)
            }.map(List<Book>::size)

    /**
     * Update book belonged to a library
     */
    suspend fun updateBooksLibrary(productIdList: List<Int?>, libraryId: Int) {
        database.bookDao().setLibrary(productIdList, libraryId)
    }

    /**
     * Update fields of library
     */
    suspend fun updateLibrary(library: Library): ResultWrapper<Unit> = safeCall {
        // Only the fields in the partial entity are written, so other stored columns of the
        // library are left unchanged.
        database.libraryDao().update(library.toEntity().toPartial())
    }

    /**
     * Insert the borrowed book, or update it if it is already stored
     */
    suspend fun saveOrUpdateLoanBook(book: EntityBook) {
        // Looks up by product id only, so a second loan of the same product updates the existing
        // row instead of adding another one.
        val localBook = database.bookDao().getById(book.productId)

        if (localBook == null) {
            database.bookDao().insert(book)
        } else {
            // Partial update writes only the fields covered by the partial entity; columns outside
            // it keep their stored values.
            database.bookDao().update(book.toPartial())
        }
    }

    /**
     * Update reading position of book
     */
    suspend fun updateReadPercentage(productId: Int, readPercentage: Float) {
        database.bookDao().updateReadPercentage(productId, readPercentage)
    }

    /**
     * Update token of library
     */
    suspend fun updatePatronToken(libraryId: Int, patronToken: String?): ResultWrapper<Unit> = safeCall {
        database.libraryDao().updatePatronToken(libraryId, patronToken)
    }

    /**
     * Used to mark a library offline
     */
    suspend fun updateLibraryOffline(library: Library): ResultWrapper<Unit> = safeCall {
        database.libraryDao().updateOffline(library.id)
    }

    /**
     * Used to mark books offline
     */
    suspend fun updateProductsOffline(productIdList: List<Int?>, offline: Boolean) {
        database.bookDao().setOffline(productIdList, offline)
    }

    /**
     * Mark a book offline, inserting a placeholder entry when it is not stored yet
     */
    suspend fun updateBookOffline(productId: Int) {
        // Reads the row first so an existing book keeps its stored fields and only its offline
        // flag changes; an insert would overwrite them.
        val localBook = database.bookDao().getById(productId)
        if (localBook == null) {
            // Placeholder row: index -1, library 0, empty strings and read percentage 0 mark a
            // book known only by its product id, with PDF as the format until real data replaces
            // it.
            database.bookDao().insert(
                EntityBook(
                    productId = productId,
                    index = -1,
                    libraryId = 0,
                    type = TypeSync.NEW,
                    readPercentage = 0f,
                    title = "",
                    format = FormatName.PDF,
                    "",
                    "",
                    "",
                    0,
                    "",
                    ""
                )
            )
        } else {
            database.bookDao().setOffline(productId, true)
        }
    }

    /**
     * Blocks until the first count of active loans is read
     */
    fun hasActiveLoanBooks(): Boolean =
        runBlocking { database.bookDao().countActiveLoans().map { it > 0 }.first() }

    fun getLoanBooks(): Flow<List<Book>> =
        database.bookDao()
            .getLoanBooks()
            .map { list ->
                list.map(EntityBook::toBook)
            }

    fun getLibraryLoans(libraryId: Int): Flow<List<Book>> =
        database
            .bookDao()
            .getLibraryLoans(libraryId)
            .map { list ->
                list.map(EntityBook::toBook)
            }

    suspend fun updateLastUsedTime(library: Library): ResultWrapper<Unit> = safeCall {
        // Stores wall-clock milliseconds, so ordering by this value follows the device clock.
        database.libraryDao().updateLastUsed(library.id, System.currentTimeMillis())
    }
}
