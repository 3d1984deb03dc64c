/*
 * Exposes offline loan data from OfflineRepo to the UI; reads and lookups go straight to the
 * repository, while removal runs as a coroutine in the view model's scope.
 */
package com.calveto.android.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calveto.android.domain.Library
import com.calveto.android.model.repository.OfflineRepo
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch

@HiltViewModel
class OfflineViewModel @Inject constructor(private val offlineRepo: OfflineRepo) : ViewModel() {

  val observeLibraries get() = offlineRepo.getLoanBooks()

  fun removeLibraries(libraries: List<Library>) {
    // Fire-and-forget: the call returns before the removal finishes.
    viewModelScope.launch {
      offlineRepo.removeLibraries(libraries)
    }
  }

  fun findLibrary(libraryId: Int?): Library? = offlineRepo.getLibrary(libraryId)

  fun hasOfflineData() = offlineRepo.hasActiveLoanBooks()
}
