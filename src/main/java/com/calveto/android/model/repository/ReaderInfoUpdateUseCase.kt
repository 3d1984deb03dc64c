/*
 * Saves reader info only for a book already stored offline. When the book is missing, it first
 * pulls the active loans for the first library emitted by the loans repository and stores each
 * book offline in parallel. It then links those books to that library and looks the book up again.
 * All work runs on the IO dispatcher.
 */
package com.calveto.android.model.repository

import com.calveto.android.data.local.entity.EntityReaderInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.withContext

class ReaderInfoUpdateUseCase(
    private val offlineRepo: OfflineRepo,
    private val loansRepo: Repository,
) {

    /**
     * Fails when no library is emitted or no active loan books come back.
     */
    private suspend fun syncActiveLoanBooks(): Result<Unit> {
        return withContext(Dispatchers.IO) {
            val library = loansRepo.libraryEntities.firstOrNull()
                ?: return@withContext Result.failure(Exception("No library found"))
            val books = loansRepo.getActiveLoanBooks(library).getDataOrNull()
                ?: return@withContext Result.failure(Exception("No active loan books found"))
            val tasks = books.map {
                async {
                    offlineRepo.saveOrUpdateLoanBook(it)
                }
            }
            // Every save must finish before the books are linked to the library.
            awaitAll(*tasks.toTypedArray())
            offlineRepo.updateBooksLibrary(books.map { it.productId }, library.id)
            Result.success(Unit)
        }
    }

    suspend operator fun invoke(
        readerInfo: EntityReaderInfo
    ): Result<EntityReaderInfo> {
        return withContext(Dispatchers.IO) {
            // Missing book: sync the active loans once and look it up again
            offlineRepo.getLoanBook(readerInfo.productId) ?: run {
                // The sync's own Result is ignored, so any sync failure shows up as the lookup
                // below returning null.
                syncActiveLoanBooks()
                offlineRepo.getLoanBook(readerInfo.productId)
                    ?: return@withContext Result.failure(Exception("Book not found"))
            }
            // Reached only once the book exists offline, either found first time or after the
            // sync.
            offlineRepo.saveReaderInfo(readerInfo)
            Result.success(readerInfo)
        }
    }
}
