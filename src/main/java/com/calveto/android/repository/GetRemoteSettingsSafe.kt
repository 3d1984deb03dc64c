/*
 * Fetches profile settings from the patron service and maps each to an entity setting; any
 * Throwable is logged and returned as Error.
 */
package com.calveto.android.repository

import com.calveto.android.domain.mapper.toEntitySetting
import com.calveto.android.ext.ResultWrapper
import timber.log.Timber

internal suspend fun Repository.getRemoteSettingsSafe() =
    try {
        val domains = patronService.getProfileSettings()
        ResultWrapper.Success(domains.map { it.toEntitySetting() })
    } catch (t: Throwable) {
        Timber.e(t)

        ResultWrapper.Error(t)
    }
