/*
 * Sends profile setting requests to the remote service, returning Success with its response or,
 * when anything is thrown, a logged Error.
 */
package com.calveto.android.repository

import com.calveto.android.data.remote.model.DtoProfileRequest
import com.calveto.android.ext.ResultWrapper
import timber.log.Timber

internal suspend fun Repository.safeUpdateSettingsRemote(profileRequests: List<DtoProfileRequest>) =
    try {
        ResultWrapper.Success(patronService.updateProfileSettings(profileRequests))

    } catch (e: Throwable) {
        Timber.e(e)
        ResultWrapper.Error(e)
    }
