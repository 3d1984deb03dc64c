/*
 * Coordinates a patron's libraries, filters, notifications, avatar and profile settings across the
 * remote services, the local database and key-value persistence. Many remote calls are wrapped in
 * safeCall or safeApiCallResponse, some on the injected dispatcher, so callers receive a
 * ResultWrapper instead of an exception. Setting changes are queued as PendingUpdate rows by
 * saveSetting. getSettings pushes that queue through syncPendingUpdates, stores any remote
 * settings it fetches, and then answers from the database. A queued row is deleted only after the
 * remote update reports Success.
 */
package com.calveto.android.repository

import com.calveto.android.data.local.AppDatabase
import com.calveto.android.data.local.dao.PendingUpdate
import com.calveto.android.data.persistent.Persistence
import com.calveto.android.data.remote.AuthService
import com.calveto.android.data.remote.BearerService
import com.calveto.android.data.remote.PatronService
import com.calveto.android.data.remote.model.DtoProfileRequest
import com.calveto.android.domain.Filter
import com.calveto.android.domain.Library
import com.calveto.android.domain.PageData
import com.calveto.android.domain.ProfileSetting
import com.calveto.android.domain.mapper.toFilter
import com.calveto.android.domain.mapper.toLibrary
import com.calveto.android.ext.ResultWrapper
import com.calveto.android.ext.safeApiCallResponse
import com.calveto.android.ext.safeCall
import okhttp3.ResponseBody

import retrofit2.Response

import timber.log.Timber

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map

