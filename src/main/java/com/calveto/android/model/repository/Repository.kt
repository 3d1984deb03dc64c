/*
 * Connects the app's remote services, local database and key-value persistence for library,
 * profile and settings data. The stored library is observed as a flow, and the library-id and
 * profile streams are derived from it. Setting changes go to the server when online; otherwise
 * they are queued as PendingUpdate rows, which getSettings flushes before refreshing the local
 * settings table it then reads back. Most network methods hand off to helpers named with a
 * SafeCall suffix.
 */
package com.calveto.android.model.repository

import com.calveto.android.data.local.AppDatabase
import com.calveto.android.data.local.dao.PendingUpdate
import com.calveto.android.data.persistent.Persistence
import com.calveto.android.data.remote.AuthService
import com.calveto.android.data.remote.BearerService
import com.calveto.android.data.remote.NoAuthServiceSerializable
import com.calveto.android.data.remote.PatronServiceSerializable
import com.calveto.android.data.remote.entity.serialized.DtoProfileRequest
import com.calveto.android.domain.Filter
import com.calveto.android.domain.Library
import com.calveto.android.domain.PageData
import com.calveto.android.domain.Profile
import com.calveto.android.domain.ProfileSetting
import com.calveto.android.domain.mapper.mapFilter
import com.calveto.android.domain.mapper.pageDataToLibrary
import com.calveto.android.domain.mapper.toEntitySetting
import com.calveto.android.domain.mapper.toLibrary
import com.calveto.android.domain.mapper.toProfileSetting
import com.calveto.android.ext.ResultWrapper
import com.calveto.android.ext.safeApiCallResponse
import com.calveto.android.ext.safeCall
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map

