/*
 * Applies setting changes either through the remote call or, when offline, by queuing each change
 * as a pending update and writing it into the cached settings table. When online, a failed remote
 * call also queues the changes and still returns Success(Unit). A successful remote call returns
 * the settings read back through getSettings(). Error is returned only when an exception is thrown
 * along these paths, and the exception is logged first.
 */
package com.calveto.android.model.repository

import com.calveto.android.data.remote.entity.serialized.DtoProfileRequest
import com.calveto.android.ext.ResultWrapper
import com.calveto.android.ext.WheelersError
import timber.log.Timber

suspend fun Repository.safeUpdateSettings(
    isConnected: Boolean,
    profileRequests: List<DtoProfileRequest>
) : ResultWrapper<Any?> {
    try {
        if (isConnected) {
            val remoteResult = safeUpdateSettingsRemote(profileRequests)
            when (remoteResult) {
                is ResultWrapper.Success -> {
                    val settings = remoteResult.value
                    // The result holds what getSettings() returns, not the value that came back
                    // from the remote call.
                    return ResultWrapper.Success(getSettings())
                }

                is ResultWrapper.Error -> {
                    val error = remoteResult.apiError
                    // Remote update failed: queue the changes locally instead of reporting the error
                    profileRequests.forEach {
                        // Each request is queued under its path, and a request with no path is
                        // queued under an empty key.
                        savePendingUpdate(it.path ?: "", it.value.toBoolean())
                    }
                    return ResultWrapper.Success(Unit) // Queued and handled offline
                }

                else -> {
                    // Handles any other ResultWrapper subtype the same way as Error, by queuing
                    // the changes.
                    val error = WheelersError.fromMessage("")
                    profileRequests.forEach {
                        savePendingUpdate(it.path ?: "", it.value.toBoolean())
                    }
                    return ResultWrapper.Success(Unit) // Queued and handled offline
                }
            }
        } else {
            profileRequests.forEach {
                savePendingUpdate(it.path ?: "", it.value.toBoolean())
            }
            val cachedSettings = database.getSettingsDao().getSettings()
            // Only settings already in the cache whose key matches a request path are rewritten.
            // Requests for keys that are not cached are only queued. If several requests share a
            // path, find uses the first one.
            cachedSettings.forEach { cachedSetting ->
                val newSetting =
                    profileRequests.find { it.path == cachedSetting.settingKey }
                if (newSetting != null) {
                    database.getSettingsDao()
                        .updateSetting(cachedSetting.settingKey, newSetting.value.toBoolean())
                }
            }
            return ResultWrapper.Success(Unit) // Queued and handled offline
        }
    } catch (ex: Throwable) {
        Timber.e(ex)
        return ResultWrapper.Error(ex)
    }
}
