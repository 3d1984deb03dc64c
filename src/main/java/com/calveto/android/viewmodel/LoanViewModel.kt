/*
 * Exposes the offline repository's loaned-book data to the UI and writes reading progress back to
 * it. Reads return the repository Flows unchanged. Writes run in viewModelScope, so they are
 * cancelled when the ViewModel is cleared.
 */
package com.calveto.android.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calveto.android.model.repository.OfflineRepo
import com.calveto.android.reader.wheelers.data.event.ProgressBookEvent
import com.calveto.android.reader.wheelers.util.NumberUtils
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

@HiltViewModel
class LoanViewModel @Inject constructor(offlineRepo: OfflineRepo) : ViewModel() {
    private val repo = offlineRepo

    fun observeLibraryBooks(libraryId: Int?): Flow<Int> {
        return repo.countLoanBooks(libraryId)
    }

    fun observeLibraryBooksById(libraryId: Int): Flow<*> {
        return repo.getLibraryFlow(libraryId)
    }
    fun updateBookOffline(productId: Int) {
        viewModelScope.launch {
            repo.updateBookOffline(productId)
        }
    }

    fun updateLoanBook(data: ProgressBookEvent) {
        viewModelScope.launch {
            // Multiplying by 1.0f makes the division floating-point. Position 30 of duration 120
            // gives 0.25 * 100 = 25.0 rather than the integer result 0.
            val readPercentage = (data.position * 1.0f / data.duration * 100)
            val readPercentageRound = NumberUtils.roundDecimal(readPercentage)
            repo.updateReadPercentage(data.productId, readPercentageRound)
        }
    }
}