class Repository(

    private val dispatcher: CoroutineDispatcher,
    internal val authService: AuthService,
    internal val bearerService: BearerService,
    internal val noAuthService: NoAuthServiceSerializable,
    internal val patronService: PatronServiceSerializable,
    internal val persistence: Persistence,
    internal val database : AppDatabase

) {

    /**
     * Re-emits on every DAO emission; a null row becomes a null Library, so collectors must handle
     * the no-library case.
     */
    val libraryEntities: Flow<Library?> = database.getLibraryDao().observeLibraries().map {
        it?.toLibrary()
    }

    /**
     * Emits only the id, or null when no library is stored.
     */
    internal val libraryStream = libraryEntities.map { it?.id }

    // Re-reads the stored profile of the active library whenever that library changes
    val profileStream: Flow<Profile?> = libraryEntities
        .flatMapLatest { library -> flow { emitProfileFor(this, library) } }
        .toProfileFlow()


    /**
     * runBlocking blocks the calling thread only while the Flow is obtained; the token itself
     * arrives when the flow is collected.
     */
    fun getBearerToken(): Flow<String> = runBlocking {
        persistence.read("key_access_token", "")
    }

    private suspend fun getLibraryById(libraryId: Int): Library? {
        return database.getLibraryDao().getLibraryById(libraryId)?.toLibrary()
    }

    // Queues a setting change to be sent once the device is online again
    internal suspend fun savePendingUpdate(settingKey: String, value: Boolean) {
        database.getUpdatesDao().insertPendingUpdate(PendingUpdate(settingKey = settingKey, value = value))
    }

    /**
     * The returned list always comes from the local table, so a failed remote fetch still yields
     * the previously cached settings.
     */
    suspend fun getSettings(): ResultWrapper<List<ProfileSetting>> {
        // Push queued offline changes before fetching the remote settings
        if (database.getUpdatesDao().hasPendingUpdates()) {
            // Remote values are written into the local table below, so unsent local changes would
            // otherwise be replaced by stale server values.
            syncPendingUpdates()
        }
        val remoteSettings = safeCall(dispatcher) {
            patronService.getProfileSettings().map { it.toEntitySetting() }
        }
        if (remoteSettings is ResultWrapper.Success) {
            remoteSettings.value.forEach { database.getSettingsDao().insertSetting(it) }
        }
        // Unlike the remote call above, no dispatcher is passed here.
        return safeCall {
            database.getSettingsDao().getSettings().map { it.toProfileSetting() }
        }
    }

    /**
     * Keeps only settings whose value is true, so an empty list means none are enabled.
     */
    suspend fun getEnabledSettings(): List<ProfileSetting>? {
        return getSettings().getDataOrNull()?.filter { it.value }
    }

    /**
     * All queued rows go in one request, with each Boolean sent as its string form, e.g. true
     * becomes "true". Rows are deleted only after a Success, so a failed send leaves them queued
     * for the next call.
     */
    suspend fun syncPendingUpdates() {
        val pendingUpdates = database.getUpdatesDao().getAllPendingUpdates()
        val profileRequests = pendingUpdates.map {
            DtoProfileRequest(path = it.settingKey, value = it.value.toString())
        }
        if (updateSettingsRemote(profileRequests) !is ResultWrapper.Success) {
            return
        }
        pendingUpdates.forEach { database.getUpdatesDao().deletePendingUpdate(it) }
    }

    // mark: Network calls

    // The set-up code is looked up in the library list to find the library id.
    suspend fun findLibrary(setupCode: Int) = findLibrarySafeCall(setupCode)

    suspend fun searchLibrary(keyword: String) = searchLibrarySafeCall(keyword)

    suspend fun fetchLibrary(libraryId : Int) = fetchLibrarySafeCall(libraryId)


    /**
     * Exceptions from bearerService are not caught here. A null resultList counts as an empty
     * page.
     */
    suspend fun getLibraries(setupCode: String? = null, keyword: String? = null, pageNo: Int, pageSize: Int): PageData<Library> {
        val dto= bearerService.getLibraries(setupCode = setupCode, keyword = keyword, pageNo = pageNo, pageSize = pageSize)
        val libraries = (dto.resultList ?: emptyList()).map { it.pageDataToLibrary() }
        // With pageSize 20, a page of 20 is not last but a page of 7 is. When the total is an
        // exact multiple of pageSize, one extra empty page is fetched before isLastPage turns
        // true.
        val isLastPage = libraries.size < pageSize
        return PageData(isLastPage,libraries)
    }

    suspend fun getFilters(
        keyword: String?, age: String?, scope: String?, category: String?, format: String?, language: String?,
        categoryType: String?, arBookLevel: String?, arPoints: String?, arInterestLevel: String?, arQuizNo: String?,
        arTerritoryCode: String?, authorName: String?, seriesName: String?, publisherName: String?,
        compilationId: String?, fields: String?
    ): List<Filter> {
        val filters = patronService.fetchBrowseFilters(
            keyword, age, scope, category, format, language, categoryType, arBookLevel, arPoints,
            arInterestLevel, arQuizNo, arTerritoryCode, authorName, seriesName, publisherName,
            compilationId, fields
        ).map { it.mapFilter() }.toMutableList()
        // Inserting at index 0 keeps the default sort ahead of every server filter.
        filters.add(0, Filter.defaultSort())
        return filters
    }

    suspend fun getProfile(libraryId: Int? = null) = run {
        // If an id is given but no matching row exists, the lookup returns null and the elvis
        // falls back to the currently observed library. first() suspends until the DAO flow emits.
        val library = libraryId?.let { getLibraryById(it) } ?: libraryEntities.first()
        if (library == null) {
            ResultWrapper.Error(Exception("No library found"))
        } else {
            getProfileSafeCall(library)
        }
    }

    suspend fun login() = safeCall(dispatcher) {
        authService.login()
    }

    suspend fun updateCurrentProfile(profileRequests: List<DtoProfileRequest>) = safeApiCallResponse(dispatcher) {
        patronService.updateProfile(profileRequests)
    }

    /**
     * The result of safeCall is discarded, so callers are not told whether the update failed.
     */
    suspend fun updateSettings(profileRequests: List<DtoProfileRequest>?, isConnected: Boolean) {
        safeCall {
            if (isConnected) {
                updateSettingsRemote(profileRequests)
            } else {
                // String.toBoolean yields true only for "true", ignoring case, and a null path is
                // stored as an empty key.
                profileRequests?.forEach { savePendingUpdate(it.path.orEmpty(), it.value.toBoolean()) }
            }
        }
    }

    /**
     * A null list is sent as an empty list.
     */
    private suspend fun updateSettingsRemote(profileRequests: List<DtoProfileRequest>?) =
        safeUpdateSettingsRemote(profileRequests.orEmpty())

    suspend fun uploadAvatar(byteArray: ByteArray) = safeUploadAvatar(byteArray)

    suspend fun deleteAvatar() = deleteAvatarSafeCall()

    suspend fun getActiveLoanBooks(library: Library) = getActiveLoanBooksSafeCall(library)

    suspend fun getNotifications(patronToken: String) = getNotificationsSafeCall(patronToken)

    /**
     * This overload takes no patron token, unlike the one above.
     */
    suspend fun getNotifications() = getNotificationsFirstSafeCall()

}