class Repository(
    private val dispatcher: CoroutineDispatcher,
    private val authService: AuthService,
    private val bearerService: BearerService,
    private val patronService: PatronService,
    private val persistence: Persistence,
    private val database: AppDatabase,
) {
    val settingsFlow = database.profileDao().observeSettings()

    /**
     * Each settings emission switches to a fresh token flow and cancels the previous one; it emits
     * true only when the stored access token is non-empty, and a missing token defaults to "" and
     * so gives false.
     */
    val libraryFlow = settingsFlow
        .flatMapLatest { persistence.getString("key_access_token", "") }
        .map { token -> token.isNotEmpty() }

    /**
     * runBlocking blocks the calling thread only while the flow is obtained; collectors read the
     * token later, with "" when none is stored.
     */
    fun getBearerToken(): Flow<String> = runBlocking {
        persistence.getString("key_access_token", "")
    }

    /**
     * Inherits getSettings' sync and refresh; a null from getOrNull passes through as null instead
     * of an empty list.
     */
    suspend fun getEnabledSettings(): List<ProfileSetting>? {
        return getSettings().getOrNull()?.filter { it.enabled }
    }

    /**
     * Arguments are forwarded positionally, so their order must match patronService.getFilters;
     * exceptions from that call are not caught here.
     */
    suspend fun getFilters(
        keyword: String?,
        age: String?,
        scope: String?,
        category: String?,
        format: String?,
        language: String?,
        categoryType: String?,
        arBookLevel: String?,
        arPoints: String?,
        arInterestLevel: String?,
        arQuizNo: String?,
        arTerritoryCode: String?,
        authorName: String?,
        seriesName: String?,
        publisherName: String?,
        compilationId: String?,
        fields: String?,
    ): List<Filter> {
        // The "all" entry is always offered first
        @Suppress("UselessCallOnCollection")
        return patronService.getFilters(
            keyword,
            age,
            scope,
            category,
            format,
            language,
            categoryType,
            arBookLevel,
            arPoints,
            arInterestLevel,
            arQuizNo,
            arTerritoryCode,
            authorName,
            seriesName,
            publisherName,
            compilationId,
            fields
        ).map { it.toFilter() }.toMutableList().apply { add(0, Filter.all()) }
    }

    /**
     * A null resultList becomes empty, giving a last page; with pageSize 20, 20 results mean more
     * may follow and 7 mean the end, while pageSize 0 never marks a last page.
     */
    suspend fun getLibraries(
        setupCode: String? = null,
        keyword: String? = null,
        pageNo: Int,
        pageSize: Int
    ): PageData<Library> {
        return bearerService.getLibraries(setupCode, keyword, pageNo, pageSize).let { resp ->
            @Suppress("UselessCallOnCollection")
            val libraries = resp.resultList.orEmpty().map { it.toLibrary() }
            // A page shorter than requested is the last one
            PageData(
                libraries.size < pageSize,
                libraries
            )
        }
    }

    suspend fun getNotifications(
        patronToken: String
    ) = safeCall {
        patronService.getNotifications(patronToken)
    }

    /**
     * Only queues the change locally; nothing reaches the server until syncPendingUpdates runs.
     */
    suspend fun saveSetting(
        settingKey: String,
        value: Boolean
    ) {
        database.updatesDao().insert(
            PendingUpdate(
                settingKey = settingKey,
                value = value
            )
        )
    }

    suspend fun searchLibrary(
        keyword: String
    ) = safeCall(dispatcher) {
        bearerService.searchLibrary(keyword)
    }

    suspend fun login() = safeCall(dispatcher) {
        authService.login()
    }

    suspend fun syncPendingUpdates() {
        val pendingUpdates = database.updatesDao().getAll()
        // Booleans are sent as their text, so true becomes "true"; all queued rows go in one
        // request.
        val requests = pendingUpdates.map {
            DtoProfileRequest(
                key = it.settingKey,
                value = it.value.toString()
            )
        }

        val response = updateSettingsRemote(requests)
        // On failure the rows stay queued and are retried the next time getSettings finds pending
        // updates.
        if (response !is ResultWrapper.Success) {
            return
        }

        // Deletes exactly the rows read above, so a row queued during the request survives for the
        // next sync.
        for (setting in pendingUpdates) {
            database.updatesDao().delete(setting)
        }
    }

    suspend fun updateProfile(
        libraryId: Int? = null
    ) = safeCall(dispatcher) {
        patronService.updateProfile(libraryId)
    }

    suspend fun updateProfile(
        profileRequests: List<DtoProfileRequest>
    ) = safeApiCallResponse(dispatcher) {
        patronService.updateProfile(profileRequests)
    }

    suspend fun updateSettings(
        profileRequests: List<DtoProfileRequest>,
        isConnected: Boolean,
    ) {
        // When isConnected is false the block does nothing, and the safeCall result is dropped
        // either way; updateSettingsRemote returns the outcome instead.
        safeCall {
            if (isConnected) {
                patronService.updateSettings(profileRequests)
            }
        }
    }

    suspend fun updateSettingsRemote(
        profileRequests: List<DtoProfileRequest>
    ) = safeCall(dispatcher) {
        patronService.updateSettings(profileRequests)
    }

    suspend fun uploadAvatar(
        byteArray: ByteArray
    ) = safeCall {
        patronService.uploadProfileImage(byteArray)
    }

    /**
     * Any Throwable is logged and wrapped in Error; Success holds the raw Retrofit Response, so an
     * HTTP error status still arrives as Success.
     */
    suspend fun deleteAvatar(): ResultWrapper<Response<ResponseBody>> = withContext(Dispatchers.IO) {
        try {
            ResultWrapper.Success(patronService.deleteProfileImage())
        } catch (e: Throwable) {
            Timber.e(e)
            ResultWrapper.Error(e)
        }
    }

    suspend fun deleteLibrary(
        libraryId: Int
    ) = safeCall {
        patronService.deleteLibrary(libraryId)
    }

    suspend fun getSettings(): ResultWrapper<List<ProfileSetting>> {
        // Offline changes are pushed before the settings are refreshed
        val hasPendingUpdates = database.updatesDao().hasPendingUpdates()
        // Pending local changes go out first so that the fetch below does not overwrite them with
        // stale server values.
        if (hasPendingUpdates) {
            syncPendingUpdates()
        }

        val remoteSettings = safeCall(dispatcher) {
            patronService.getSettings()
        }

        // On failure nothing is stored and the cached rows below are returned unchanged, so
        // offline callers still get the last known settings.
        if (remoteSettings is ResultWrapper.Success) {
            remoteSettings.data.forEach { setting ->
                database.daoSettings().insert(setting)
            }
        }

        // The result always comes from the database, not from the remote response.
        return safeCall {
            database.daoSettings().getProfileSettings()
        }
    }

    suspend fun fetchLibrary(
        libraryId: Int
    ) = safeCall(dispatcher) {
        bearerService.getLibrary(libraryId)
    }

    suspend fun findLibrary(
        setupCode: Int
    ) = safeCall {
        bearerService.findLibrary(setupCode)
    }
}
