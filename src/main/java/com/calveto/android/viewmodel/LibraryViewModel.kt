/*
 * Connects screens to a remote repository, used for fetching and keyword search, and an offline
 * repository, which holds stored libraries, the current library and the selected tag. One-shot
 * methods launch in viewModelScope and report results through caller lambdas. Observe methods
 * expose offline flows. Choosing a library passes its id and token to the application model and
 * updates its last-used time.
 */
package com.calveto.android.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import com.calveto.android.domain.Library
import com.calveto.android.domain.PageData
import com.calveto.android.domain.TitleTag
import com.calveto.android.ext.PageSource
import com.calveto.android.ext.ResultWrapper
import com.calveto.android.model.repository.OfflineRepo
import com.calveto.android.model.repository.Repository
import com.calveto.android.reader.EPFApplicationModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import timber.log.Timber

@HiltViewModel
class LibraryViewModel @Inject constructor(
    private val repository: Repository,
    private val offlineRepo: OfflineRepo,
    private val epfApplicationModel: EPFApplicationModel,
) : ViewModel() {

    /**
     * A library already stored offline is marked latest used and returned through onLibraryExisted
     * with no network call. Otherwise it is fetched remotely and only handed to onLibraryLoaded;
     * this method does not store it.
     */
    fun addLibrary(
        libraryId: Int,
        onLibraryLoaded: (library: Library) -> Unit,
        onLibraryError: () -> Unit = {},
        onLibraryExisted: (library: Library) -> Unit = {},
    ) {
        viewModelScope.launch {
            val library = offlineRepo.getLibrary(libraryId)
            if (library != null) {
                updateLatestUsedLibrary(library)
                onLibraryExisted(library)
                return@launch
            }
            val result = repository.fetchLibrary(libraryId = libraryId)
            if (result is ResultWrapper.Success) {
                onLibraryLoaded.invoke(result.value)
            } else {
                onLibraryError.invoke()
            }
        }
    }

    /**
     * distinctUntilChanged drops consecutive equal emissions, so collectors are not re-notified
     * with identical values.
     */
    fun observeLibraries() = offlineRepo.getAvailableLibraries().distinctUntilChanged()

    fun observeDownloadedLibraries() = offlineRepo.getCurrentLibrary().distinctUntilChanged()

    fun getLibrary(
        libraryId: Int,
        onLibraryLoaded: (library: Library) -> Unit,
        onLibraryError: () -> Unit,
    ) {
        viewModelScope.launch {
            val result = repository.fetchLibrary(libraryId = libraryId)
            if (result is ResultWrapper.Success) {
                onLibraryLoaded.invoke(result.value)
            } else {
                onLibraryError.invoke()
            }
        }
    }

    /**
     * Only Error and Success invoke a callback; any other result invokes neither.
     */
    fun getLibraryByCode(
        setupCode: Int,
        onLibraryLoadSuccess: (library: Library) -> Unit,
        onLibraryLoadFailed: () -> Unit
    ) {
        viewModelScope.launch {
            val result = repository.findLibrary(setupCode)
            if (result is ResultWrapper.Error) {
                onLibraryLoadFailed.invoke()
            } else if (result is ResultWrapper.Success) {
                onLibraryLoadSuccess.invoke(result.value)
            }
        }
    }

    fun observeLibrary(libraryId: Int?) = offlineRepo.getLibraryById(libraryId)

    /**
     * runBlocking blocks the calling thread until the offline flow emits its first value.
     */
    fun getLibraryIdByProductId(productId: Long?, formatId: Int?): Int? = runBlocking {
        offlineRepo.getBookFlowByFormat(productId?.toInt(), formatId).map { it }.first()
    }

    suspend fun getLocalLibraryByHostBlocking(host: String): Library? {
        val result = withContext(Dispatchers.IO) {
            try {
                val libraries = offlineRepo.getLibraries()
                ResultWrapper.Success(value = libraries)
            } catch (e: Throwable) {
                Timber.e(e)
                ResultWrapper.Error(e)
            }
        }
        return if (result is ResultWrapper.Success) {
            result.value.firstOrNull { it.loginUrl?.contains(host) == true }
        } else {
            null
        }
    }

    fun observeTags() = offlineRepo.getOfflineLibraries().distinctUntilChanged()

    /**
     * Each call builds a new Pager. cachedIn keeps loaded pages for collectors until
     * viewModelScope ends.
     */
    fun getPagingLibraries(keyword: String) = Pager(
        config = PagingConfig(pageSize = 30),
        pagingSourceFactory = {
            PageSource {
                // An empty keyword returns one empty page marked as the end, so no request is
                // made. Otherwise the page number comes from PageSource, and the page size matches
                // the config's 30.
                if (keyword.isEmpty()) PageData(isEnd = true, emptyList())
                else repository.getLibraries(
                    keyword = keyword,
                    pageNo = it,
                    pageSize = 30
                )
            }
        }
    ).flow.cachedIn(viewModelScope)

    fun saveCurrentLibrary(library: Library) {
        Timber.tag("LibraryViewModel").d("saveCurrentLibrary: $library")
        viewModelScope.launch {
            offlineRepo.saveLibrary(library)
        }
    }

    /**
     * Reads the current library once. It skips the update if that library is already current or is
     * not stored offline, and otherwise delegates to the Library overload.
     */
    fun updateLatestUsedLibrary(libraryId: Int) {
        viewModelScope.launch {
            val currentLibrary = offlineRepo.getCurrentLibrary().first()
            // Check if the currently selected library is the same as target library. No needs to update.
            if (currentLibrary?.id == libraryId) return@launch
            // The currently selected library is different, we need to update.
            val library = offlineRepo.getLibrary(libraryId) ?: return@launch
            updateLatestUsedLibrary(library)
        }
    }

    /**
     * The token is saved before the last-used time is updated, in sequence within one coroutine.
     */
    fun updateLatestUsedLibrary(library: Library) {
        viewModelScope.launch {
            epfApplicationModel.savePartonToken(library.id, library.patronToken)
            offlineRepo.updateLastUsedTime(library)
        }
    }

    /**
     * A null tag passes a null tag name. Nothing is written when there is no current library.
     */
    fun updateSelectedTag(tag: TitleTag?) {
        viewModelScope.launch {
            val currentLibrary = offlineRepo.getCurrentLibrary().first() ?: return@launch
            offlineRepo.updateSelectedTagName(currentLibrary.id, tag?.tagName)
        }
    }

}
