/*
 * Calls the remote settings endpoint and wraps the returned setting in Success. Any thrown
 * throwable is logged and returned as Error, so this function does not throw it to callers.
 */
package com.calveto.android.model.repository

import com.calveto.android.data.remote.entity.DtoProfileSetting
import com.calveto.android.data.remote.entity.serialized.DtoProfileRequest
import com.calveto.android.ext.ResultWrapper
import timber.log.Timber

suspend fun Repository.safeUpdateSettingsRemote(profileRequests: List<DtoProfileRequest>) : ResultWrapper<DtoProfileSetting> {
    return try {
        ResultWrapper.Success(patronService.updateProfileSettings(profileRequests))
    } catch (throwable: Throwable) {
        Timber.e(throwable)
        ResultWrapper.Error(throwable)
    }
}
